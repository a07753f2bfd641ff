/*
 * Shows a paged, filterable list of shop goods for one of four life categories picked by the
 * "type" intent extra, and opens a detail screen for a tapped row. findViewById labels the title
 * and five filter tabs for that type. processLogic loads page 0 of filter 0, and each tab click or
 * pull gesture calls getData with a page and a taste index. The getData callback either replaces
 * or extends the shared list, chosen by the isRefreshing flag and the page, before
 * EatDrinkPlayHappyList hands it to the adapter. The page field and isRefreshing are shared by the
 * click handlers, the pull listener and the network callbacks.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeEatDrinkPlayHappyAdapter;
import com.drarazo.bean.LifeEatDrinkPlayHappyBean;
import com.drarazo.customer.XListView;
import com.drarazo.util.DateUtils;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeEatDrinkPlayHappyActivity extends BaseActivity {

	private String type;

	private ImageView back;

	private TextView title;

	/**
	 * Zero-based page index sent to the server; onLoadMore raises it, and a tab click or
	 * pull-to-refresh resets it to 0.
	 */
	private int page = 0;

	private XListView xListView;

	private LifeEatDrinkPlayHappyAdapter adapter;

	private RelativeLayout first;

	private RelativeLayout sec;

	private RelativeLayout third;

	private RelativeLayout fourth;

	private RelativeLayout fifth;

	private TextView tv_first;

	private TextView tv_sec;

	private TextView tv_third;

	private TextView tv_fourth;

	private TextView tv_fifth;

	private FinalHttp finalHttp;

	private ImageView iv_head_img;

	/**
	 * Holds "true" for a reload from page 0 and "false" for a load-more. The empty initial value
	 * matches neither, so the first load relies on page being 0 in onSuccess and on adapter being
	 * null in setAdapter.
	 */
	private String isRefreshing = "";

	private ArrayList<LifeEatDrinkPlayHappyBean> list;

	/**
	 * After a reload, list and allListBeans point to the same list object, so rows appended
	 * through list on load-more also appear here, and click positions stay aligned with the
	 * adapter's data.
	 */
	private ArrayList<LifeEatDrinkPlayHappyBean> allListBeans;

	/**
	 * Captured once when the views are bound, and shown as the list's refresh time after every
	 * load.
	 */
	private String refreshDate;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_eat_drink_play_happy);
	}

	@Override
	protected void findViewById() {

		type = getIntent().getStringExtra("type");

		finalHttp = new FinalHttp();

		refreshDate = DateUtils.getRefreshTime();

		title = (TextView) findViewById(R.id.title_content);

		xListView = (XListView) findViewById(R.id.life_eat_drink_play_happy_xlist);

		first = (RelativeLayout) findViewById(R.id.life_eat_all);
		sec = (RelativeLayout) findViewById(R.id.life_xiang_cai);
		third = (RelativeLayout) findViewById(R.id.life_xi_can);
		fourth = (RelativeLayout) findViewById(R.id.life_xiao_chi);
		fifth = (RelativeLayout) findViewById(R.id.life_other);

		back = (ImageView) findViewById(R.id.titlebar_back);

		tv_first = (TextView) findViewById(R.id.text_life_eat_all);
		tv_sec = (TextView) findViewById(R.id.text_life_xiang_cai);
		tv_third = (TextView) findViewById(R.id.text_life_xi_can);
		tv_fourth = (TextView) findViewById(R.id.text_life_xiao_chi);
		tv_fifth = (TextView) findViewById(R.id.text_life_other);

		iv_head_img = (ImageView) findViewById(R.id.life_eat_drink_play_happy_head_img);

		// Type "0" keeps the header image from the layout, while types "1" to "3" swap it. Any
		// other value leaves the layout's labels and title unchanged.
		if (type.equals("0")) {
			tv_first.setText("全部");
			tv_sec.setText("湘菜");
			tv_third.setText("西餐");
			tv_fourth.setText("小吃");
			tv_fifth.setText("其他");

			title.setText("美食");
		}

		if (type.equals("1")) {
			title.setText("购物");
			tv_first.setText("全部");
			tv_sec.setText("便利店");
			tv_third.setText("百货");
			tv_fourth.setText("超市");
			tv_fifth.setText("其他");

			iv_head_img.setImageResource(R.drawable.life_drink_head_img);
		}

		if (type.equals("3")) {
			title.setText("休闲娱乐");
			tv_first.setText("全部");
			tv_sec.setText("KTV");
			tv_third.setText("电影院");
			tv_fourth.setText("SPA");
			tv_fifth.setText("其他");

			iv_head_img.setImageResource(R.drawable.life_happy_head_img);
		}

		if (type.equals("2")) {
			title.setText("休闲旅游");
			tv_first.setText("全部");
			tv_sec.setText("公园");
			tv_third.setText("酒店");
			tv_fourth.setText("周边景点");
			tv_fifth.setText("其他");

			iv_head_img.setImageResource(R.drawable.life_play_head_img);
		}

		xListView.setVerticalScrollBarEnabled(false);

		first.setOnClickListener(this);
		sec.setOnClickListener(this);
		third.setOnClickListener(this);
		fourth.setOnClickListener(this);
		fifth.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	protected void setListener() {

		xListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// The tapped position is shifted down by one, so position 1 opens
						// allListBeans index 0.
						String id = allListBeans.get((int) arg2 - 1).getG_id();

						Intent intent = new Intent(getApplicationContext(),
								LifeEatDrinkPlayHappyDetailActivity.class);
						intent.putExtra("g_id", id);
						startActivity(intent);
					}
				});

	}

	@Override
	protected void onClickEvent(View paramView) {

		// Every click, the back button included, first resets paging, so the chosen filter starts
		// again from page 0 and its result replaces the current list.
		page = 0; isRefreshing = "true";
		switch (paramView.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		// The five tabs map in order to taste indexes 0 to 4, which are sent to the server as the
		// filter.
		case R.id.life_eat_all:
			showProgressDialog(getString(R.string.header_hint_refresh_loading));
			getData(page, 0);
			break;
		case R.id.life_xiang_cai:
			showProgressDialog(getString(R.string.header_hint_refresh_loading));
			getData(page, 1);
			break;
		case R.id.life_xi_can:
			showProgressDialog(getString(R.string.header_hint_refresh_loading));
			getData(page, 2);
			break;
		case R.id.life_xiao_chi:
			showProgressDialog(getString(R.string.header_hint_refresh_loading));
			getData(page, 3);
			break;
		case R.id.life_other:
			showProgressDialog(getString(R.string.header_hint_refresh_loading));
			getData(page, 4);
			break;
		}
	}

	@Override
	protected void processLogic() {
		showProgressDialog(getString(R.string.header_hint_refresh_loading));
		// Initial load: page 0 with taste 0, the first tab.
		getData(page, 0);
	}

	/**
	 * The page parameter shadows the field. The request and the branch in onSuccess use the value
	 * passed in, while onFailure reaches the field explicitly.
	 */
	private void getData(final int page, final int taste) {
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("page", "" + page);
		params.put("taste", "" + taste);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/Shop/goodsList", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);

						Debuger.log_e(t);

						// The dialog is closed before parsing, so it is gone even when the body is
						// not valid JSON.
						dismissProgressDialog();

						ArrayList<LifeEatDrinkPlayHappyBean> listBeans = new ArrayList<LifeEatDrinkPlayHappyBean>();

						try {
							JSONObject obj = new JSONObject(t);

							String code = obj.optString("code");

							// "10000" carries the list in "info", and "10007" means there are no
							// further pages. Any other code only stops the list indicators, with the
							// progress dialog already closed.
							if ("10000".equals(code)) {
								String info = obj.optString("info");

								Gson gson = new Gson();

								ArrayList<LifeEatDrinkPlayHappyBean> processBeans = gson
										.fromJson(
												info,
												new TypeToken<List<LifeEatDrinkPlayHappyBean>>() {
												}.getType());

								// A reload, or any response for page 0, starts a fresh list;
								// otherwise a load-more appends to the list already shown.
								if (isRefreshing.equals("true")
										|| (page == 0)) {

									listBeans.addAll(processBeans);
									

									allListBeans = listBeans;
									list = null;
									list = listBeans;
									// taste is passed on so the pull listener installed there
									// keeps requesting the same filter.
									EatDrinkPlayHappyList(list, taste);

								} else if (isRefreshing.equals("false")) {

									// Appending in place also grows allListBeans, since both refer
									// to the same object after a reload.
									list.addAll(processBeans);

									EatDrinkPlayHappyList(list, taste);
								}

							} else if ("10007".equals(code)) {
								Toast.makeText(getApplicationContext(),
										"没有更多了", Toast.LENGTH_SHORT).show();
								xListView.stopRefresh();
								xListView.stopLoadMore();
							} else {
								xListView.stopRefresh();
								xListView.stopLoadMore();
							}

						} catch (JSONException e) {

							e.printStackTrace();
							xListView.stopRefresh();
							xListView.stopLoadMore();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);

						LifeEatDrinkPlayHappyActivity.this.dismissProgressDialog();
						// A failed load-more undoes the increment made in onLoadMore, so the next
						// pull asks for the same page again. For example, page 2 fails, the field
						// returns to 1, and the next load-more requests 2.
						if ("false".equals(isRefreshing) && LifeEatDrinkPlayHappyActivity.this.page > 0) {
							LifeEatDrinkPlayHappyActivity.this.page--;
						}
						xListView.stopRefresh();
						xListView.stopLoadMore();
					}
				});
	}

	/**
	 * Called after every successful list result. It replaces the pull listener each time, and the
	 * new listener captures the taste of the latest request.
	 */
	private void EatDrinkPlayHappyList(ArrayList<LifeEatDrinkPlayHappyBean> products, final int taste) {

		setAdapter(products);

		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				page = 0;
				isRefreshing = "true";
				getData(page, taste);

			}

			@Override
			public void onLoadMore() {

				isRefreshing = "false";
				// The field is raised before the request, so getData receives the next page;
				// onFailure lowers it again if that request fails.
				page++;
				getData(page, taste);
			}
		});

	}

	/**
	 * Null input returns before the adapter or the pull indicators are touched.
	 */
	private void setAdapter(
			ArrayList<LifeEatDrinkPlayHappyBean> processBeans) {

		if (processBeans == null) {
			return;
		}

		// The first result creates the adapter with this very list. Later results go to
		// refresh or setResoures, chosen by isRefreshing.
		if (adapter == null) {
			adapter = new LifeEatDrinkPlayHappyAdapter(processBeans, this.getApplicationContext());
			xListView.setAdapter(adapter);
		} else {
			if (isRefreshing.equals("true")) {
				adapter.refresh(processBeans);
			} else if (isRefreshing.equals("false")) {
				adapter.setResoures(processBeans);
			}
		}

		// Both pull indicators are stopped whichever branch ran above, ending any refresh or
		// load-more that led to this result.
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(refreshDate);
	}

}
