/*
 * Shows a list screen whose header holds four category tiles, three featured booking images with
 * prices and a "more" button, with booking entries as the list rows. onCreateView runs initView to
 * wire the views and then handCtrol. Online, handCtrol posts to the server through getShopData;
 * offline, it re-parses the last response cached in a local database. Both paths read the same
 * JSON: "code" must be "10000", data.order fills the header and orderList, and data.order_list is
 * handed to the handler as message 1 to build the adapter. Clicks check connectivity, and some
 * also check a stored login flag, before opening other screens.
 */
package com.drarazo.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.life.LifeCommunityActivity;
import com.drarazo.activity.life.LifeEventActivity;
import com.drarazo.activity.life.LifeMeiXiActivity;
import com.drarazo.activity.life.LifeYuYueActivity;
import com.drarazo.activity.life.LifeYuYueDetailActivity;
import com.drarazo.activity.login.LoginActivity;
import com.drarazo.adapter.FragmentLifeYuYueListAdapter;
import com.drarazo.bean.LifeOrderBean;
import com.drarazo.bean.LifeShopsBean;
import com.drarazo.bean.LifeYuYueListBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.MeixihuDB;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMainLife extends Fragment implements View.OnClickListener {

	private View lifeView = null;

	private LinearLayout layout_meixi;
	private LinearLayout layout_yuyue;
	private LinearLayout layout_communtiy;
	private LinearLayout layout_event;

	private ImageView yuyueImg01;
	private ImageView yuyueImg02;
	private ImageView yuyueImg03;

	private TextView tv_yuyue01;
	private TextView tv_yuyue02;
	private TextView tv_yuyue03;
	
	private ImageView yuyue_more;

	private FinalBitmap bitmap;

	private FinalHttp finalHttp;
	private ListView yuyueListview;

	/**
	 * Rows behind the list adapter, replaced each time message 1 arrives; the item click handler
	 * indexes into this list.
	 */
	private ArrayList<LifeYuYueListBean> lifeYuYueListBeans;

	/**
	 * Entries behind the three header images, in slot order. It starts empty in initView, so the
	 * size checks in onClick stop clicks before any data has loaded.
	 */
	private ArrayList<LifeOrderBean> orderList;

	private ArrayList<LifeShopsBean> list;

	private ArrayList<LifeShopsBean> allListBeans;
	private String userid;
	private String token;
	private int page = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the fragment's container does not apply the root layout's
		// params.
		lifeView = inflater.inflate(R.layout.fragment_main_life, null);

		// Order matters: handCtrol writes to header views and uses bitmap, and initView creates
		// both.
		initView();
		handCtrol();
		return lifeView;
	}

	private MeixihuDB lifeMainDB;

	private void handCtrol() {
		// Must be assigned before getShopData runs, because its success callback writes the
		// response into this database.
		lifeMainDB = new MeixihuDB(getActivity(), "life_main", null, 1);
		if (NetUtils.hasNet(getActivity())) {

			getShopData(page);
		} else {

			// offline: fall back to the last cached response
			if (!lifeMainDB.query("json_string").equals("")) {
				// An empty string from query means nothing is cached, so the whole offline branch
				// except the toast is skipped.
				try {
					JSONObject object = new JSONObject(
							lifeMainDB.query("json_string"));
					String code = object.optString("code");
					if ("10000".equals(code)) {
						Gson gson = new Gson();

						String order = object.optJSONObject("data").optString(
								"order");
						String order_list = object.optJSONObject("data")
								.optString("order_list");
						ArrayList<LifeOrderBean> orderBeans = gson.fromJson(
								order, new TypeToken<List<LifeOrderBean>>() {
								}.getType());
						ArrayList<LifeYuYueListBean> yuYueBeans = gson
								.fromJson(order_list,
										new TypeToken<List<LifeYuYueListBean>>() {
										}.getType());

						// Indices 0 to 2 are read directly, so the cached order array must hold at
						// least three entries.
						orderList = orderBeans;
						bitmap.display(yuyueImg01, orderBeans.get(0).getImg());
						bitmap.display(yuyueImg02, orderBeans.get(1).getImg());
						bitmap.display(yuyueImg03, orderBeans.get(2).getImg());
						tv_yuyue01.setText("￥" + orderBeans.get(0).getPrice());
						tv_yuyue02.setText("￥" + orderBeans.get(1).getPrice());
						tv_yuyue03.setText("￥" + orderBeans.get(2).getPrice());
						// The rows go through the handler as message 1, the only case it handles,
						// so the adapter is built in one place for both paths.
						Message message = handler.obtainMessage();
						message.obj = yuYueBeans;
						message.what = 1;
						handler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Shown offline even when the cache filled the screen; dismissProgressDialog does
			// nothing here because no dialog was opened on this path.
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
		}

	}

	/**
	 * Builds the adapter from an ArrayList of LifeYuYueListBean carried in msg.obj; messages with
	 * any other what value are ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The new empty list is overwritten at once by the list from the message.
				lifeYuYueListBeans = new ArrayList<LifeYuYueListBean>();
				lifeYuYueListBeans = (ArrayList<LifeYuYueListBean>) msg.obj;
				FragmentLifeYuYueListAdapter adapter = new FragmentLifeYuYueListAdapter(
						lifeYuYueListBeans, getActivity());
				yuyueListview.setAdapter(adapter);
				
				yuyueListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						// positions include the list header view
						int index = arg2 - yuyueListview.getHeaderViewsCount();
						// Clicking the header gives position 0; with one header view, index is -1
						// and the click is ignored.
						if (index < 0 || index >= lifeYuYueListBeans.size()) {
							return;
						}
						if (NetUtils.hasNet(getActivity())) {
						// The detail screen receives the row's id and tel as extras.
						Intent intent = new Intent(getActivity(), LifeYuYueDetailActivity.class);
						intent.putExtra("id", lifeYuYueListBeans.get(index).getId());
						intent.putExtra("tel", lifeYuYueListBeans.get(index).getTel());
						startActivity(intent);}else {
							Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;

			default:
				break;
			}
		}

	};

	private void initView() {
		// Starts empty rather than null so onClick can call size() before any response arrives.
		orderList = new ArrayList<LifeOrderBean>();
		bitmap = FinalBitmap.create(getActivity());
		finalHttp = new FinalHttp();
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");

		yuyueListview = (ListView) lifeView
				.findViewById(R.id.life_yuyue_xlist);
		View yuyueHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.life_yuyue_add_headview, null);
		// Added before any adapter is set; on older Android versions ListView rejects headers
		// added after setAdapter.
		yuyueListview.addHeaderView(yuyueHeadView);

		layout_meixi = (LinearLayout) yuyueHeadView
				.findViewById(R.id.layout_meixi);
		layout_yuyue = (LinearLayout) yuyueHeadView
				.findViewById(R.id.layout_yuyue);
		layout_communtiy = (LinearLayout) yuyueHeadView
				.findViewById(R.id.layout_community);
		layout_event = (LinearLayout) yuyueHeadView
				.findViewById(R.id.layout_event);
		yuyueListview.setVerticalScrollBarEnabled(false);

		yuyueImg01 = (ImageView) yuyueHeadView
				.findViewById(R.id.life_yuyue_img01);
		yuyueImg02 = (ImageView) yuyueHeadView
				.findViewById(R.id.life_yuyue_img02);
		yuyueImg03 = (ImageView) yuyueHeadView
				.findViewById(R.id.life_yuyue_img03);

		tv_yuyue01 = (TextView) yuyueHeadView
				.findViewById(R.id.tv_life_yuyue_img01);
		tv_yuyue02 = (TextView) yuyueHeadView
				.findViewById(R.id.tv_life_yuyue_img02);
		tv_yuyue03 = (TextView) yuyueHeadView
				.findViewById(R.id.tv_life_yuyue_img03);
		
		yuyue_more = (ImageView) yuyueHeadView.findViewById(R.id.life_bendi_yuyue_more);

		// All seven clickable views share onClick, which dispatches on the view id.
		layout_meixi.setOnClickListener(this);
		layout_yuyue.setOnClickListener(this);
		layout_communtiy.setOnClickListener(this);
		layout_event.setOnClickListener(this);

		yuyueImg01.setOnClickListener(this);
		yuyueImg02.setOnClickListener(this);
		yuyueImg03.setOnClickListener(this);// 点击头部预约商家打开预约详情界面
		
		yuyue_more.setOnClickListener(this);// 查看更多预约

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.life_yuyue_img01:
			if (NetUtils.hasNet(getActivity())) {
				// Each slot needs one more entry than its index: slot 1 needs size ≥ 1, slot 2 ≥
				// 2, slot 3 ≥ 3. If there are too few, break leaves the switch with no toast.
				if (orderList.size() <= 0) {
					break;
				}
				String io = orderList.get(0).getId();
				String tel = orderList.get(0).getTel();
				Intent intent0 = new Intent(getActivity(),
						LifeYuYueDetailActivity.class);
				intent0.putExtra("id", io);
				intent0.putExtra("tel", tel);
				startActivity(intent0);
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.life_yuyue_img02:
			if (NetUtils.hasNet(getActivity())) {
				if (orderList.size() <= 1) {
					break;
				}
				String io = orderList.get(1).getId();
				String tel = orderList.get(1).getTel();
				Intent intent01 = new Intent(getActivity(),
						LifeYuYueDetailActivity.class);
				intent01.putExtra("id", io);
				intent01.putExtra("tel", tel);
				startActivity(intent01);
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.life_yuyue_img03:
			if (NetUtils.hasNet(getActivity())) {
				if (orderList.size() <= 2) {
					break;
				}
				String io = orderList.get(2).getId();
				String tel = orderList.get(2).getTel();
				Intent intent02 = new Intent(getActivity(),
						LifeYuYueDetailActivity.class);
				intent02.putExtra("id", io);
				intent02.putExtra("tel", tel);
				startActivity(intent02);
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.layout_meixi:
			// A stored "login" value of "1" counts as logged in. Any other value sends the user to
			// LoginActivity when online.
			if (SharedPreHelper.getInstance().getStringData("login")
					.equals("1")) {
				// 是登录状态
				if (NetUtils.hasNet(getActivity())) {
					Intent intent = new Intent(getActivity(),
							LifeMeiXiActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				if (NetUtils.hasNet(getActivity())) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("fragment", "3");
					startActivity(intent);
					Toast.makeText(getActivity(), "请登陆", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}

			}
			break;
		// This tile and the "more" button both open LifeYuYueActivity, and neither checks login.
		case R.id.layout_yuyue:
			if (NetUtils.hasNet(getActivity())) {
				Intent intent1 = new Intent(getActivity(),
						LifeYuYueActivity.class);
				startActivity(intent1);
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.layout_community:
			if (NetUtils.hasNet(getActivity())) {
				Intent intent2 = new Intent(getActivity(),
						LifeCommunityActivity.class);
				startActivity(intent2);
			} else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.layout_event:
			if (SharedPreHelper.getInstance().getStringData("login")
					.equals("1")) {
				if (NetUtils.hasNet(getActivity())) {
					Intent intent3 = new Intent(getActivity(),
							LifeEventActivity.class);
					startActivity(intent3);
				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}

			} else {
				if (NetUtils.hasNet(getActivity())) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra("fragment", "3");
					startActivity(intent);
					Toast.makeText(getActivity(), "请登陆", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}

			}
			break;
		case R.id.life_bendi_yuyue_more:
			if (NetUtils.hasNet(getActivity())) {
				Intent intent = new Intent(getActivity(),
						LifeYuYueActivity.class);
				startActivity(intent);
			}else {
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
				.show();
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the dialog and posts to the server. The callback caches the body, fills the header and
	 * list, or shows a failure toast.
	 */
	private void getShopData(int page) {

		showProgressDialog();

		// Posted with no request parameters; the callbacks run on the thread that delivers
		// AjaxCallBack results.
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Shop/ulife",
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e(t);
						// Dismissed before parsing, so the dialog closes even when the body is not
						// valid JSON.
						dismissProgressDialog();
						try {
							JSONObject object = new JSONObject(t);
							// The raw body is cached once it parses, before its code is checked, so
							// an error response also replaces the cached copy.
							lifeMainDB.insert(t);
							// A parsed body whose code is not "10000" changes nothing on screen
							// and shows no toast.
							String code = object.optString("code");
							if ("10000".equals(code)) {
								Gson gson = new Gson();

								String order = object.optJSONObject("data")
										.optString("order");
								String order_list = object
										.optJSONObject("data").optString(
												"order_list");
								ArrayList<LifeOrderBean> orderBeans = gson
										.fromJson(
												order,
												new TypeToken<List<LifeOrderBean>>() {
												}.getType());
								ArrayList<LifeYuYueListBean> yuYueBeans = gson
										.fromJson(
												order_list,
												new TypeToken<List<LifeYuYueListBean>>() {
												}.getType());

								// Replaces the list that onClick reads, so the header clicks
								// follow the newest response. The three slots below again require
								// at least three entries.
								orderList = orderBeans;
								bitmap.display(yuyueImg01, orderBeans.get(0)
										.getImg());
								bitmap.display(yuyueImg02, orderBeans.get(1)
										.getImg());
								bitmap.display(yuyueImg03, orderBeans.get(2)
										.getImg());
								tv_yuyue01.setText("￥"
										+ orderBeans.get(0).getPrice());
								tv_yuyue02.setText("￥"
										+ orderBeans.get(1).getPrice());
								tv_yuyue03.setText("￥"
										+ orderBeans.get(2).getPrice());
								Message message = handler.obtainMessage();
								message.obj = yuYueBeans;
								message.what = 1;
								handler.sendMessage(message);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							// Only a JSON parse failure reaches this toast; a wrong code passes
							// silently.
							Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Network or HTTP failures also close the dialog before the toast, so it
						// cannot stay on screen after a failed request.
						dismissProgressDialog();
						Toast.makeText(getActivity(), "数据加载失败", Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * The dialog currently shown, or null after dismissProgressDialog has closed a visible one.
	 */
	ProgressDialog progressDialog;

	public void showProgressDialog() {
		// Closes any visible dialog first, so repeated calls leave only one on screen.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = new ProgressDialog(getActivity(), R.style.dialog);

		progressDialog.show();
		// The custom layout replaces the default progress content after show.
		progressDialog.setContentView(R.layout.dialog_layout);
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The dialog is 60% of the display width, truncated to int; a 1080-pixel-wide display
		// gives 648.
		lp.width = (int) (getActivity().getWindowManager().getDefaultDisplay()
				.getWidth() * 0.6);
		window.setAttributes(lp);
		((TextView) progressDialog.findViewById(R.id.tvLoad))
				.setText(R.string.header_hint_refresh_loading);
		// Touches outside the dialog don't close it, so it stays until a response or failure
		// arrives.
		progressDialog.setCanceledOnTouchOutside(false);

	}

	public void dismissProgressDialog() {
		// The reference is cleared only when the dialog was showing; a dialog that is already
		// hidden keeps its reference until showProgressDialog replaces it.
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
