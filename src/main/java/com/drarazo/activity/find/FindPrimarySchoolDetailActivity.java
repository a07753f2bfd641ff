/*
 * Shows a school detail page for the school level passed in the "type" extra. It posts that type
 * to the server's school list, puts the first school's name in the title bar and loads the
 * returned school_url in a WebView. The parsed list goes through the handler into schoolNameBeans,
 * and the drop-down popup built from that list lets the user pick another school. Picking one
 * reloads the page by joining the part of school_url before '=' with the chosen s_id. A progress
 * dialog is shown before each load and dismissed when the page finishes, when the network check
 * fails or when the request fails.
 */
package com.drarazo.activity.find;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.FindEduNameAdapter;
import com.drarazo.bean.FindSchoolNameBean;
import com.drarazo.bean.FindSchoolNewsBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPrimarySchoolDetailActivity extends BaseActivity {
	private WebView detailWebView;
	private ImageView schoolMark, back;
	private TextView titleContent, schoolName;
	private String type;
	private FinalHttp finalHttp;
	private FinalBitmap finalBitmap;
	/**
	 * Pieces of school_url split on '='. Only index 0 is read, as the stem to which a school id is
	 * appended.
	 */
	private String[] webUrl = null;
	private String school_url;
	private ArrayList<FindSchoolNameBean> nameBeans;
	/**
	 * List received through the handler and shown in the popup. Item clicks index into it by
	 * position, so it must be the same list that was given to the popup's adapter.
	 */
	private ArrayList<FindSchoolNameBean> schoolNameBeans;
	// 定义listview下拉数据
	private ListView schoolNameList;
	private PopupWindow mPopupWindow;
	private int mScreenHeight;
	private int mScreenWidth;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_find_edu_detail);
		handControl();
	}

	private void handControl() {
		// The level code read here is used in findViewById for the title and in processLogic as
		// the request's type parameter.
		type = getIntent().getStringExtra("type");
		Log.e("TAG", ">>>>>>>>>" + type);
	}

	@Override
	protected void findViewById() {
		schoolMark = (ImageView) findViewById(R.id.title_content_type_img);
		back = (ImageView) findViewById(R.id.titlebar_back);
		titleContent = (TextView) findViewById(R.id.title_content);
		schoolName = (TextView) findViewById(R.id.title_content_type);
		detailWebView = (WebView) findViewById(R.id.find_edu_detail_web);

		// Codes 1, 2 and 3 set the title to primary, middle and university level. Any other code
		// leaves the layout's own title text.
		if (type.equals("1")) {
			titleContent.setText("小学");
		}
		if (type.equals("2")) {
			titleContent.setText("中学");
		}
		if (type.equals("3")) {
			titleContent.setText("大学");
		}
		back.setOnClickListener(this);
		schoolName.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.titlebar_back:
			this.finish();
			break;
		case R.id.title_content_type:// 选择内容
			// Shows the down arrow while the list is open; the popup's dismiss listener sets it
			// back to up.
			schoolMark.setImageResource(R.drawable.find_school_name_img_down);
			// Builds the popup on the first click. On later clicks it only dismisses the existing
			// window, so the call below reopens that same window.
			initPopupWindow();
			mPopupWindow.showAsDropDown(view, -10,0);
			break;
		default:
			break;
		}

	}

	@Override
	protected void processLogic() {
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		finalHttp = new FinalHttp();
		showProgressDialog();
		// The callback runs once the response arrives. The progress dialog shown just above is
		// dismissed in both onSuccess and onFailure.
		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/school_list", params,
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						dismissProgressDialog();
						Log.e("TAG", ">>>>>>>>>>>>>>" + t);
						try {
							JSONObject jsonObject = new JSONObject(t);
							// getString throws JSONException if code is missing; the catch below
							// only prints it, so nothing is loaded.
							String code = jsonObject.getString("code");
							
							// The school list is parsed only when code equals "10000"; any other
							// code leaves the screen as laid out.
							if ("10000".equals(code)) {
								school_url = jsonObject.optString("school_url");
								JSONArray array = jsonObject
										.getJSONArray("school_list");
								nameBeans = new ArrayList<FindSchoolNameBean>();
								for (int i = 0; i < array.length(); i++) {
									FindSchoolNameBean nameBean = new FindSchoolNameBean();
									JSONObject object = array.getJSONObject(i);
									// Each entry needs both sch_name and s_id. A missing key
									// throws, and the handler message below is never sent, so none
									// of the entries reach the popup.
									nameBean.setSch_name(object
											.getString("sch_name"));
									nameBean.setS_id(object.getString("s_id"));
									nameBeans.add(nameBean);
								}
								// An empty list leaves the title text unchanged, but it is still
								// sent on to the handler.
								if (!nameBeans.isEmpty()) {
									Debuger.log_e("................."
											+ nameBeans.get(0).getSch_name());
									schoolName.setText(nameBeans.get(0)
											.getSch_name());
								}

								Message msg = handler.obtainMessage();
								msg.obj = nameBeans;
								// what = 1 selects the handler branch that stores the list for the
								// popup.
								msg.what = 1;
								handler.sendMessage(msg);

								// 保留 "=" 之前的部分，切换院校时拼接对应的 id
								webUrl = school_url.split("=");
								// 页面第一次加载网络渲染 传出第一个的id
								showProgressDialog();
								// Without a network, the second progress dialog is dismissed at
								// once and a toast reports no connection. Otherwise
								// MyWebViewClient closes the dialog when the page finishes.
								if (NetUtils.hasNet(getApplicationContext())) {
									detailWebView.getSettings()
											.setJavaScriptEnabled(true);
									detailWebView
											.setWebViewClient(new MyWebViewClient());
									detailWebView
											.loadUrl(school_url);
								} else {
									dismissProgressDialog();
									Toast.makeText(getApplicationContext(),
											"暂无网络连接", Toast.LENGTH_SHORT).show();
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					};

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dismissProgressDialog();
					}

				});
	}

	// 定义handler接受消息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The handler is created with the activity, so messages are handled on the UI thread.
			// what 2 passes a news bean to inintView, and what 1 stores the school list.
			switch (msg.what) {
			case 2:
				FindSchoolNewsBean content = (FindSchoolNewsBean) msg.obj;
				inintView(content);
				break;
			case 1:
				schoolNameBeans = new ArrayList<FindSchoolNameBean>();
				// The list carried by the message replaces the one created just above, so the
				// popup uses the same objects parsed in onSuccess.
				schoolNameBeans = (ArrayList<FindSchoolNameBean>) msg.obj;
				FindEduNameAdapter popListAdapter = new FindEduNameAdapter(
						schoolNameBeans, getApplicationContext());
				break;
			}
		};
	};

	private void inintView(FindSchoolNewsBean content) {
		
		// Creates a FinalBitmap image loader bound to the application context.
		finalBitmap = FinalBitmap.create(getApplicationContext());
	}

	/**
	 * 显示下拉listview页面
	 * 
	 */
	public void initPopupWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		} else {
			AddPopupWindow();
		}
	}

	public void AddPopupWindow() {
		// The screen size makes the popup full width and a quarter of the height. For example, on
		// a screen 1920 pixels tall the popup is 480 pixels tall.
		mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		View view = LayoutInflater.from(this).inflate(R.layout.find_viewpager_list, null);
		schoolNameList = (ListView) view.findViewById(R.id.theme_listview);
		schoolNameList.setVisibility(View.VISIBLE);

		FindEduNameAdapter adapter = new FindEduNameAdapter(schoolNameBeans, this.getApplicationContext());
		schoolNameList.setAdapter(adapter);
		schoolNameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes schoolNameBeans, the same list handed to the adapter above.
				schoolName.setText(schoolNameBeans.get(position).getSch_name());
				mPopupWindow.dismiss();
				schoolMark.setImageResource(R.drawable.find_school_name_img_up);

				showProgressDialog();
				if (NetUtils.hasNet(getApplicationContext())) {
					detailWebView.getSettings().setJavaScriptEnabled(true);
					detailWebView.setWebViewClient(new MyWebViewClient());
					// Example: a school_url of a?sid=7 splits into a?sid and 7, so picking a
					// school whose s_id is 12 loads a?sid=12. Only the text before the first '='
					// is kept.
					detailWebView.loadUrl(webUrl[0] + "="
							+ schoolNameBeans.get(position).getS_id());
				} else {
					dismissProgressDialog();
					Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mPopupWindow = new PopupWindow(view, mScreenWidth, mScreenHeight / 4);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup, which
		// setOutsideTouchable relies on.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.setFocusable(true);
		// Restores the up arrow however the popup closes, so the icon always matches the closed
		// state.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				schoolMark.setImageResource(R.drawable.find_school_name_img_up);
			}
		});
	}
	
	/**
	 * Only hooks page completion, to close the progress dialog opened before each load.
	 */
	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}
	}
}
