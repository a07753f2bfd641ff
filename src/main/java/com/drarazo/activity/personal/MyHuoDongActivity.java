/*
 * Fetches the activities launched by the stored user ID and lists them. Tapping a row opens
 * LifeEventDetailActivity with that item's id. The network callback decodes the "data" array with
 * Gson and passes the list to a Handler as message 1. The Handler then builds the adapter and the
 * row-click listener. A code other than "10000" or an empty or missing array sends no message, so
 * the list is left unchanged. The progress dialog is dismissed on both success and failure.
 */
package com.drarazo.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.life.LifeEventDetailActivity;
import com.drarazo.adapter.MyHuodongAdapter;
import com.drarazo.bean.LifeNewEventBean;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHuoDongActivity extends BaseActivity {
	ListView lv;
	FinalHttp finalHttp;
	/**
	 * Holds the list given to the adapter. The row-click handler indexes into it by position, so
	 * both must refer to the same list.
	 */
	ArrayList<LifeNewEventBean> all;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_my_huo_dong);
	}

	@Override
	protected void findViewById() {
		finalHttp = new FinalHttp();
		lv = (ListView) findViewById(R.id.huodong_listview);
		ImageView back = (ImageView) findViewById(R.id.my_huodong_back);
		back.setOnClickListener(this);
		// The request starts as soon as the views are found, with no separate refresh step.
		getListData();
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.my_huodong_back:
			this.finish();
			break;
		}

	}

	public void getListData() {
		String userid = SharedPreHelper.getInstance().getStringData("userid");
		AjaxParams ap = new AjaxParams();
		ap.put("userid", userid);

		// Dismissed in both onSuccess and onFailure so the dialog does not stay on screen.
		showProgressDialog();
		finalHttp.post(
				"http://203.0.113.10/mxh/wap.php/activity/launch_activity",
				ap, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						Log.e("abc", s);
						dismissProgressDialog();
						JSONObject jb;

						try {
							jb = new JSONObject(s);
							String code = jb.optString("code");
							if ("10000".equals(code)) {
								// "data" is read twice: as a string for Gson to decode and as a
								// JSONArray to check for emptiness.
								String data = jb.optString("data");

								JSONArray dataArray = jb.optJSONArray("data");
								// With no items, no message is sent. On the first load the list
								// then has no adapter at all.
								if (dataArray != null && dataArray.length() > 0) {
									Gson gson = new Gson();
									ArrayList<LifeNewEventBean> al = gson
											.fromJson(
													data,
													new TypeToken<List<LifeNewEventBean>>() {
													}.getType());
									// what = 1 is the only case the handler acts on.
									Message msg = handler.obtainMessage();
									msg.obj = al;
									msg.what = 1;
									handler.sendMessage(msg);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dismissProgressDialog();
					}

				});
	}

	/**
	 * A Handler built without a Looper argument is bound to the thread that creates the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// This new list is replaced at once by the decoded list carried in msg.obj.
				all = new ArrayList<LifeNewEventBean>();
				all = (ArrayList<LifeNewEventBean>) msg.obj;
				MyHuodongAdapter adapter = new MyHuodongAdapter(
						MyHuoDongActivity.this, all);
				lv.setAdapter(adapter);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						Intent intent = new Intent(getApplicationContext(),
								LifeEventDetailActivity.class);
						// position maps directly onto all because the adapter was built from that
						// same list.
						intent.putExtra("id", all.get(position).getId());
						startActivity(intent);
					}
					
				});
				break;
			}
		}
	};
}
