/*
 * Shows a place's name, address and a fixed street-view preview, built from the title, address,
 * lat and lng extras. onCreate wires the click handlers, reads the extras, then calls initData,
 * which shortens the name and positions the preview with all gestures off. The go-to-street
 * control opens PanoramaActivity with the same place and activityId 10. The road control opens
 * RoadPlanActivity with no extras. The panorama callbacks keep a loaded flag: the finish callback
 * sets it true and a street change sets it false.
 */
package com.xyz.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tencentmap.streetviewsdk.StreetViewPanorama;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaCamera;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;
import com.xyz.utils.Debuger;

public class DetailActivity extends Activity implements StreetViewPanorama.OnStreetViewPanoramaChangeListener,StreetViewPanorama.OnStreetViewPanoramaFinishListner,StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener{

	private Context ctx =null;
	private LinearLayout goBackLayout = null;
	
	private ImageView iconImg = null;
	private TextView nameTv = null;
	private LinearLayout roadLayout= null;
	private LinearLayout shareLayout = null;
	
	private TextView addressTv = null;
	private RelativeLayout streetLayout = null;
	private StreetViewPanoramaView mPanoramaView = null;  //全景地图
	private TextView streetTv = null;
	private LinearLayout gotoStreetLayout = null;
	private LinearLayout contentLayout = null;
	private TextView contentTv = null;
	
	private ImageView img = null;
	
	private String nameStr=null;
	private String addressStr = null;
	private double lat = 0.0;
	private double lng = 0.0;
	
	private StreetViewPanorama mPanorama = null;
	private boolean streetViewPanoramaState=false;
	     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		
		ctx = this;
		
		goBackLayout = (LinearLayout) findViewById(R.id.go_back_layout_activity_detail);
		iconImg = (ImageView) findViewById(R.id.img_icon_activity_detail);
		nameTv = (TextView) findViewById(R.id.tv_name_activity_detail);
		roadLayout = (LinearLayout) findViewById(R.id.layout_road_activity_detail);
		shareLayout = (LinearLayout) findViewById(R.id.layout_share_activity_detail);
		
		addressTv = (TextView) findViewById(R.id.tv_address_activity_detail);
		streetLayout = (RelativeLayout) findViewById(R.id.layout_street_activity_detail);
		streetTv = (TextView) findViewById(R.id.tv_goto_street_activity_detail);
		gotoStreetLayout = (LinearLayout) findViewById(R.id.layout_goto_street_activity_detail);
		
		contentLayout = (LinearLayout) findViewById(R.id.layout_content_activity_detail);
		contentTv = (TextView) findViewById(R.id.tv_content_activity_detail);
		img = (ImageView) findViewById(R.id.img_pic);
		
		goBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		roadLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No place data is attached, so the route screen starts without this location.
				Intent intent = new Intent(ctx,RoadPlanActivity.class);
				startActivity(intent);
			}
		});
		
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		streetLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		gotoStreetLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx,PanoramaActivity.class);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				intent.putExtra("title", nameStr);
				intent.putExtra("address", addressStr);
				// PanoramaActivity reads 10 to know it was opened from this screen.
				intent.putExtra("activityId", 10);//当前类:10--DetailActivity, 当前以外其它Activity-- "其它"
				startActivity(intent);
			}
		});
		
		// Extras are read after the views are bound and before initData, which needs nameStr and
		// the coordinates.
		Intent intent = getIntent();
		nameStr = intent.getStringExtra("title");
		addressStr = intent.getStringExtra("address");
		// Missing coordinates default to 0.0. This screen passes them to the panorama unchanged,
		// unlike PanoramaActivity, which swaps in a default position.
		lat = intent.getDoubleExtra("lat", 0.0);
		lng = intent.getDoubleExtra("lng", 0.0);
		
		initData();
	}
	
	/**
	 * Requires a title extra, since nameStr.length() is called with no null check.
	 */
	private void initData(){
		//数据初始化
		if(nameStr.length()>=9){
			// Any name of 9 or more characters keeps its first 8 and gains "...". A 12-character
			// name shows as 8 characters plus the ellipsis, and an 8-character name stays as it
			// is.
			nameStr = nameStr.substring(0, 8);
			nameStr = nameStr + "...";
		}
		nameTv.setText(nameStr);
		Debuger.log_w("address:", addressStr);
		addressTv.setText(addressStr);
		
		//全景地图初始化
		Debuger.log_w("mPanorama:", "mPanorama is not null");
		mPanoramaView = (StreetViewPanoramaView) findViewById(R.id.panorama_view_activity_detail);      // 定义全景图视图
		// The panorama object comes from the view declared in the layout and is configured
		// directly below.
		mPanorama = mPanoramaView.getStreetViewPanorama(); // 获取全景图
		// 初始化全景图位置
		mPanorama.setPosition(lat, lng);
		// Panning, zoom, street names, indoor guidance and navigation are all switched off, so
		// this is a static preview. The interactive view lives in PanoramaActivity.
		mPanorama.setPanningGesturesEnabled(false);      //全景地图是否响应平移手势
		mPanorama.setIndoorGuidanceEnabled(false);       //等室内引导可见性
		mPanorama.setStreetNamesEnabled(false);          //全景地图的街道名称是否显示
		mPanorama.setZoomGesturesEnabled(false);         //全景地图是否响应缩放手势
		mPanorama.setUserNavigationEnabled(false);
		
	}

	@Override
	public void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera cameraPosition) {
	}
	private boolean isStreetViewPanoramaFinish() {
		// The flag is true only between a finish callback and the next street change.
		return streetViewPanoramaState;
	}


	@Override
	public void OnStreetViewPanoramaFinish(boolean isFinished) {
		Log.i("change", "panorama finish");
		setStreetViewPanoramaState(true);
	}

	
	private void setStreetViewPanoramaState(boolean state) {
		streetViewPanoramaState = state;
	}
	@Override
	public void onStreetViewPanoramaChange(String streetName) {
		// A street change means new imagery is loading, so the loaded flag is cleared.
		setStreetViewPanoramaState(false);
	}
}
