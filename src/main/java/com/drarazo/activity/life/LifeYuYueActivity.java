/*
 * Shows the appointment menu: a header image loaded from the server and two tiles that both open
 * LifeYuYueListActivity with different extras. Each tile passes a title and a type code, "1" for
 * the move-home tile and "2" for the keep-clean tile, so the list screen decides what to show from
 * those extras. processLogic requests the header image with no progress dialog; on code "10000" it
 * parses the data object into a LifeYuYueTitleBean and displays its image URL through finalBitmap.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.bean.LifeYuYueTitleBean;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活预约
 */
public class LifeYuYueActivity extends BaseActivity {

	private RelativeLayout move_home;

	private RelativeLayout keep_clean;

	private ImageView back;
	
	private FinalBitmap finalBitmap;
	
	private ImageView title_img;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_yuyue);
	}

	@Override
	protected void findViewById() {
		// finalBitmap has to exist before the image response arrives, since onSuccess uses it
		// without a check.
		finalBitmap = FinalBitmap.create(getApplicationContext());
		move_home = (RelativeLayout) findViewById(R.id.relative_life_move_home);
		keep_clean = (RelativeLayout) findViewById(R.id.relative_life_keep_clean);
		back = (ImageView) findViewById(R.id.titlebar_back);
		title_img = (ImageView) findViewById(R.id.life_yuyue_img);
		move_home.setOnClickListener(this);
		keep_clean.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {

		// 搬家服务
		case R.id.relative_life_move_home:
			Intent moveHome = new Intent(getApplicationContext(),
					LifeYuYueListActivity.class);
			// The title string and type code are the only things that tell the list screen which
			// service to show.
			moveHome.putExtra("titlename", "搬家服务");
			moveHome.putExtra("type", "1");
			startActivity(moveHome);
			break;
		// 保洁服务
		case R.id.relative_life_keep_clean:
			Intent keepClean = new Intent(getApplicationContext(),
					LifeYuYueListActivity.class);
			keepClean.putExtra("titlename", "保洁服务");
			keepClean.putExtra("type", "2");
			startActivity(keepClean);
			break;

		case R.id.titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.post(
				"http://203.0.113.10/mxh/wap.php/activity/homemaking_img",
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							String code = object.optString("code");
							// Any other code, or a failed request, leaves the header image as the
							// layout defines it.
							if ("10000".equals(code)) {
								String data = object.optString("data");
								Gson gson = new Gson();
								LifeYuYueTitleBean yuYueTitleBean = gson
										.fromJson(data,
												LifeYuYueTitleBean.class);
								finalBitmap.display(title_img, yuYueTitleBean.getImg());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// A failed request is ignored, with no message to the user.
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}
}
