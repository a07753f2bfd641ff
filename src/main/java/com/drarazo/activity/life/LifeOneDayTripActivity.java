/*
 * Shows one day-trip image fetched from the server: processLogic posts to the day-trip endpoint
 * under a progress dialog, and the callback loads the returned image URL into the screen's
 * ImageView through FinalBitmap. The title-bar back button closes the screen.
 */
package com.drarazo.activity.life;

import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeOneDayTripActivity extends BaseActivity {
	private ImageView one_day_trip;
	private ImageView back;
	private FinalHttp finalHttp;
	private FinalBitmap bitmap;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_one_day_trip);
	}

	@Override
	protected void findViewById() {
		one_day_trip = (ImageView) findViewById(R.id.life_one_day_img);
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.titlebar_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void processLogic() {
		showProgressDialog();
		finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/play/day_trip",
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dismissProgressDialog();
						try {
							JSONObject object = new JSONObject(t);
							String code = object.optString("code");
							// Any code other than "10000" leaves the image empty.
							if ("10000".equals(code)) {
								JSONArray array = object.optJSONArray("data");
								String day_trip_img = null;
								// Only the last element's "day_trip" value is kept, so with
								// several entries the last one is shown.
								for (int i = 0; i < array.length(); i++) {
									day_trip_img = array.optJSONObject(i).optString("day_trip");

								}
								bitmap = FinalBitmap
										.create(getApplicationContext());
								bitmap.display(one_day_trip,day_trip_img);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// The dialog is closed on failure as well as on success, so it never stays
						// up after the request ends.
						dismissProgressDialog();
					}
				});
	}

}
