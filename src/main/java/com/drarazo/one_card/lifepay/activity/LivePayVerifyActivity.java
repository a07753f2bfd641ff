/*
 * Confirmation step of a bill payment. It shows the unit, customer number, name and balance
 * carried in the starting intent's extras, lets the user pick a payment channel and an amount, and
 * posts the payment. The agreement checkbox switches the pay button on and off. The chosen channel
 * comes back from PaymentListActivity under request code 103, and the manager turns the extras,
 * channel and amount into the request parameters.
 */
package com.drarazo.one_card.lifepay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.model.biz.LivePayManager;
import com.drarazo.one_card.lifepay.model.entity.Payment;

/**
 *	生活缴费确认
 *
 */
public class LivePayVerifyActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout layoutPayment;
	private TextView tvPaymentName;
	private TextView tvpayunit;//单位名称
	private TextView tvcardno;//客户号
	private TextView tvcardname;//客户名称
	private TextView tvbalance;//余额
	private EditText etpayamount;//缴费金额
	private CheckBox cbProtocol;
	private TextView tvprotocol;
	private Button btnpay;
	
	/**
	 * Code of the last chosen Payment. It stays null until the user picks a channel in
	 * PaymentListActivity.
	 */
	private String channel;
	private Bundle extras = null;
	private LivePayManager manager;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the channel picker, request code 103, changes the channel;
		// cancelling keeps the previous choice.
		if(Activity.RESULT_OK==resultCode&&103==requestCode){
			Payment payment = data.getExtras().getParcelable("channel");
			tvPaymentName.setText(payment.getChannelText());
			channel = payment.getChannelCode();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_pay_verify);
		initView(getIntent());
	}
	
	private void initView(Intent intent) {
		manager = new LivePayManager(this);
		extras = intent.getExtras();
		
		// Everything below depends on the extras, so the views are bound and the listeners
		// attached only when extras are present.
		if(extras!=null){
			layoutPayment = (RelativeLayout) findViewById(R.id.layout_payment);
			tvPaymentName = (TextView) findViewById(R.id.tv_payment_value);
			tvpayunit = (TextView) findViewById(R.id.tv_pay_unit);
			tvcardno = (TextView) findViewById(R.id.tv_card_no);
			tvcardname = (TextView) findViewById(R.id.tv_card_name);
			tvbalance = (TextView) findViewById(R.id.tv_balance);
			etpayamount = (EditText) findViewById(R.id.et_pay_amount);
			cbProtocol = (CheckBox) findViewById(R.id.cb_protocol_agree_or_not);
			tvprotocol = (TextView) findViewById(R.id.tv_protocol);
			btnpay = (Button) findViewById(R.id.btn_pay);
			
			// These keys are read from the bundle that LivePayActivity builds through the
			// manager's getParams.
			String payUnitName = extras.getString("payName");
			String cardno = extras.getString("cardno");
			String cardName = extras.getString("cardName");
			String cardBalance = extras.getString("balance");
			
			tvpayunit.setText(payUnitName);
			tvcardno.setText(cardno);
			tvcardname.setText(cardName);
			tvbalance.setText(cardBalance);
			
			// On every change the pay button's enabled state follows the checkbox; before the
			// first change, the state comes from the layout.
			cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if(isChecked){
						btnpay.setEnabled(true);
					}else{
						btnpay.setEnabled(false);
					}
				}
			});
			

			layoutPayment.setOnClickListener(this);
			btnpay.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		if(layoutPayment.equals(view)){
			startActivityForResult(new Intent(this,PaymentListActivity.class), 103);
		}else if(btnpay.equals(view)){
			String payAmount = etpayamount.getText().toString().trim();
			// Only an empty trimmed amount is rejected here; no numeric or range check is made on
			// this screen.
			if(TextUtils.isEmpty(payAmount)){
				Toast.makeText(this, R.string.msg_empty_amount, Toast.LENGTH_SHORT).show();
			}else if(extras!=null){
				String url = "http://203.0.113.16:8080/common_payment_mobile_service/mobile/live/pay";
				// The request is built from the original extras, the chosen channel (null if none
				// was picked) and the amount. On success the reply goes to the manager's parser
				// together with this endpoint.
				RequestParams params = manager.getVerifyParams(extras, channel, payAmount);
				RequestManager.post(url, this, params, new RequestListener() {
					
					@Override
					public void requestSuccess(String response) {
						manager.parseResponse(
								"http://203.0.113.16:8080/common_payment_mobile_service/mobile/live/pay", 
								response);
					}
					
					@Override
					public void requestError(VolleyError e) {
						// A failed request does not show whether the payment reached the server,
						// so the message asks the user to confirm the result before retrying.
						Toast.makeText(LivePayVerifyActivity.this, "缴费请求失败，请确认缴费结果后再试", Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}
}
