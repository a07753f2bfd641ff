/*
 * Shows the carrier list fetched from the server and returns the tapped carrier to the caller.
 * request fetches JSON with FinalHttp, parses its "data" field into Operators with Gson and builds
 * the adapter. A tap passes the carrier to AreaManager.saveOperators and finishes with it under
 * "operator". The activity is also registered as the manager's message callback, which replaces
 * the adapter's list when a message for the carrier-list endpoint arrives.
 */
package com.drarazo.one_card.lifepay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.lifepay.adapter.OperatorListAdapter;
import com.drarazo.one_card.lifepay.model.biz.AreaManager;
import com.drarazo.one_card.lifepay.model.entity.Operators;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营商选择
 * 
 */
public class OperatorListActivity extends BaseActivity implements IBusinessCallBack, AdapterView.OnItemClickListener {
	
	private ListView mListView;
	private List<Operators> list;
	private OperatorListAdapter adapter;
	private AreaManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operator_list);
		initView();
		// request runs after initView, so the list view already exists when the response sets its
		// adapter.
		request();
	}
	
	private void request(){
		FinalHttp finalHttp = new FinalHttp();
		String url ="http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/carrierslist";
		finalHttp.get(url, new AjaxCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					JSONObject jsob = new JSONObject(json);
					// Only the "data" field is parsed, as a JSON array of Operators; any other
					// fields of the reply are ignored.
					String data = jsob.optString("data");
					Gson gson = new Gson();
					try {
						list = gson.fromJson(data, new TypeToken<List<Operators>>(){}.getType());
					} catch (JsonParseException e) {
						e.printStackTrace();
						// A parse failure or a null result falls back to an empty list, so the
						// adapter is always built with a non-null list.
						list = null;
					}
					if (list == null) {
						list = new ArrayList<Operators>();
					}
					adapter = new OperatorListAdapter(OperatorListActivity.this, list);
					mListView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
				// On a network failure only a toast is shown, and the list view keeps no adapter.
				Toast.makeText(OperatorListActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void initView(){
		setActionBarTitle(R.string.title_activity_operator_list);
		manager = new AreaManager(this);
		mListView = (ListView) findViewById(R.id.lv_operator_list);
		
		list = new ArrayList<Operators>();
		manager.addMessageCallback(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void OnMessageCallBack(String url, Object obj) {
		// The endpoint is checked before obj is cast to a list of Operators, so messages for other
		// endpoints are ignored. The adapter used here exists only after a successful fetch.
		if("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/carrierslist".equals(url)){
			list = (List<Operators>) obj;
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item is taken from the adapter at the tapped position and passed to the manager
		// before it is returned to the caller.
		Operators operators = (Operators) adapter.getItem(position);
		manager.saveOperators(operators);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("operator", operators);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
