/*
 * Opens a full-screen interactive street view at coordinates taken from the lat and lng extras, or
 * at a fixed default when either is 0. init binds the back image, gets the panorama from the
 * layout view, positions it and registers this activity for change, finish and camera callbacks.
 * It then enables panning, zoom, street names, indoor guidance and user navigation. Like
 * DetailActivity, it keeps a loaded flag that the finish callback sets and a street change clears.
 * The back image finishes the activity whatever the caller's activityId.
 */
package com.xyz.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tencent.tencentmap.streetviewsdk.StreetViewPanorama;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaCamera;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;
import com.xyz.utils.Debuger;

public class PanoramaActivity extends Activity implements
		StreetViewPanorama.OnStreetViewPanoramaChangeListener,StreetViewPanorama.OnStreetViewPanoramaFinishListner,StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener {
	private StreetViewPanoramaView mPanoramaView;
	private StreetViewPanorama mPanorama;
	private ImageView imgBack = null;
	private boolean streetViewPanoramaState=false;
	private double lat = 0.0;
	private double lng = 0.0;
	private String nameStr="";
	private String addressStr = "";
	/**
	 * Holds the caller marker from the intent: DetailActivity sends 10, and 0 means none was
	 * given.
	 */
	private int activityId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // 取消标题
		setContentView(R.layout.panarama_activity);
		Intent intent =getIntent();
		lat = intent.getDoubleExtra("lat", 0);
		lng = intent.getDoubleExtra("lng", 0);
		activityId = intent.getIntExtra("activityId", 0);
		nameStr = intent.getStringExtra("title");
		addressStr = intent.getStringExtra("address");
		Debuger.log_w("xyz:",lat+","+lng);
		init();
	}

	private void init() {
       imgBack = (ImageView) findViewById(R.id.back_img);
       imgBack.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Both branches call finish, so the caller id does not change what back does.
			if(10==activityId){  //当前为DetailActivity
				PanoramaActivity.this.finish();
			}else{    // 包含当前其 "其它" Activity
				PanoramaActivity.this.finish();
			}
		}
	});
        mPanoramaView = (StreetViewPanoramaView)findViewById(R.id.panorama_view); // 定义全景图视图
		mPanorama = mPanoramaView.getStreetViewPanorama();	// 获取全景图
		// The default is used whenever either coordinate is exactly 0. For example, lat 0 with lng
		// 116 still goes to the default position.
		if(lat != 0&&lng != 0){   //有坐标时定位到该位置，否则使用默认位置
			mPanorama.setPosition(lat,lng);
		}else{
			mPanorama.setPosition(39.984122, 116.307894);
		}
		
		// The listeners are registered on the panorama object, so the callbacks below fire for
		// this view only.
		mPanorama.setOnStreetViewPanoramaChangeListener(this);
		mPanorama.setOnStreetViewPanoramaFinishListener(this);  //设置全景完成监听
        mPanorama.setOnStreetViewPanoramaCameraChangeListener(this);  //设置拖动监听
		// Unlike the DetailActivity preview, all interaction is turned on here.
		mPanorama.setPanningGesturesEnabled(true);     // 设置全景图手势可用
		mPanorama.setIndoorGuidanceEnabled(true);
		mPanorama.setStreetNamesEnabled(true);
		mPanorama.setZoomGesturesEnabled(true);
		mPanorama.setUserNavigationEnabled(true);
	}

	// 设置全景地图的状态
	private void setStreetViewPanoramaState(boolean state) {
		streetViewPanoramaState = state;
	}

	/**
	 * 当全景图加载完毕
	 * @return
	 */
	private boolean isStreetViewPanoramaFinish() {
		// True only after a finish callback and before any later street change.
		return streetViewPanoramaState;
	}
	
	@Override
	public void OnStreetViewPanoramaFinish(boolean isFinished) {	
		Log.i("change", "panorama finish");
		setStreetViewPanoramaState(true);
	}
	
	@Override
	public void onStreetViewPanoramaChange(String streetName) {
		// Moving to another street starts a new load, so the loaded flag drops back to false.
		setStreetViewPanoramaState(false);
	}

	@Override
	public void onStreetViewPanoramaCameraChange(
			StreetViewPanoramaCamera cameraPosition) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

}
