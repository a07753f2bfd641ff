/*
 * Shows a list of scenic spots fetched by one POST request, and opens a detail screen for the
 * tapped row. processLogic opens a progress dialog and calls getData. The callback decodes the
 * reply's data array with Gson and passes it to ScenicSpotsList, which hands it to setAdapter and
 * installs refresh and load-more handlers that call getData again. The fields page, isRefreshing
 * and list are shared by those handlers, the reply callback and the item-click listener, so list
 * always holds the rows the click reads from.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeScenicSpotAdapter;
import com.drarazo.bean.LifeScenicSpotsBean;
import com.drarazo.customer.XListView;
import com.drarazo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeScenicSpotsActivity extends BaseActivity {

	private XListView xListView;
	private ImageView back;
	private ArrayList<LifeScenicSpotsBean> allListBeans ;
	private LifeScenicSpotAdapter adapter;
	/**
	 * page starts at 1, so the first reply replaces. onRefresh resets it, and onLoadMore raises it
	 * before checking it against pages.
	 */
	private int page = 1,pages;
	/**
	 * isRefreshing starts empty, becomes "true" after a pull-to-refresh and "false" after a
	 * load-more, and is compared as a string. refreshDate is set once in findViewById.
	 */
	private String refreshDate, isRefreshing = "";
	private FinalHttp finalHttp;
	private String scenic_id;
	/**
	 * Rows currently shown, and the source the item-click listener indexes into. It is replaced on
	 * a first-page or refresh reply and appended to on a load-more reply.
	 */
	private ArrayList<LifeScenicSpotsBean> list ;
	

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_scenic_spot);

	}

	@Override
	protected void findViewById() {
		xListView = (XListView) findViewById(R.id.scenic_spots_xlist);
		xListView.setVerticalScrollBarEnabled(false);
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(this);
		refreshDate = DateUtils.getRefreshTime();
		allListBeans = new ArrayList<LifeScenicSpotsBean>();
		list = new ArrayList<LifeScenicSpotsBean>();
		
	}

	@Override
	protected void setListener() {
		// The click position is reduced by one before indexing list. For example, position 1 reads
		// list.get(0).
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				scenic_id=list.get(arg2-1).getId();
				// The detail screen receives the spot's id, title and image as string extras under
				// the keys shown.
				Intent i=new Intent(getApplicationContext(),NewScenicSpotDetailActivity.class);
				i.putExtra("scenic_id", scenic_id);
				i.putExtra("scenic_title", list.get(arg2-1).getTitle());
				i.putExtra("scenic_img", list.get(arg2-1).getImg());
				startActivity(i);
			}
		});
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
		// The dialog opened here is closed by onSuccess or by onFailure, whichever runs.
		showProgressDialog();
		getData();

	}

	private void getData() {
		// Each call creates its own FinalHttp client and posts with no parameters.
		finalHttp = new FinalHttp();
		// A fresh list for each request, captured by the callback. On a replace it becomes the new
		// list, so the adapter and the click listener see a new object.
		final ArrayList<LifeScenicSpotsBean> arrayList = new ArrayList<LifeScenicSpotsBean>();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/play/scenic_spots_list",
				new AjaxCallBack<String>() {
					public void onStart() {
						super.onStart();

					};

					public void onSuccess(String t) {
						super.onSuccess(t);
						dismissProgressDialog();
						// Logs the whole raw reply at error level.
						Log.e("TAG",t);
						try {
							JSONObject object=new JSONObject(t);
							String code=object.optString("code");
							// Only the code "10000" is treated as data. Any other code stops both
							// indicators and turns load-more off.
							if ("10000".equals(code)) {
								// Here data is the list itself, read back as a JSON string and
								// decoded with a TypeToken, because a generic List type cannot be
								// given to Gson as a plain class.
								String data=object.optString("data");
								Gson gson = new Gson();
								List<LifeScenicSpotsBean> localList = gson.fromJson(data, new TypeToken<List<LifeScenicSpotsBean>>(){}.getType());
								// Example: the first load has isRefreshing "" and page 1, so it
								// replaces. A later load-more ("false", page 2) appends to the
								// current list instead.
								if (isRefreshing.equals("true")|| page==1) {
									arrayList.addAll(localList);
									allListBeans = arrayList;
									list=null;
									list = arrayList;
									ScenicSpotsList(list);
								} else if(isRefreshing.equals("false")){
									// Appends in place, so positions of rows already shown do not
									// shift.
									list.addAll(localList);
									ScenicSpotsList(list);
								}
							}else{
								xListView.stopRefresh();
								xListView.stopLoadMore();
								xListView.setPullLoadEnable(false);
							}
						} catch (JSONException e) {
							// A malformed reply only stops the indicators.
							e.printStackTrace();
							xListView.stopRefresh();
							xListView.stopLoadMore();
						}
					};
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Failure closes the dialog and stops both indicators, with no toast on
						// this screen. list is left unchanged.
						dismissProgressDialog();
						xListView.stopRefresh();
						xListView.stopLoadMore();
					};
				});
	}

	/**
	 * xListView显示和刷新
	 * 
	 * @param products
	 */
	private void ScenicSpotsList(ArrayList<LifeScenicSpotsBean> products) {
		setAdapter(products);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		// This runs after every good reply, so the listener is replaced each time with an
		// identical one.
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				isRefreshing = "true";
				getData();
			}

			@Override
			public void onLoadMore() {
				isRefreshing = "false";
				// page is raised before the check. When it exceeds pages, no request is sent and a
				// toast is shown.
				page++;
				if (page <= pages) {
					getData();
				} else {
					Toast.makeText(getApplicationContext(), "没有更多了", Toast.LENGTH_SHORT).show();
					xListView.stopLoadMore();
				}
			}
		});
	}

	/**
	 * 利用从服务器返回的products集合初始化adapter
	 * 
	 * @param products
	 *            ：从服务器返回的集合
	 */
	private void setAdapter(ArrayList<LifeScenicSpotsBean> products) {
		// A null result leaves the adapter and the indicators as they were.
		if (products != null) {
			if (adapter == null) {
				// This adapter takes the list first and the context second.
				adapter = new LifeScenicSpotAdapter(products,getApplicationContext());
				xListView.setAdapter(adapter);
			} else if (isRefreshing.equals("true")) {
				adapter.refresh(products);
			} else if(isRefreshing.equals("false")){
				adapter.setResoures(products);
			}
			xListView.stopRefresh();
			xListView.stopLoadMore();
			// Every reply shows the time captured in findViewById.
			xListView.setRefreshTime(refreshDate);
		}
	}

	
}
