/*
 * Shows the user's favourites as a paged pull-to-refresh list with three tabs: news (type 1),
 * people and events (type 2), and eat, drink and play goods (type 3). Every load goes through
 * getMyCollect, which posts the user id, page and type. Its callback either replaces or extends
 * the list, then collectList pushes the list into the adapter and re-arms refresh and load-more
 * for the same type. The fields page, type, isRefreshing and adapter are shared between clicks and
 * callbacks. A tab click resets page to 0 and drops the adapter, so the next reply builds a fresh
 * one.
 */
package com.drarazo.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.find.FindNewsDetailActivity;
import com.drarazo.activity.life.LifeEatDrinkPlayHappyDetailActivity;
import com.drarazo.activity.life.LifeEventDetailActivity;
import com.drarazo.adapter.PersonalCollectAdapter;
import com.drarazo.bean.PersonalCollectNewsBean;
import com.drarazo.customer.XListView;
import com.drarazo.util.DateUtils;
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

//我的收藏
public class PersonalCollectActivity extends BaseActivity
{
	private XListView myCollect;
	private TextView newsCollect,eventCollect,goodsCollect;
	private ImageView back;
	private FinalHttp finalHttp;
	private PersonalCollectAdapter adapter;
	private ArrayList<PersonalCollectNewsBean> allListBeans;
	private ArrayList<PersonalCollectNewsBean> list;
	private String refreshDate;
	/**
	 * This is the zero-based page of the current tab. Load-more increments it, and a reply whose
	 * code is not 10000 rolls it back by one.
	 */
	private int page = 0;
	/**
	 * Empty before any gesture, "true" after pull-to-refresh and "false" after load-more. It
	 * decides replace versus append in the callback, and refresh versus setResoures in setAdapter.
	 */
	private String isRefreshing = "";
	/**
	 * Holds the tab on show; the item click handler reads it to choose which detail screen opens.
	 */
	private int type;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_personal_collect);
	}

	@Override
	protected void findViewById() {
		myCollect = (XListView) findViewById(R.id.personal_my_collect_xlist);
		newsCollect = (TextView) findViewById(R.id.personal_news_collect);
		eventCollect = (TextView) findViewById(R.id.personal_event_collect);
		goodsCollect = (TextView) findViewById(R.id.personal_goods_collect);
		back = (ImageView) findViewById(R.id.titlebar_back);
		refreshDate = DateUtils.getRefreshTime();
		myCollect.setVerticalScrollBarEnabled(false);
		newsCollect.setOnClickListener(this);
		eventCollect.setOnClickListener(this);
		goodsCollect.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
		myCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The code treats list position 1 as the first bean, so every lookup subtracts one
				// from the clicked position.
				String contentId = allListBeans.get(position - 1).getId();
				//新闻
				if (type == 1) {
					Intent intent = new Intent(getApplicationContext(), FindNewsDetailActivity.class);
					intent.putExtra("n_id", contentId);
					intent.putExtra("whether", "1");//问政详情和新闻详情都走同一页面，此处让其只有新闻详情展示
					intent.putExtra("title", allListBeans.get(position - 1).getTitle());
					// The thumbnail comes from list and the title from allListBeans. After a
					// page-0 reply, both fields point to the same ArrayList.
					intent.putExtra("img_url", list.get(position - 1).getThumbnail());
					startActivity(intent);
				}
				//生活-->人物事件
				if (type == 2) {
					Intent intent = new Intent(getApplicationContext(), LifeEventDetailActivity.class);
					intent.putExtra("id", contentId);
					startActivity(intent);
				}
				//生活-->吃喝玩乐
				if (type == 3) {
					Intent intent = new Intent(getApplicationContext(), LifeEatDrinkPlayHappyDetailActivity.class);
					intent.putExtra("g_id", contentId);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.personal_news_collect://新闻
			page = 0;
			//首先显示进度条,不然刷新界面能看见上一次的数据
			showProgressDialog();
			// Dropping the adapter makes setAdapter build a new one for this tab instead of
			// updating the previous tab's adapter.
			adapter = null;
			type = 1;//新闻
			getMyCollect(page, type);
			break;
		case R.id.personal_event_collect://人物事件
			page = 0;
			//首先显示进度条,不然刷新界面能看见上一次的数据
			showProgressDialog();
			adapter = null;//在这里适配器要置空,不然点击加载不到数据,分析应该是第一次点击后请求的网络,给适配器赋值了,在第二次点击之前,应该把数据及时清空
			type = 2;//人物事件
			getMyCollect(page, type);
			break;
		case R.id.personal_goods_collect://吃喝玩乐
			page = 0;
			//首先显示进度条,不然刷新界面能看见上一次的数据
			showProgressDialog();
			adapter = null;
			type = 3;//吃喝玩乐
			getMyCollect(page, type);
			break;
		}
	}
	
	@Override
	protected void processLogic() {
		type = 1;//新闻
		showProgressDialog();
		// The first request uses page 0 while isRefreshing is still empty, so the page == 0 branch
		// in the callback handles its result.
		getMyCollect(page, type);
	}

	//获取我的收藏
	private void getMyCollect(int page, final int type) {
		AjaxParams params = new AjaxParams();
		params.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
		params.put("page", page + "");
		params.put("type", type + "");
		finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/my_collect", params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				dismissProgressDialog();
				ArrayList<PersonalCollectNewsBean> listBean = new ArrayList<PersonalCollectNewsBean>();
				try {
					JSONObject jsonObject = new JSONObject(t);
					String code = jsonObject.optString("code");
					String data = jsonObject.optString("data");
					String msg = jsonObject.optString("msg");
					JSONArray dataArray = jsonObject.optJSONArray("data");
					if ("10000".equals(code)) {
						Gson gson = new Gson();
						if (dataArray.length() > 0) {
							myCollect.setVisibility(View.VISIBLE);
							ArrayList<PersonalCollectNewsBean> beans = gson.fromJson(data, new TypeToken<List<PersonalCollectNewsBean>>() {}.getType());
							// Here page is this request's parameter, not the field. For example, a
							// tab click sends page 0 and the reply holds 10 beans: listBean takes
							// them, both list fields point to it, and the old rows are gone.
							if (isRefreshing.equals("true") || page == 0) {
								listBean.addAll(beans);
								allListBeans = listBean;
								list = null;
								list = listBean;
								collectList(list, type);
							} else if (isRefreshing.equals("false")) {
								// Load-more appends to the existing list in place, so list must
								// already hold an earlier page.
								list.addAll(beans);
								collectList(list, type);
							}
						} else {
							showToast(msg);
							// A success reply with an empty data array shows the server's msg and
							// hides the whole list, whatever page was requested.
							myCollect.setVisibility(View.GONE);
						}
					} else {
						Toast.makeText(getApplicationContext(), "没有更多了", Toast.LENGTH_SHORT).show();
						if (page > 0) {
							// This rolls the field back to the last page that loaded. If a request
							// for page 3 fails this way, page stays at 2, so the next load-more
							// asks for 3 again.
							PersonalCollectActivity.this.page = page - 1;
						}
						myCollect.stopLoadMore();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissProgressDialog();
				myCollect.stopRefresh();
				myCollect.stopLoadMore();
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
			}

		});

	}

	//设置列表数据和上拉加载、下拉刷新监听
	private void collectList(ArrayList<PersonalCollectNewsBean> list, final int type) {
		// The listener is set again on every filled reply. It captures that request's type, so
		// later refresh and load-more gestures stay on the same tab.
		setAdapter(list);
		myCollect.setPullLoadEnable(true);
		myCollect.setPullRefreshEnable(true);
		myCollect.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				isRefreshing = "true";
				getMyCollect(page, type);
			}

			@Override
			public void onLoadMore() {
				isRefreshing = "false";
				page++;
				getMyCollect(page, type);
			}
		});
	}

	private void setAdapter(ArrayList<PersonalCollectNewsBean> list) {
		// When there is nothing to show, the adapter is left untouched and the refresh and
		// load-more indicators are not stopped here.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (adapter == null) {
			adapter = new PersonalCollectAdapter(list, getApplicationContext());
			myCollect.setAdapter(adapter);
		} else {
			// An existing adapter gets refresh after a pull-to-refresh and setResoures after a
			// load-more, and in both cases it receives the whole accumulated list.
			if (isRefreshing.equals("true")) {
				adapter.refresh(list);
			} else if (isRefreshing.equals("false")) {
				adapter.setResoures(list);
			}
		}
		myCollect.stopRefresh();
		myCollect.stopLoadMore();
		// The label shows the time captured in findViewById, not the time of this reply.
		myCollect.setRefreshTime(refreshDate);
	}
}
