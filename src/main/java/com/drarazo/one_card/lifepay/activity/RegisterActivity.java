/*
 * Registers a user by phone number, SMS verification code and password. Typing in the phone field
 * drives a TextWatcher that enables the countdown send-code button only at 11 characters. Clicks
 * are routed through onClick: the send-code button leads to getMessage, and the submit button
 * leads to registerRequest. Both post through RequestManager and hand a successful response to
 * RegisterManager.parseResponse, keyed by the same endpoint URL. TimeButton has to be given the
 * saved state in assignViews and stopped in onDestroy.
 */
package com.drarazo.one_card.lifepay.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.utils.LogUtils;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.Framework.view.TimeButton;
import com.drarazo.one_card.lifepay.model.biz.RegisterManager;

/**
 * 
 * 手机注册
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPhone;
	private EditText etMsg;
	private EditText etPwd;
	private TimeButton timeButton;
	private Button btnRegister;
	private RegisterManager manager;

	/**
	 * onTextChanged runs before afterTextChanged, so text already holds the current content when
	 * the length is checked. For example, 10 digits keeps the button disabled and an 11th enables
	 * it. The text is not trimmed, so spaces count toward the 11.
	 */
	TextWatcher textWatcher = new TextWatcher() {

		// Starts empty, so nothing is enabled until the first edit.
		CharSequence text = "";

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			text = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (!TextUtils.isEmpty(text) && text.length() == 11) {
				timeButton.setEnabled(true);
			} else {
				timeButton.setEnabled(false);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_card);
		assignViews(savedInstanceState);
	}

	private void assignViews(Bundle savedInstanceState) {
		setActionBarTitle(R.string.title_activity_register);

		manager = new RegisterManager(this);
		etPhone = (EditText) findViewById(R.id.et_register_phone_no);
		etMsg = (EditText) findViewById(R.id.et_register_phone_msg);
		etPwd = (EditText) findViewById(R.id.et_register_pwd);

		timeButton = (TimeButton) findViewById(R.id.btn_register_send_msg);
		btnRegister = (Button) findViewById(R.id.btn_register_submit);
		// The watcher only fires on edits, so the button must start disabled or an empty field
		// could request a code.
		timeButton.setEnabled(false);

		etPhone.addTextChangedListener(textWatcher);
		btnRegister.setOnClickListener(this);
		timeButton.setOnClickListener(this);

		timeButton.onCreate(savedInstanceState);
		// The countdown length is 10 * 1000L milliseconds, which is 10 seconds.
		timeButton.setTextBefore("获取验证码").setTextAfter("秒后重新获取").setLenght(10 * 1000L);
	}

	@Override
	public void onClick(View view) {

		// Views are matched by identity. Fields are checked in the order phone, SMS code,
		// password, and the first empty one shows its toast and stops. Trimming makes a
		// whitespace-only entry count as empty.
		if (view.equals(btnRegister)) {
			// 注册
			String phoneNo = etPhone.getText().toString().trim();
			String phoneMsg = etMsg.getText().toString().trim();
			String phonePwd = etPwd.getText().toString().trim();

			if (TextUtils.isEmpty(phoneNo)) {
				Toast.makeText(this, R.string.msg_empty_phone_no,
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(phoneMsg)) {
				Toast.makeText(this, R.string.msg_empty_phone_sms,
						Toast.LENGTH_SHORT).show();

			} else if (TextUtils.isEmpty(phonePwd)) {
				Toast.makeText(this, R.string.msg_empty_pwd, Toast.LENGTH_SHORT)
						.show();

			} else {
				registerRequest(phoneNo, phoneMsg, phonePwd);
			}

		} else if (view.equals(timeButton)) {
			// 获取验证码
			String phoneNo = etPhone.getText().toString().trim();
			// Only emptiness is checked here; the 11-character rule is enforced solely by the
			// button's enabled state.
			if (TextUtils.isEmpty(phoneNo)) {
				Toast.makeText(this, R.string.msg_empty_phone_no,
						Toast.LENGTH_SHORT).show();
			} else {
				getMessage(phoneNo);
			}
		}
	}

	private void registerRequest(String phoneNo, String phoneMsg,
			String phonePwd) {
		final RequestParams registerParams = manager.getRegisterParams(phoneNo,
				phoneMsg, phonePwd);

		// The same URL string is passed to parseResponse on success, so the manager can tell which
		// request the result belongs to. The two copies must stay identical.
		RequestManager.post("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/register",
				this, registerParams, new RequestListener() {

					@Override
					public void requestSuccess(String result) {
						manager.parseResponse("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/register",
								result);
					}

					@Override
					public void requestError(VolleyError error) {
						// On failure the error is logged and a toast is shown; nothing retries.
						LogUtils.i(error.getMessage());
						Toast.makeText(RegisterActivity.this, "注册失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void getMessage(String phoneNo) {
		final RequestParams params = manager.getSmsCode(phoneNo);
		RequestManager.post("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/sendsmscode",
				this, params, new RequestListener() {

					@Override
					public void requestSuccess(String result) {
						manager.parseResponse("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/sendsmscode",
								result);
					}

					@Override
					public void requestError(VolleyError error) {
						LogUtils.i(error.getMessage());
						Toast.makeText(RegisterActivity.this, R.string.msg_error_network,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// 记得在Activity的onDestroy中停止倒计时
		timeButton.onDestroy();
		// The countdown is stopped before super.onDestroy so it does not outlive the activity.
		super.onDestroy();
	}

}
