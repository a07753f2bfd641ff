/*
 * Shows a list of ride entries under a large header image, filled from one POST request whose JSON
 * reply carries both the image address and the list. processLogic opens a progress dialog and
 * calls getData. The callback decodes the reply with Gson and passes the rows to RideList, which
 * hands them to setAdapter and installs the pull-to-refresh and load-more handlers that call
 * getData again. The fields page and isRefreshing are shared between those handlers and the
 * callback, and they decide whether a reply replaces the list or is appended to it.
 */
package com.drarazo.activity.life;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeRideAdapter;
import com.drarazo.bean.LifeRideBean;
import com.drarazo.customer.XListView;
import com.drarazo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeRideActivity extends BaseActivity {

	private XListView xListView;
	private ImageView back,life_ride_img;
	private ArrayList<LifeRideBean> allListBeans;
	/**
	 * Rows currently shown. A first-page or refresh reply replaces this with a new list, a
	 * load-more reply appends to it, and the adapter is always handed this same object.
	 */
	private ArrayList<LifeRideBean> list;
	private LifeRideAdapter adapter;
	/**
	 * page starts at 1, so the first reply takes the replace branch. onRefresh resets it to 1, and
	 * onLoadMore raises it before comparing it with pages.
	 */
	private int page = 1,pages;
	/**
	 * isRefreshing starts empty, becomes "true" after a pull-to-refresh and "false" after a
	 * load-more, and is compared as a string. refreshDate is taken once in findViewById.
	 */
	private String refreshDate, isRefreshing = "";
	private FinalHttp finalHttp;
	private FinalBitmap bitmap;
	private TextView titleContent;
	@Override
	protected void loadViewLayout() {
		// Uses the parking layout, so the view ids found below come from that layout.
		setContentView(R.layout.activity_life_stop_car);

	}

	@Override
	protected void findViewById() {
		life_ride_img=(ImageView) findViewById(R.id.life_stop_img);
		xListView = (XListView) findViewById(R.id.life_stop_car_xlist);
		back = (ImageView) findViewById(R.id.titlebar_back);
		titleContent= (TextView) findViewById(R.id.title_content);
		titleContent.setText("骑行路线");
		back.setOnClickListener(this);
		xListView.setVerticalScrollBarEnabled(false);
		// Built on the application context, and used by onSuccess to show the header image.
		bitmap=FinalBitmap.create(getApplicationContext());
		refreshDate = DateUtils.getRefreshTime();
		allListBeans = new ArrayList<LifeRideBean>();
		list = new ArrayList<LifeRideBean>();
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
		// The dialog opened here is closed by onSuccess or by onFailure, whichever runs.
		showProgressDialog();
		getData();

	}

	private void getData() {
		// Each call creates its own FinalHttp client and posts with no parameters.
		finalHttp = new FinalHttp();
		// A fresh list for each request, captured by the callback. On a replace it becomes the new
		// list, so the adapter gets a different object than before.
		final ArrayList<LifeRideBean> arrayList = new ArrayList<LifeRideBean>();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/play/ride",
				new AjaxCallBack<String>() {
					public void onStart() {
						super.onStart();

					};

					public void onSuccess(String t) {
						super.onSuccess(t);
						dismissProgressDialog();
						try {
							JSONObject jsonObject = new JSONObject(t);
							String code = jsonObject.optString("code");
							// Only the code "10000" is treated as data. Any other code stops both
							// indicators and turns load-more off.
							if ("10000".equals(code)) {
								JSONObject object=jsonObject.optJSONObject("data");
								JSONObject obj=object.optJSONObject("big");
								// data.big.ride_path supplies the header image address for
								// life_ride_img.
								String imgUrl=obj.optString("ride_path");
								bitmap.display(life_ride_img,imgUrl);
								
								String data=object.optString("list");
								Gson gson = new Gson();
								// data.list is read back as a JSON string and decoded into
								// LifeRideBean objects. The TypeToken carries the generic List
								// type to Gson.
								List<LifeRideBean> localList=gson.fromJson(data, new TypeToken<List<LifeRideBean>>(){}.getType());
								// Example: the first load has isRefreshing "" and page 1, so it
								// replaces. After a load-more sets "false" and page 2, the reply
								// is appended instead.
								if (isRefreshing.equals("true")|| page==1) {
									arrayList.addAll(localList);
									allListBeans = arrayList;
									list=null;
									list = arrayList;
									RideList(list);
								} else if(isRefreshing.equals("false")){
									// Appends in place, then passes the grown list to the adapter
									// again through RideList.
									list.addAll(localList);
									RideList(list);
								}
							
								
							}else{
								xListView.stopRefresh();
								xListView.stopLoadMore();
								xListView.setPullLoadEnable(false);
							}
						} catch (JSONException e) {
							// A malformed reply only stops the indicators. Load-more stays enabled
							// or disabled as it was.
							e.printStackTrace();
							xListView.stopRefresh();
							xListView.stopLoadMore();
						}
						
					};

					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// On failure the indicators stop and a short toast appears. list is left
						// unchanged.
						dismissProgressDialog();
						xListView.stopRefresh();
						xListView.stopLoadMore();
						Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
					};
				});
	}

	/**
	 * xListView显示和刷新
	 * 
	 * @param products
	 */
	private void RideList(ArrayList<LifeRideBean> products) {
		setAdapter(products);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		// RideList runs after every good reply, so this listener is replaced each time with an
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
				// page is raised before the check. When it exceeds pages, no request is sent, and
				// the load-more indicator is stopped with a toast.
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
	private void setAdapter(ArrayList<LifeRideBean> products) {
		// A null result changes nothing, not even the indicators.
		if (products != null) {
			// The first result creates the adapter. Later ones go to refresh or
			// setResoures, chosen by isRefreshing.
			if (adapter == null) {
				// The adapter is built on the application context with the current list.
				adapter = new LifeRideAdapter(getApplicationContext(), products);
				xListView.setAdapter(adapter);
			} else if (isRefreshing.equals("true")) {
				adapter.refresh(products);
			} else if(isRefreshing.equals("false")){
				adapter.setResoures(products);
			}
			xListView.stopRefresh();
			xListView.stopLoadMore();
			// Every reply shows the time captured in findViewById, not the time of that reply.
			xListView.setRefreshTime(refreshDate);
		}
	}

}
