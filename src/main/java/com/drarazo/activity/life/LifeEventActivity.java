/*
 * Shows one of three event lists, switched by three tabs: newly published events, events the user
 * applied to, and events the user launched. A tab click recolors the tab labels, moves the marker
 * image, records the tab in event_mark and posts a request. The new-events list comes from
 * getNewEvent with no parameters, and the other two come from getEvent with the stored user id.
 * Both callbacks parse a successful, non-empty response into beans and pass them to the handler,
 * which builds a fresh adapter and wires row clicks to the detail screen. The adapter must be
 * cleared before each load for the new list to be shown.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeNewEventAdapter;
import com.drarazo.bean.LifeNewEventBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeEventActivity extends BaseActivity {

	private RelativeLayout newEvent;

	private RelativeLayout applyEvent;

	private RelativeLayout launchEvent;

	private ImageView back;

	private ImageView view_new;

	private ImageView view_apply;

	private ImageView view_launch;

	private TextView tv_new;

	private TextView tv_apply;

	private TextView tv_launch;

	private TextView event_add;

	private ListView eventList;

	private FinalHttp finalHttp;

	/**
	 * Active tab: "1" for new events, "2" for applied events, "3" for launched events. Passed on
	 * to AddEventActivity and LifeEventDetailActivity.
	 */
	private String event_mark = "1";

	/**
	 * Last list delivered to the handler; the row click listener reads it at click time to find
	 * the tapped event's id.
	 */
	private ArrayList<LifeNewEventBean> eventBeans;

	private LifeNewEventAdapter adapter;

	/**
	 * Starts as "1" and is not changed in this class, so the check in findViewById selects the
	 * first tab on creation.
	 */
	private String detail_event_mark="1";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_event);
	}

	@Override
	protected void findViewById() {

		finalHttp = new FinalHttp();
		Debuger.log_e("TAG", "new_detail_mark==================" + detail_event_mark);
		newEvent = (RelativeLayout) findViewById(R.id.life_event_new);
		applyEvent = (RelativeLayout) findViewById(R.id.life_event_apply);
		launchEvent = (RelativeLayout) findViewById(R.id.life_event_launch);
		event_add = (TextView) findViewById(R.id.title_event_add);
		back = (ImageView) findViewById(R.id.titlebar_back);
		view_new = (ImageView) findViewById(R.id.life_new_event_img);
		view_apply = (ImageView) findViewById(R.id.life_my_apply_event_img);
		view_launch = (ImageView) findViewById(R.id.life_my_launch_img);

		tv_new = (TextView) findViewById(R.id.tv_life_new_event);
		tv_apply = (TextView) findViewById(R.id.tv_life_apply_event);
		tv_launch = (TextView) findViewById(R.id.tv_life_launch_event);

		eventList = (ListView) findViewById(R.id.life_event_xlist);
		eventList.setVerticalScrollBarEnabled(false);

		view_new.setImageResource(R.drawable.life_event_mark_img);
		view_new.setVisibility(View.VISIBLE);

		newEvent.setOnClickListener(this);
		applyEvent.setOnClickListener(this);
		launchEvent.setOnClickListener(this);
		event_add.setOnClickListener(this);
		back.setOnClickListener(this);
		
		// With the mark at "1", binding the views also applies the first tab's colors and marker
		// and starts its load; processLogic adds no load of its own.
		if (detail_event_mark.equals("1" )) {
			tv_new.setTextColor(this.getApplicationContext().getResources().getColor(R.color.yellow));
			tv_apply.setTextColor(this.getApplicationContext().getResources().getColor(R.color.black));
			tv_launch.setTextColor(this.getApplicationContext().getResources().getColor(R.color.black));

			view_apply.setVisibility(View.GONE);
			view_launch.setVisibility(View.GONE);

			view_new.setImageResource(R.drawable.life_event_mark_img);
			view_new.setVisibility(View.VISIBLE);

			event_mark = "1";

			// Clearing the adapter makes the handler build a new one for the coming list. If it
			// stayed non-null, it would be kept and would go on showing the previous rows.
			adapter = null;
			showProgressDialog();
			getNewEvent("http://203.0.113.10/mxh/wap.php/activity/activity_list");
		}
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
		case R.id.title_event_add:
			Intent intent = new Intent(getApplicationContext(),
					AddEventActivity.class);
			intent.putExtra("event_mark", event_mark);
			startActivity(intent);
			break;
		case R.id.life_event_new:

			tv_new.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.yellow));
			tv_apply.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.black));
			tv_launch.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.black));

			view_apply.setVisibility(View.GONE);
			view_launch.setVisibility(View.GONE);

			view_new.setImageResource(R.drawable.life_event_mark_img);
			view_new.setVisibility(View.VISIBLE);

			event_mark = "1";

			adapter = null;
			showProgressDialog();

			getNewEvent("http://203.0.113.10/mxh/wap.php/activity/activity_list");
			break;
		case R.id.life_event_apply:
			tv_new.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.black));
			tv_apply.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.yellow));
			tv_launch.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.black));
			view_apply.setImageResource(R.drawable.life_event_mark_img);
			view_apply.setVisibility(View.VISIBLE);

			view_launch.setVisibility(View.GONE);
			view_new.setVisibility(View.GONE);

			event_mark = "2";

			adapter = null;
			showProgressDialog();
			// The applied and launched tabs send the user id read through SharedPreHelper under
			// the key "userid".
			getEvent("http://203.0.113.10/mxh/wap.php/activity/my_activity", SharedPreHelper
					.getInstance().getStringData("userid"));
			break;
		case R.id.life_event_launch:
			tv_new.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.black));
			tv_apply.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.black));
			tv_launch.setTextColor(this.getApplicationContext().getResources()
					.getColor(R.color.yellow));
			view_launch.setImageResource(R.drawable.life_event_mark_img);

			view_launch.setVisibility(View.VISIBLE);
			view_apply.setVisibility(View.GONE);
			view_new.setVisibility(View.GONE);

			event_mark = "3";

			adapter = null;
			showProgressDialog();
			getEvent("http://203.0.113.10/mxh/wap.php/activity/launch_activity", SharedPreHelper
					.getInstance().getStringData("userid"));
			break;
		}
	}

	@Override
	protected void processLogic() {

	}

	private void getNewEvent(String url) {

		// The new-events request is posted with no parameters.
		finalHttp.post(url, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e(t);
						// Closed before parsing, so a parse failure or a non-success code still
						// hides the dialog.
						dismissProgressDialog();
						ArrayList<LifeNewEventBean> list = new ArrayList<LifeNewEventBean>();
						try {
							JSONObject obj = new JSONObject(t);
							String code = obj.optString("code");
							// Codes other than "10000" end with only the closed dialog; the list
							// keeps its previous content and visibility.
							if ("10000".equals(code)) {
								String data = obj.optString("data");
								// "data" is read twice: as a string for Gson and as a JSONArray to
								// test whether it is empty.
								JSONArray info = obj.optJSONArray("data");
								// An empty array shows the server's "msg" text and hides the list;
								// a non-empty one is parsed and sent to the handler as message 1.
								if (info.length() > 0) {
									eventList.setVisibility(View.VISIBLE);
									Gson gson = new Gson();
									list = gson.fromJson(
											data,
											new TypeToken<List<LifeNewEventBean>>() {
											}.getType());

									Message msg = handler.obtainMessage();
									msg.obj = list;
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									String resultMsg = obj.optString("msg");
									showToast(resultMsg);
									eventList.setVisibility(View.GONE);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dismissProgressDialog();
						showToast("加载失败");
					}
				});

	}


	/**
	 * Created as a field of the activity, so handleMessage runs on the main thread's looper;
	 * message 1 carries the parsed list of LifeNewEventBean.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				eventBeans = new ArrayList<LifeNewEventBean>();
				// The list in msg.obj replaces eventBeans, so clicks always resolve against the
				// most recently delivered list.
				eventBeans = (ArrayList<LifeNewEventBean>) msg.obj;
				// Only a null adapter is replaced, which is why each tab click clears it before
				// loading.
				if (adapter == null) {
					adapter = new LifeNewEventAdapter(eventBeans, getApplicationContext());
					eventList.setAdapter(adapter);
				}
				
				// Set again on every message. The plain ListView's click position indexes
				// eventBeans directly, with no offset.
				eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						Intent intent = new Intent(getApplicationContext(),
								LifeEventDetailActivity.class);
						intent.putExtra("id", eventBeans.get(arg2).getId());
						// event_mark is read when the row is tapped, so it carries the tab active
						// at that moment.
						intent.putExtra("event_mark", event_mark);
						startActivity(intent);
					}
				});
				break;
			}
		}
	};

	/**
	 * Handles the response the same way as getNewEvent, with the given user id posted as "userid".
	 */
	private void getEvent(String url, String user_id) {
		AjaxParams params = new AjaxParams();
		params.put("userid", user_id);
		finalHttp.post(url, params, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e(t);
						dismissProgressDialog();
						try {
							JSONObject obj = new JSONObject(t);
							String code = obj.optString("code");
							if ("10000".equals(code)) {
								String data = obj.optString("data");
								JSONArray info = obj.optJSONArray("data");
								if (info.length() > 0) {
									eventList.setVisibility(View.VISIBLE);
									Gson gson = new Gson();
									ArrayList<LifeNewEventBean> list = gson
											.fromJson(
													data,
													new TypeToken<List<LifeNewEventBean>>() {
													}.getType());

									Message msg = handler.obtainMessage();
									msg.obj = list;
									msg.what = 1;
									handler.sendMessage(msg);
								} else {
									String resultMsg = obj.optString("msg");
									showToast(resultMsg);
									eventList.setVisibility(View.GONE);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// A failure closes the dialog, shows a short toast and leaves the current
						// list untouched.
						dismissProgressDialog();
						showToast("加载失败");
					}
				});

	}

}
