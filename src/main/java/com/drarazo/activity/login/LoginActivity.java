/*
 * Login screen that can be opened from several places and routes the user onward afterwards. The
 * launching intent may carry a fragment tab name and up to four shop URLs; findViewById reads them
 * once, and they decide where the back button and a successful login lead. login posts the typed
 * username and password. On an accepted reply it saves the returned user fields into
 * SharedPreHelper, marks login as "1", and then finishes or opens the next screen. Register and
 * forgot-password both open RegisterActivity and differ only in the find_passwd extra.
 */
package com.drarazo.activity.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.MainActivity;
import com.drarazo.activity.shop.ShopNewWebViewActivity;
import com.drarazo.activity.shop.ShopTitleDetailActivity;
import com.drarazo.activity.shop.ShopTypeWebViewActivity;
import com.drarazo.activity.shop.ShopWebViewActivity;
import com.drarazo.bean.UserInfoBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

//登陆界面
public class LoginActivity extends BaseActivity {

	private ImageView back;
	//登陆
	private ImageView login;
	//注册
	private ImageView register;
	private EditText text_username, text_password;
	private RelativeLayout forgetPasswd;
	private FinalHttp finalHttp;
	/**
	 * Fragment tab name passed by the caller, null when none was given. "news_detail" and "event"
	 * mean return by finishing; any other value means reopen MainActivity on that tab.
	 */
	private String tab;
	/**
	 * Shop page URLs to resume after login; each non-null one is forwarded to its own shop
	 * activity.
	 */
	private String shop_order_url;
	private String shop_order_new_url;
	private String shop_title_order_url;
	private String shop_type_order_url;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void findViewById() {
		tab = getIntent().getStringExtra("fragment");
		shop_order_url = getIntent().getStringExtra("shop_order_url");
		shop_title_order_url = getIntent()
				.getStringExtra("shop_title_order_url");
		shop_type_order_url = getIntent()
				.getStringExtra("shop_type_order_url");
		shop_order_new_url = getIntent().getStringExtra("shop_order_new_url");
		login = (ImageView) findViewById(R.id.mxh_login);
		register = (ImageView) findViewById(R.id.mxh_register);
		text_username = (EditText) findViewById(R.id.register_username);
		text_password = (EditText) findViewById(R.id.register_password);
		forgetPasswd = (RelativeLayout) findViewById(R.id.personal_froget_passwd);
		back = (ImageView) findViewById(R.id.titlebar_back);
		register.setOnClickListener(this);
		login.setOnClickListener(this);
		back.setOnClickListener(this);
		forgetPasswd.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.mxh_register:
			Intent intent1 = new Intent(getApplicationContext(),
					RegisterActivity.class);
			// RegisterActivity uses the find_passwd value as its title: "修改密码" selects password
			// change, and anything else selects registration.
			intent1.putExtra("find_passwd", "注册");
			startActivity(intent1);
			break;
		case R.id.mxh_login:
			login();
			break;
		case R.id.personal_froget_passwd:
			Intent intent2 = new Intent(LoginActivity.this,
					RegisterActivity.class);
			intent2.putExtra("find_passwd", "修改密码");
			startActivity(intent2);
			break;
		// Example: tab "home" starts MainActivity with fragmentTab "home" and closes this screen,
		// while a null tab or "event" only closes it.
		case R.id.titlebar_back:
			if (tab != null) {
				if (tab.equals("news_detail") || tab.equals("event")) {
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					intent.putExtra("fragmentTab", tab);
					startActivity(intent);
					finish();
				}
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The typed username is saved to SharedPreHelper before the request and read back for the form
	 * field, so it stays stored even if the login fails. On success it is overwritten with the
	 * nickname from the reply.
	 */
	private void login() {
		finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		SharedPreHelper.getInstance().setData("username",
				text_username.getText().toString());
		Log.e("TAG",
				"username"
						+ SharedPreHelper.getInstance().getStringData(
								"username"));
		params.put("username", SharedPreHelper.getInstance().getStringData(
				"username"));
		params.put("password", text_password.getText().toString());
		showProgressDialog("正在登陆中...");
		finalHttp.post("http://203.0.113.10/mxh/wap.php/User/phoneLogin", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e(t);
						try {
							JSONObject object = new JSONObject(t);
							String code = object.optString("code");
							String msg = object.optString("msg");
							String info = object.optString("info");
							// Success needs code "10000" and a non-empty info string. A "10000"
							// reply with an empty info, or any other code, shows the server msg
							// instead.
							if ("10000".equals(code)) {
								if (!"".equals(info)) {
									Gson gson = new Gson();
									UserInfoBean bean = gson.fromJson(info,
											UserInfoBean.class);
									// The user fields are saved before any navigation, and the
									// login flag "1" is written last.
									SharedPreHelper.getInstance().setData(
											"userid", bean.getUserid());
									SharedPreHelper.getInstance().setData(
											"userImg", bean.getBig_img());
									SharedPreHelper.getInstance().setData(
											"token", bean.getToken());
									SharedPreHelper.getInstance().setData(
											"phone", bean.getPhone());
									SharedPreHelper.getInstance().setData(
											"username", bean.getNick_name());
									SharedPreHelper.getInstance().setData(
											"payid", bean.getPay_id());
									SharedPreHelper.getInstance().setData(
											"login", "1");
									dismissProgressDialog();
									// This tab routing mirrors the back button: a null tab,
									// "news_detail" or "event" just finish, and any other tab
									// reopens MainActivity on that tab.
									if (tab == null) {
										showToast("登陆成功");
										finish();
									} else if (tab.equals("news_detail") || tab.equals("event")) {
										showToast("登陆成功");
										finish();
									} else {
										Intent intent = new Intent(
												getApplicationContext(),
												MainActivity.class);
										intent.putExtra("fragmentTab", tab);
										startActivity(intent);
										finish();
										showToast("登陆成功");
									}
									// The shop URL checks run after the tab routing and
									// independently of each other. Every non-null URL starts its
									// activity, with the URL passed under a login_ extra key.
									if (shop_order_url != null) {
										Intent intent = new Intent(
												getApplicationContext(),
												ShopWebViewActivity.class);
										intent.putExtra(
												"login_shop_order_url",
												shop_order_url);
										startActivity(intent);
										finish();
									}
									if (shop_order_new_url != null) {
										Intent intent = new Intent(
												getApplicationContext(),
												ShopNewWebViewActivity.class);
										intent.putExtra(
												"login_shop_order_new_url",
												shop_order_new_url);
										startActivity(intent);
										finish();
									}
									if (shop_title_order_url != null) {
										Intent intent = new Intent(
												getApplicationContext(),
												ShopTitleDetailActivity.class);
										intent.putExtra(
												"login_shop_title_order_url",
												shop_title_order_url);
										startActivity(intent);
										finish();
									}
									if (shop_type_order_url != null) {
										Intent intent = new Intent(
												getApplicationContext(),
												ShopTypeWebViewActivity.class);
										intent.putExtra(
												"login_shop_title_order_url",
												shop_type_order_url);
										startActivity(intent);
										finish();
									}

								} else {
									showToast(msg);
									dismissProgressDialog();
								}
							} else {
								showToast(msg);
								dismissProgressDialog();
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON is treated as a failed login, just
							// like the network failure below.
							e.printStackTrace();
							dismissProgressDialog();
							showToast("登陆失败");
						}
					};

					// On a network or HTTP failure, closes the progress dialog opened before the
					// post and shows a generic failure toast.
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dismissProgressDialog();
						showToast("登陆失败");
					}

				});
	}
}
