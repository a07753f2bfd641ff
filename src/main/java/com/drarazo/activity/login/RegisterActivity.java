/*
 * First step of registration or password change: the user enters a phone number, requests a
 * verification code, and then types the four-digit code. The find_passwd extra sets the title and
 * regMark. The code request goes to get_code with reg=1 for registration, and without reg
 * otherwise. A successful request posts what=1 to the handler, which toasts the server message and
 * starts a 90-second countdown that locks the request button. Submitting a well-formed code passes
 * the phone, code and regMark to VerifyPasswordActivity and closes this screen.
 */
package com.drarazo.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.NetUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

	private EditText phonenum;
	private Button getVer;
	private Button register;
	private ImageView back;
	private FinalHttp finalHttp;
	private String ver, tel;
	private EditText veriftext;
	private TimeCount timeCount;
	private TextView ungetauthcode;// 没有获取到验证码
	/**
	 * Mode flag forwarded to VerifyPasswordActivity: "2" for password change, "1" for
	 * registration.
	 */
	private String regMark;
	private TextView titleName;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_register);

	}

	/**
	 * The timer is created on the first successful code request and then reused; each later
	 * success restarts it at 90 seconds, ticking once per second.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(getApplicationContext(), (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				if (timeCount == null) {
					timeCount = new TimeCount(90000, 1000);
				}
				timeCount.start();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void findViewById() {

		// 获取手机号
		phonenum = (EditText) findViewById(R.id.phonetext);
		// 获取验证码
		getVer = (Button) findViewById(R.id.getVer);

		ungetauthcode = (TextView) findViewById(R.id.ungetauthcode);
		register = (Button) findViewById(R.id.gets);

		veriftext = (EditText) findViewById(R.id.veriftext);

		back = (ImageView) findViewById(R.id.titlebar_back);

		titleName = (TextView) findViewById(R.id.title_textView);
		String titleNam = getIntent().getStringExtra("find_passwd");
		titleName.setText(titleNam);
		// Requires the find_passwd extra. LoginActivity passes either "注册" or "修改密码".
		if (titleNam.equals("修改密码")) {
			register.setText(titleNam);
			regMark = "2";
		} else {
			register.setText("注册");
			regMark = "1";
		}

		register.setOnClickListener(this);

		getVer.setOnClickListener(this);

		back.setOnClickListener(this);

		handControl();
	}

	/**
	 * 控制手机，获取手机号
	 */
	private void handControl() {

		// Prefills the phone field from the SIM line number when one is available. A number
		// containing "+" loses its first three characters, such as a "+86" prefix, leaving the
		// local digits.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String num = telManager.getLine1Number();

		Log.i("TT	", "注册时获取的电话 == " + num);

		if (null == num || "".equals(num)) {

			phonenum.setText("");

		} else {
			if (num.contains("+")) {
				phonenum.setText(num.substring(3));
			} else {
				phonenum.setText(num);
			}
		}
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * Cancels the countdown so its callbacks stop updating this screen's button and hint after
	 * destroy.
	 */
	@Override
	protected void onDestroy() {
		if (timeCount != null) {
			timeCount.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {
		// The code field is read on every click, but only the submit branch uses it.
		ver = veriftext.getText().toString().trim();
		switch (view.getId()) {
		case R.id.gets:
			// 检查验证码
			if (ver.length() == 4 && ver.matches("^\\d{4}$")) {
				if (NetUtils.hasNet(getApplicationContext())) {
					Intent intent = new Intent(getApplicationContext(),
							VerifyPasswordActivity.class);
					intent.putExtra("phoneNum", phonenum.getText().toString()
							.trim());
					intent.putExtra("verify", ver);
					intent.putExtra("regMark", regMark);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "网络无连接",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "验证码必须为4数字或字母",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.getVer:

			// 检查手机号
			Pattern phone_pattern = Pattern
					.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$");
			Matcher phone_matcher = phone_pattern.matcher(phonenum.getText()
					.toString());
			if (!phone_matcher.matches()) {
				Toast.makeText(getApplicationContext(), "手机号格式不对",
						Toast.LENGTH_SHORT).show();
				break;
			}
			tel = phonenum.getText().toString().trim();
			Log.e("TAG", tel);
			if (NetUtils.hasNet(getApplicationContext())) {
				// The mode is taken from the title text here, not from regMark; only the exact
				// title "注册" requests a registration code.
				if (titleName.getText().toString().equals("注册")) {
					getData(tel, "1");
				} else {
					getMissData(tel);
				}
			} else {
				Toast.makeText(getApplicationContext(), "网络无连接",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.titlebar_back:
			finish();
			break;

		default:
			break;
		}
	}

	// 请求修改密码的验证码
	private void getMissData(final String tel) {

		// The post is started from a new thread. A reply with code "10000" goes through the
		// handler to start the countdown, and other codes show the server msg. An unparseable
		// reply or a missing code field is only logged, because getString throws JSONException.
		new Thread() {
			@Override
			public void run() {
				finalHttp = new FinalHttp();
				AjaxParams params = new AjaxParams();
				params.put("tel", tel);
				Log.e("TAG", "hhhhhhh");
				finalHttp.post("http://203.0.113.10/mxh/wap.php/User/get_code", params,
						new AjaxCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								Log.e("TAG", ">>>>>>>" + t);
								try {
									JSONObject object = new JSONObject(t);
									String code = object.getString("code");
									String msg = object.optString("msg");
									if ("10000".equals(code)) {
										Message message = handler
												.obtainMessage();
										message.obj = msg;
										message.what = 1;
										handler.sendMessage(message);
									} else {
										showToast(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							};

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								showToast("获取验证码失败");
							}

						});

				super.run();
			}
		}.start();
	}

	// 请求注册的验证码
	private void getData(final String phoneNum, final String reg) {

		// Same flow as getMissData, but it also sends the reg field, which is always "1" from the
		// only caller.
		new Thread() {
			@Override
			public void run() {
				finalHttp = new FinalHttp();
				AjaxParams params = new AjaxParams();
				params.put("tel", phoneNum);
				params.put("reg", reg);
				Log.e("TAG", "hhhhhhh");
				finalHttp.post("http://203.0.113.10/mxh/wap.php/User/get_code", params,
						new AjaxCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								Log.e("TAG", ">>>>>>>" + t);
								try {
									JSONObject object = new JSONObject(t);
									String code = object.getString("code");
									String msg = object.optString("msg");
									if ("10000".equals(code)) {
										Message message = handler
												.obtainMessage();
										message.obj = msg;
										message.what = 1;
										handler.sendMessage(message);
									} else {
										showToast(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							};

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								showToast("获取验证码失败");
							}

						});

				super.run();
			}
		}.start();
	}

	/**
	 * 验证码定时器
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * When the countdown ends, the request button is enabled again with the retry label.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			getVer.setEnabled(true);
			getVer.setClickable(true);
			getVer.setText("重新获取");

		}

		/**
		 * Example: with 9500 ms left, integer division gives 9, so the label shows 9 seconds.
		 * Since 9 is at or below 10, the no-code hint becomes visible; nothing in this class hides
		 * it again.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getVer.setEnabled(false);
			getVer.setClickable(false);
			getVer.setText("重新获取(" + millisUntilFinished / 1000 + ")秒");

			if (millisUntilFinished / 1000 <= 10) {
				ungetauthcode.setVisibility(View.VISIBLE);
			}
		}
	}

}
