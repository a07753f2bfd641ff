/*
 * Shows the user's comments as a paged pull-to-refresh list with two tabs: news (type 1) and mall
 * (type 2). getMyComment shows the progress dialog and posts the user id, page and type. The reply
 * either replaces or extends the list, then commentList feeds it to the adapter and re-arms
 * refresh and load-more for the same type. The callbacks share page, isRefreshing and adapter. A
 * tab click resets page to 0 and clears the adapter, so the next reply creates a new one.
 */
package com.drarazo.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.PersonalCommentAdapter;
import com.drarazo.bean.PersonalCommentBean;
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

//我的评论
public class PersonalCommentActivity extends BaseActivity {
	private XListView myComment;
	private TextView newsComment, goodsComment;
	private ImageView back;
	private FinalHttp finalHttp;
	private PersonalCommentAdapter adapter;
	private ArrayList<PersonalCommentBean> allListBeans;
	private ArrayList<PersonalCommentBean> list;
	private String refreshDate;
	private int page = 0;
	/**
	 * Empty at start, then "true" after pull-to-refresh and "false" after load-more. It chooses
	 * replace or append on a reply, and refresh or setResoures on the adapter.
	 */
	private String isRefreshing = "";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_personal_comment);
	}

	@Override
	protected void findViewById() {
		myComment = (XListView) findViewById(R.id.personal_my_comment_xlist);
		newsComment = (TextView) findViewById(R.id.personal_news_comment);
		goodsComment = (TextView) findViewById(R.id.personal_goods_comment);
		back = (ImageView) findViewById(R.id.titlebar_back);
		refreshDate = DateUtils.getRefreshTime();
		newsComment.setOnClickListener(this);
		goodsComment.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.personal_news_comment://新闻评论
			page = 0;
			// Clearing the adapter makes the next reply build a new one for this tab rather than
			// reuse the other tab's.
			adapter = null;
			getMyComment(page, 1);
			break;
		case R.id.personal_goods_comment://Mall评论
			page = 0;
			adapter = null;
			getMyComment(page, 2);
			break;
		}
	}

	@Override
	protected void processLogic() {
		// The screen opens on the news tab at page 0.
		getMyComment(page, 1);
	}
	
	//获取我的评论
	private void getMyComment(int page, final int type) {
		AjaxParams params = new AjaxParams();
		params.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
		params.put("page", page + "");
		params.put("type", type + "");
		finalHttp = new FinalHttp();
		// The dialog shows for every request, including refresh and load-more, and both callbacks
		// close it first.
		showProgressDialog();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/my_appraise", params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				dismissProgressDialog();
				ArrayList<PersonalCommentBean> listBean = new ArrayList<PersonalCommentBean>();
				try {
					JSONObject jsonObject = new JSONObject(t);
					String code = jsonObject.optString("code");
					String data = jsonObject.optString("data");
					String msg = jsonObject.optString("msg");
					JSONArray dataArray = jsonObject.optJSONArray("data");
					if ("10000".equals(code)) {
						if (dataArray.length() > 0) {
							myComment.setVisibility(View.VISIBLE);
							Gson gson = new Gson();
							ArrayList<PersonalCommentBean> beans = gson.fromJson(data, new TypeToken<List<PersonalCommentBean>>() {}.getType());
							// Here page is this request's parameter, so a page-0 reply always
							// replaces the list, and afterwards both list fields refer to the same
							// ArrayList.
							if (isRefreshing.equals("true") || page == 0) {
								listBean.addAll(beans);
								allListBeans = listBean;
								list = null;
								list = listBean;
								commentList(list, type);
							} else if (isRefreshing.equals("false")) {
								// Load-more appends in place to the list that already holds the
								// earlier pages.
								list.addAll(beans);
								commentList(list, type);
							}
						} else {
							// An empty page during load-more only stops the footer and keeps the
							// rows on screen. An empty first page or refresh hides the list
							// instead. For example, if page 2 comes back empty, the rows from
							// pages 0 and 1 stay.
							if (page > 0 && isRefreshing.equals("false")) {
								myComment.stopLoadMore();
							} else {
								myComment.setVisibility(View.GONE);
							}
							showToast(msg);
						}
					} else {
						// A reply whose code is not 10000 only stops load-more, leaving the list
						// and page unchanged and showing no message.
						myComment.stopLoadMore();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissProgressDialog();
				// Failures stop both indicators and show no message.
				myComment.stopRefresh();
				myComment.stopLoadMore();
			}

		});

	}
	
	//设置评论列表和上拉加载、下拉刷新监听
	private void commentList(ArrayList<PersonalCommentBean> list, final int type) {
		setAdapter(list);
		myComment.setPullLoadEnable(true);
		myComment.setPullRefreshEnable(true);
		// The listener is registered again on each filled reply, so gestures reuse the type of the
		// request that filled the list.
		myComment.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 0;
				isRefreshing = "true";
				getMyComment(page, type);
			}

			@Override
			public void onLoadMore() {
				isRefreshing = "false";
				page++;
				getMyComment(page, type);
			}
		});
	}

	private void setAdapter(ArrayList<PersonalCommentBean> list) {
		// An empty list returns early, before the indicators are stopped below.
		if (list == null || list.isEmpty()) {
			return;
		}
		if (adapter == null) {
			adapter = new PersonalCommentAdapter(list, getApplicationContext());
			myComment.setAdapter(adapter);
		} else {
			if (isRefreshing.equals("true")) {
				adapter.refresh(list);
			} else if (isRefreshing.equals("false")) {
				adapter.setResoures(list);
			}
		}
		myComment.stopRefresh();
		myComment.stopLoadMore();
		// The label uses the time captured when the views were bound.
		myComment.setRefreshTime(refreshDate);
	}
}
