/*
 * Shows one user's posts in a paged list that supports pull-to-refresh and load-more. findViewById
 * reads the user bean from the intent, hides the shared layout's title bar, category row and send
 * button, and creates the HTTP client; processLogic then requests page 0. getData posts userid and
 * page, parses the returned array into beans, and either replaces or extends the list depending on
 * isRefreshing and page. MeixiList hands the list to setAdapter and installs the listeners that
 * set page and isRefreshing before calling getData again. On failure, an increment of page is
 * rolled back.
 */
package com.drarazo.activity.life;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeMeiXiUserDynamicAdapter;
import com.drarazo.bean.LifeMeixiBean;
import com.drarazo.customer.XListView;
import com.drarazo.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 用户个人美媳圈
 * </p>
 * 
 */
public class LifeMeiXiUserDynamicActivity extends BaseActivity {
	// 列表
	private XListView xListView;
	// adapter
	private LifeMeiXiUserDynamicAdapter adapter;
	// list
	private ArrayList<LifeMeixiBean> list;
	private ArrayList<LifeMeixiBean> allListBeans;
	// 初始页数
	private int page = 0;
	// 判断是否刷新
	private String isRefreshing = "";
	// 用户id
	private String userid;
	private String token;
	// 标题
	private RelativeLayout layout_title;
	// 美媳圈分类
	private LinearLayout life_meixi_type, tiao_zao_quan, health_quan, pet_quan,
			qin_zi_quan;
	// 标题返回
	private ImageView detailBack;
	// 标题
	private TextView tv_title;
	// 发送美媳圈
	private ImageView sendMsg;
	// 刷新时间
	private String refreshDate;

	private FinalHttp finalHttp;

	private FinalBitmap bitmap;

	// 美媳圈详情的从美媳圈列表带过来的bean
	private LifeMeixiBean lifeMeixiBean;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_meixi);
	}

	@Override
	protected void findViewById() {
		// 接收过来的个人美媳圈中的用户基本信息
		lifeMeixiBean = (LifeMeixiBean) getIntent().getSerializableExtra(
				"userbean");
		// Created up front so the field is non-null before the first response replaces it.
		allListBeans = new ArrayList<LifeMeixiBean>();
		xListView = (XListView) findViewById(R.id.life_meixi_xlist);
		xListView.setVerticalScrollBarEnabled(false);
		tiao_zao_quan = (LinearLayout) findViewById(R.id.layout_tiao_zao);
		health_quan = (LinearLayout) findViewById(R.id.layout_life_health);
		pet_quan = (LinearLayout) findViewById(R.id.layout_life_pet);
		qin_zi_quan = (LinearLayout) findViewById(R.id.layout_life_qinzi);
		life_meixi_type = (LinearLayout) findViewById(R.id.life_meixi_type);
		detailBack = (ImageView) findViewById(R.id.titlebar_back);

		tv_title = (TextView) findViewById(R.id.title_content);
		sendMsg = (ImageView) findViewById(R.id.title_meixi_send);
		layout_title = (RelativeLayout) findViewById(R.id.life_meix_title);

		// This per-user view reuses the main list layout, so its send button, title bar and
		// category row are hidden.
		sendMsg.setVisibility(View.GONE);
		layout_title.setVisibility(View.GONE);
		life_meixi_type.setVisibility(View.GONE);
		// Requires the serializable "userbean" extra; if it is missing, lifeMeixiBean is null and
		// this call throws.
		tv_title.setText(lifeMeixiBean.getO_name() + "的动态");
		// Taken once here and reused for every setRefreshTime call, so it is the time the screen
		// opened, not the time of the last load.
		refreshDate = DateUtils.getRefreshTime();
		finalHttp = new FinalHttp();

		// The id comes from the passed bean rather than the logged-in user, so the request fetches
		// that user's posts.
		userid = lifeMeixiBean.getUserid();

		// The four category rows also reach onClickEvent, but only titlebar_back has a case there.
		detailBack.setOnClickListener(this);
		tiao_zao_quan.setOnClickListener(this);
		health_quan.setOnClickListener(this);
		pet_quan.setOnClickListener(this);
		qin_zi_quan.setOnClickListener(this);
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
		}
	}

	@Override
	protected void processLogic() {
		// The dialog is closed in onSuccess or onFailure of the request below.
		showProgressDialog();
		// page is 0 and isRefreshing is "" here, so the response takes the replace branch.
		getData(page);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void getData(final int page) {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("page", page + "");
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/other_trends", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						// Dismissed before parsing so the dialog also closes when the body is not
						// valid JSON.
						dismissProgressDialog();
						Log.e("TAG", "===================" + t);
						ArrayList<LifeMeixiBean> arrayList = new ArrayList<LifeMeixiBean>();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(t);
							String code = jsonObject.optString("code");
							if ("10000".equals(code)) {

								// info.msg holds the posts as a JSON array string, which Gson
								// turns into a bean list.
								String msg = jsonObject.optJSONObject("info")
										.optString("msg");
								Gson gson = new Gson();
								List<LifeMeixiBean> atAll = gson.fromJson(msg,
										new TypeToken<List<LifeMeixiBean>>() {
										}.getType());
								// Append only when isRefreshing is "false" and page > 0
								// (load-more, e.g. page 1). A refresh ("true") or page 0 replaces
								// the list. An empty flag with page > 0 matches neither and
								// changes nothing.
								if (!isRefreshing.equals("true") && page != 0) {
									if (isRefreshing.equals("false")) {

										// The new page is added to the current list, and the whole
										// list is bound again.
										list.addAll(atAll);
										MeixiList(list);
									}
								} else {
									// A fresh list becomes both allListBeans and list, dropping
									// earlier pages.
									arrayList.addAll(atAll);
									allListBeans = arrayList;
									list = null;
									list = arrayList;
									MeixiList(list);
								}
							} else if ("10099".equals(code)) {
								String msg = jsonObject.optString("msg");
								Toast.makeText(
										getApplicationContext(),
										msg, Toast.LENGTH_SHORT).show();
								// Shows the server's msg and closes the load-more footer.
								xListView.stopLoadMore();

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
						// Both indicators are stopped because either gesture may have started this
						// request.
						xListView.stopRefresh();
						xListView.stopLoadMore();
						// Undo the increment only if this request is still the current page.
						// Example: load-more raises page to 3 and the request fails, so page
						// returns to 2 and the next pull asks for 3 again. If a refresh has reset
						// page to 0 meanwhile, nothing changes.
						if (page > 0 && LifeMeiXiUserDynamicActivity.this.page == page) {
							LifeMeiXiUserDynamicActivity.this.page--;
						}
					}
				});

	}

	/**
	 * <p>
	 * 方法作用: 美媳圈列表
	 * </p>
	 * 
	 * @param result
	 *            动态列表
	 */
	private void MeixiList(ArrayList<LifeMeixiBean> result) {
		// The list is bound before paging is enabled, so gestures only start once data is shown.
		setAdapter(result);

		// 设置可以加载更多
		xListView.setPullLoadEnable(true);
		// 设置可以刷新
		xListView.setPullRefreshEnable(true);

		// Registered again on every response; each call replaces the previous listener.
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at page 0 with flag "true", so its response replaces the list.
				page = 0;
				isRefreshing = "true";
				getData(page);
			}

			@Override
			public void onLoadMore() {
				// The page advances before the request; onFailure undoes it.
				isRefreshing = "false";
				page++;
				getData(page);
			}
		});
	}

	/**
	 * <p>
	 * 方法作用: 设置列表数据
	 * </p>
	 */
	private void setAdapter(ArrayList<LifeMeixiBean> result) {
		// A null or empty result returns without stopping the refresh or load-more indicators.
		if (result != null && !result.isEmpty()) {
			// The first non-empty result creates the adapter. Later ones go to refresh or
			// setResoures by flag, and an empty flag leaves the adapter as is.
			if (adapter == null) {
				adapter = new LifeMeiXiUserDynamicAdapter(result,
						getApplicationContext());
				xListView.setAdapter(adapter);
			} else if (isRefreshing.equals("true")) {
				adapter.refresh(result);
			} else if (isRefreshing.equals("false")) {
				adapter.setResoures(result);
			}

			xListView.stopRefresh();
			xListView.stopLoadMore();
			xListView.setRefreshTime(refreshDate);
		}
	}
}
