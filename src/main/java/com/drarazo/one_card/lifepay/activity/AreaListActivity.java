/*
 * Shows a list of areas fetched from the server and returns the one the user taps. onCreate builds
 * the list around an empty backing list, registers the activity as the manager's message callback,
 * then sends a GET. The raw reply goes to AreaManager.parseResponse, and the parsed list comes
 * back in OnMessageCallBack, which hands it to the adapter. Tapping a row saves that area through
 * the manager and finishes with it as a Parcelable under "AreaInfo".
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.lifepay.adapter.AreaListAdapter;
import com.drarazo.one_card.lifepay.model.biz.AreaManager;
import com.drarazo.one_card.lifepay.model.entity.AreaInfo;

import java.util.ArrayList;
import java.util.List;

public class AreaListActivity extends BaseActivity implements IBusinessCallBack, OnItemClickListener{

	private ListView mListView;
	/**
	 * OnMessageCallBack replaces this list with the parsed one rather than filling it in place, so
	 * the adapter is given the new reference through setList.
	 */
	private List<AreaInfo> list;
	private AreaListAdapter adapter;
	private AreaManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_list);
		initView();
		// initView must run first, because request() reads manager, and the reply needs the
		// adapter and the callback registration already in place.
		request();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Sends the request again when a result with request code 104 comes back OK. Any other
		// result is ignored.
		if (requestCode == 104 && resultCode == RESULT_OK) {// 第一次进入时选的城市
			request();
		}
	}

	private void request(){
		String url = manager.getUrl();
		Log.e("asdfasdf", "--->>" + url);
		RequestManager.get(url, this, new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				// This operation string must equal the one OnMessageCallBack checks, or the parsed
				// list is never shown.
				manager.parseResponse("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/arealist", json);
			}
			
			@Override
			public void requestError(VolleyError error) {
				Toast.makeText(AreaListActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void initView(){
		setActionBarTitle(R.string.title_activity_area_list);
		manager = new AreaManager(this);
		mListView = (ListView)findViewById(R.id.lv_area_list);
		list = new ArrayList<AreaInfo>();
		adapter = new AreaListAdapter(this, list);
		mListView.setAdapter(adapter);
		manager.addMessageCallback(this);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public void OnMessageCallBack(String operation, Object propgressInfo) {
		// The instanceof check drops any other payload sent under this operation. The element type
		// is not checked, so the cast on the next line is unchecked.
		if("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/arealist".equals(operation) && (propgressInfo instanceof List<?>)){
			list = (List<AreaInfo>) propgressInfo;
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		// Reads the item from the adapter, not the field, so it matches the row on screen.
		AreaInfo info = (AreaInfo) adapter.getItem(position);
		manager.saveArea(info);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("AreaInfo", info);
		intent.putExtras(bundle);
		// Callers such as BroadbandOpenActivity read the area back from the "AreaInfo" extra in
		// their onActivityResult.
		setResult(RESULT_OK, intent);
		finish();
	}

}
