/*
 * Login screen that accepts either a password or an SMS code. A radio group chooses the mode by
 * swapping which input block is visible and flipping isPwd. The countdown button requests an SMS
 * code for the entered phone number, and the login button checks the fields for the active mode
 * before posting to the password or the SMS login endpoint. All three requests hand their reply
 * and endpoint to LoginManager.parseResponse, and network errors log the error and show a toast.
 * Each resume refills the phone field from the number the manager returns.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.utils.LogUtils;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.Framework.view.TimeButton;
import com.drarazo.one_card.lifepay.model.biz.LoginManager;

/**
 * 用户登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	private LinearLayout layoutPwd;
	private RelativeLayout layoutMsg;
	private RadioGroup mRadioGroup;
	/**
	 * Starts false, which is SMS mode. The radio listener changes it only when the selection
	 * changes, so the layout's initial visibility must show the SMS block and hide the password
	 * block.
	 */
	private boolean isPwd = false;
	
	private EditText etPhoneNo;
	private EditText etMsg;
	private EditText etPwd;
	
	private Button btnLogin;
	private Button btnRegister;
	
	private TimeButton timeButton;
	private ImageView imageView;
	
	private LoginManager manager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_card);
		assignViews(savedInstanceState);
	}
	
	private void assignViews(Bundle savedInstanceState){
		setActionBarTitle(R.string.title_activity_login);
		manager = new LoginManager(this);
		
		imageView = (ImageView) findViewById(R.id.niv_login_top);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_login_mode);
		etPhoneNo = (EditText) findViewById(R.id.et_login_phone_no);
		etMsg = (EditText) findViewById(R.id.et_login_phone_msg);
		etPwd = (EditText) findViewById(R.id.et_login_pwd);
		layoutMsg = (RelativeLayout) findViewById(R.id.layout_login_msg);
		layoutPwd = (LinearLayout) findViewById(R.id.layout_login_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login_submit);
		btnRegister = (Button) findViewById(R.id.btn_login_register);
		
		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// Reads the group's current checked id rather than the checkedId argument. Any id
				// other than the two known buttons leaves the visibility and mode as they were.
				int radioId = radioGroup.getCheckedRadioButtonId();
				if(radioId==R.id.rb_login_msg){
					layoutMsg.setVisibility(View.VISIBLE);
					layoutPwd.setVisibility(View.GONE);
					isPwd = false;
				}else if(radioId ==R.id.rb_login_pwd){
					layoutMsg.setVisibility(View.GONE);
					layoutPwd.setVisibility(View.VISIBLE);
					isPwd = true;
				}
			}
		});
		
		timeButton = (TimeButton) findViewById(R.id.btn_login_send_msg);
		// Passes the saved state to the countdown button; onDestroy calls its onDestroy, so the
		// button follows the activity's lifecycle.
		timeButton.onCreate(savedInstanceState);
		// Sets the button text shown before the countdown and during it, and a length of 10 *
		// 1000.
		timeButton.setTextBefore("获取验证码").setTextAfter("秒后重新获取").setLenght(10*1000);
		timeButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, including the return from RegisterActivity. A non-empty stored
		// number replaces the field's text; an empty one leaves whatever was typed.
		String cellphone = manager.getCellPhone();
		if(!TextUtils.isEmpty(cellphone)){
			etPhoneNo.setText(cellphone);
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		timeButton.onDestroy();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		// The trimmed phone number is read on every click, even for the register button, which
		// does not use it.
		String phoneNo = etPhoneNo.getText().toString().trim();
		if(view.equals(timeButton)){
			if(TextUtils.isEmpty(phoneNo)){
				Toast.makeText(this, R.string.msg_empty_phone_no, Toast.LENGTH_SHORT).show();
			}else{
				getMessage(phoneNo);
			}
		}else if(view.equals(btnLogin)){
			if(TextUtils.isEmpty(phoneNo)){
				Toast.makeText(this, R.string.msg_empty_phone_no, Toast.LENGTH_SHORT).show();
			}else{
				String url;
				RequestParams params ;
				// The mode decides which field is required and which endpoint is called. In either
				// mode an empty field only shows a toast and sends nothing.
				if(isPwd){
					String passwd = etPwd.getText().toString().trim();
					if(TextUtils.isEmpty(passwd)){
						Toast.makeText(this, R.string.msg_empty_passwd, Toast.LENGTH_SHORT).show();
					}else{
						url = "http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/login";
						params = manager.getPasswdParams(phoneNo, passwd);
						requestLogin(url,params);
					}
				}else{
					String msgcode = etMsg.getText().toString().trim();
					if(TextUtils.isEmpty(msgcode)){
						Toast.makeText(this, R.string.msg_empty_phone_sms, Toast.LENGTH_SHORT).show();
					}else{
						url = "http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/smslogin";
						params = manager.getSmsParams(phoneNo, msgcode);
						requestLogin(url,params);
					}
				}
			}
		}else if(view.equals(btnRegister)){
			startActivity(new Intent(this, RegisterActivity.class));
		}
	}
	
	private void getMessage(String phoneNo){
		// Posts the phone number to request an SMS code. On success the reply and endpoint go to
		// the manager's parser; on a network error the error is logged and shown as a toast.
		RequestParams params = manager.getSmsCode(phoneNo);
		RequestManager.post("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/sendsmscode", 
				this, params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				manager.parseResponse(
						"http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/sendsmscode", 
						response);
			}
			
			@Override
			public void requestError(VolleyError e) {
				LogUtils.i(e.getMessage());
				Toast.makeText(LoginActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void requestLogin(final String url,RequestParams params){
		// url is final so that the listener can hand the endpoint actually called, password or SMS
		// login, to parseResponse.
		RequestManager.post(url, LoginActivity.class, params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				manager.parseResponse(url,response);
			}

			@Override
			public void requestError(VolleyError e) {
				LogUtils.i(e.getMessage());
				Toast.makeText(LoginActivity.this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
