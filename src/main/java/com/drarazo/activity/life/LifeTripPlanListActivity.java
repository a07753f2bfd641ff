/*
 * Fetches the list of trip plans from the server and shows them in a ListView; tapping a row opens
 * NewLifeRideTripActivity for that trip. processLogic shows a progress dialog, and the callback
 * dismisses it on both success and failure. Only a response whose code is "10000" fills the list:
 * Gson parses its data string into beans that back both the adapter and the click handler.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeTripPlanListAdapter;
import com.drarazo.bean.LifeTripPlanListBean;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeTripPlanListActivity extends BaseActivity{

	private ImageView back;

	private FinalHttp finalHttp;

	private ListView tripPlan;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_trip_plan_list);
	}

	@Override
	protected void findViewById() {
		finalHttp = new FinalHttp();
		back = (ImageView) findViewById(R.id.titlebar_back);
		tripPlan = (ListView) findViewById(R.id.life_trip_plan_listview);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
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
		finalHttp.post("http://203.0.113.10/mxh/wap.php/play/travel_list", new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Debuger.log_e("===========..........."+s);
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(s);
					String code = object.optString("code");
					if ("10000".equals(code)) {
						String data = object.optString("data");
						Gson gson = new Gson();
						// The same list object feeds the adapter and the click listener, so the
						// clicked position indexes exactly the row shown.
						final ArrayList<LifeTripPlanListBean> tripPlanListBeans = (ArrayList<LifeTripPlanListBean>) gson
								.fromJson(data,
										new TypeToken<List<LifeTripPlanListBean>>() {
										}.getType());
						LifeTripPlanListAdapter adapter = new LifeTripPlanListAdapter(
								tripPlanListBeans, getApplicationContext());
						tripPlan.setAdapter(adapter);
						tripPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
								Intent intent=new Intent(getApplicationContext(),NewLifeRideTripActivity.class);
								// The trip's id and title go to the next screen as the extras
								// "trip_id" and "trip_title".
								intent.putExtra("trip_id", tripPlanListBeans.get(position).getId());
								intent.putExtra("trip_title", tripPlanListBeans.get(position).getTitle());
								startActivity(intent);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure only the dialog is closed; the list stays empty and nothing is shown
				// to the user.
				super.onFailure(t, errorNo, strMsg);
				dismissProgressDialog();
			}
		});
	}
}
