/*
 * Shows a traffic image fetched from the server. processLogic shows a progress dialog and posts to
 * the traffic endpoint with FinalHttp. The callback dismisses the dialog on success or failure.
 * When the reply's code is "10000", it loads the "traffic" URL from the data array into
 * traffic_img with FinalBitmap.
 */
package com.drarazo.activity.life;

import android.view.View;
import android.widget.ImageView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.Debuger;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通
 *
 */
public class LifeTrafficActivity extends BaseActivity {

	private FinalHttp finalHttp;
	private ImageView back;
	private ImageView traffic_img;
	private FinalBitmap bitmap;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_traffic);
	}

	@Override
	protected void findViewById() {
		traffic_img = (ImageView) findViewById(R.id.life_traffic_img);
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch(paramView.getId()){
		case R.id.titlebar_back:
			finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		showProgressDialog();
		finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/play/traffic", new AjaxCallBack<String>(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				// The dialog is dismissed before parsing, so a JSON error still closes it.
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(t);
					String code = object.optString("code");
					if("10000".equals(code)){
						JSONArray array = object.optJSONArray("data");
						String traffic = null;
						// Each pass overwrites traffic, so only the last element's URL is
						// displayed; an empty array leaves it null.
						for (int i = 0; i < array.length(); i++) {
							traffic = array.optJSONObject(i).optString("traffic");
						}
						bitmap = FinalBitmap.create(getApplicationContext());
						 bitmap.display(traffic_img, traffic);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissProgressDialog();
			}
		});
	}

}
