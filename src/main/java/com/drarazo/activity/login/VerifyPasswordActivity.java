/*
 * Collects a new password twice, checks it, and posts it to one of two server endpoints together
 * with the phone number and verification code that came in the launching Intent. A tap on the done
 * button reaches onClickEvent, which calls getData to validate and then choose verifyPasswd
 * (registration) or MissPasswd (password change) from the "regMark" extra. Both request methods
 * parse a JSON reply holding "code" and "msg". On code "10000" the phone number is saved under
 * "username" and the screen closes. Any other code reopens RegisterActivity with a "find_passwd"
 * label and closes this screen.
 */
package com.drarazo.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.SharedPreHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyPasswordActivity extends BaseActivity {

	/**
	 * The two entries must be identical and must each pass the pattern in getData before anything
	 * is sent.
	 */
	private EditText firstPasswd, secPasswd;
	private TextView register_ok;
	/**
	 * telNum and ver are re-read from the Intent on every done tap, not once at start-up.
	 */
	private String telNum;
	private String ver;
	private FinalHttp finalHttp;
	/**
	 * mark "1" selects registration. Any other value selects password change.
	 */
	private String password, mark;
	private SharedPreferences preferences;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_verify_password);
	}

	@Override
	protected void findViewById() {
		firstPasswd = (EditText) findViewById(R.id.first_passwd);
		secPasswd = (EditText) findViewById(R.id.sec_password);
		register_ok = (TextView) findViewById(R.id.mxh_lverify_password);
		// The activity itself is the click listener, so the done tap is handled in onClickEvent.
		register_ok.setOnClickListener(this);
		handControl();
	}

	@Override
	protected void setListener() {
	}

	private void handControl() {
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.mxh_lverify_password:// 完成
			getData();

			break;

		default:
			break;
		}

	}

	private void getData() {
		telNum = getIntent().getStringExtra("phoneNum");
		ver = getIntent().getStringExtra("verify");
		mark = getIntent().getStringExtra("regMark");

		// The whole string must be 6 to 16 ASCII letters or digits. "abc123" passes, "abc12" (5
		// chars) fails, and "abc 123" fails on the space.
		Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
		Matcher m1 = pattern.matcher(firstPasswd.getText().toString());
		Matcher m2 = pattern.matcher(secPasswd.getText().toString());
		/* 验证两次输入的密码是否一致 */
		if (!firstPasswd.getText().toString().equals("")
				&& !secPasswd.getText().toString().equals("")) {
			if (m1.matches() && m2.matches()) {
				if (!firstPasswd.getText().toString()
						.equals(secPasswd.getText().toString())) {
					showToast(R.string.twice_password);
				} else {
					// Because the pattern rejects whitespace, trim does not change a password that
					// reaches this point.
					password = firstPasswd.getText().toString().trim();// 得到登录密码
					if (mark.equals("1")) {
						verifyPasswd(telNum, ver, password);
					} else {
						MissPasswd(telNum, ver, password);
					}
				}
			} else {
				showToast(R.string.password_style);
			}
		} else {
			showToast(R.string.password_type);
		}

	}

	private void verifyPasswd(final String telNum, String ver,
			final String password) {
		AjaxParams params = new AjaxParams();
		params.put("tel", telNum);
		params.put("verify", ver);
		params.put("password", password);
		Log.e("TAG", "tel" + telNum);
		Log.e("TAG", "verify" + ver);
		finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/User/registerNewUser",
				params, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e("TAG", t);
						try {
							JSONObject object = new JSONObject(t);
							String code = object.optString("code");
							String msg = object.optString("msg");
							// The code is compared as a string, so a numeric 10000 in the JSON
							// still matches after optString.
							if ("10000".equals(code)) {
								showToast(msg);
								SharedPreHelper.getInstance().setData(
										"username", telNum);
								finish();
							} else {
								showToast(msg);
								Intent intent = new Intent(
										getApplicationContext(),
										RegisterActivity.class);
								intent.putExtra("find_passwd", "注册");
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("数据解析失败");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showToast("网络连接失败");
					}
				});
	}

	/**
	 * Follows the same flow as verifyPasswd but posts to the password-change endpoint and labels
	 * the RegisterActivity return differently.
	 */
	private void MissPasswd(final String telNum, String ver,
			final String password) {
		AjaxParams params = new AjaxParams();
		params.put("tel", telNum);
		params.put("verify", ver);
		params.put("password", password);
		Log.e("TAG", "tel" + telNum);
		Log.e("TAG", "verify" + ver);
		finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/User/modifyPassword",
				params, new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e("TAG", t);
						try {
							JSONObject object = new JSONObject(t);
							String code = object.optString("code");
							String msg = object.optString("msg");
							if ("10000".equals(code)) {
								showToast(msg);
								SharedPreHelper.getInstance().setData(
										"username", telNum);
								finish();
							} else {
								showToast(msg);
								Intent intent = new Intent(
										getApplicationContext(),
										RegisterActivity.class);
								intent.putExtra("find_passwd", "修改密码");
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("数据解析失败");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showToast("网络连接失败");
					}
				});
	}


}
