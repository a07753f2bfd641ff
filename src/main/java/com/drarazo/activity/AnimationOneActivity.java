/*
 * Shows a splash image that fades from half to full opacity over two seconds, then opens
 * MainActivity and closes itself. While the fade runs, it starts periodic location updates.
 * onCreate starts the fade, registers this activity as the location listener, and shows a toast if
 * registration fails. The fade's end listener hands control to MainActivity. Each successful fix
 * is written into SharedPreHelper under lat, lng and street, and onDestroy removes the updates
 * that onCreate registered.
 */
package com.drarazo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.util.SharedPreHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class AnimationOneActivity extends Activity implements TencentLocationListener {
	TencentLocationManager locationManager;
	/**
	 * Filled by onLocationChanged; they stay null until the first successful fix arrives.
	 */
	Double lat, lng;
	String street;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animation_one);
		ImageView anim = (ImageView) this
				.findViewById(R.id.meixihu_animation);
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
		alphaAnimation.setDuration(2000);
		anim.startAnimation(alphaAnimation);
		TencentLocationRequest request = TencentLocationRequest.create();
		// 设置请求级别
		request.setRequestLevel(3);
		// 设置是否使用缓存
		request.setAllowCache(true);
		// 设置周期性定位请求的间隔
		request.setInterval(10*60*1000);

		// 获取 TencentLocationManager
		locationManager = TencentLocationManager.getInstance(this);

		// 启动位置定位
		int error = locationManager.requestLocationUpdates(request,
				(TencentLocationListener) this);

		// A result of zero means registration succeeded and nothing is shown. A result of 1 and
		// any other code each show their own short toast, but the fade and the hand-off below
		// still run either way.
		switch (error) {
		case 0:
			// 正常

			break;
		case 1:
			Toast.makeText(this, "设备缺少使用腾讯定位SDK需要的基本条件",
					Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "配置的 key 不正确",
					Toast.LENGTH_SHORT).show();
			break;
		}

		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Runs once, when the two-second fade ends; finishing removes the splash so
				// pressing Back in MainActivity does not return here.
				Intent intent = new Intent(AnimationOneActivity.this,
						MainActivity.class);
				startActivity(intent);
				AnimationOneActivity.this.finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener added in onCreate so no further location callback reaches this
		// destroyed activity.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		// Failed fixes are ignored, so the values stored by the last good fix stay in place.
		if (error == TencentLocation.ERROR_OK) {
			// 定位成功
			lat = location.getLatitude();
			lng = location.getLongitude();
			street = location.getStreet();
		String city = location.getCity();
		Log.e("定位信息",lat+";"+lng+";;"+city+street);
		SharedPreHelper.getInstance().setData("lat", lat+"");
		SharedPreHelper.getInstance().setData("lng", lng+"");
		// The doubles are stored in their string form, e.g. 30.25 becomes 30.25 as text; the
		// street entry is the city followed directly by the street, with no separator.
		SharedPreHelper.getInstance().setData("street",city+street);
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

}
