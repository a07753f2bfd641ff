/*
 * Form for paying a fixed-line phone or broadband account. The user picks charge type, operator,
 * city and payment channel, enters the account number and amount, and the recharge is posted to
 * the server. Operators come from TelBroadManager.getOperators and fill a multi-line radio group.
 * City and payment channel are restored from the manager and can be changed through
 * CityListActivity and PaymentListActivity, whose results return under request codes 104 and 103.
 * The manager builds the request parameters, and the raw reply is handed to manager.parseResponse.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.Framework.view.MultiLineRadioGroup;
import com.drarazo.one_card.lifepay.model.biz.TelBroadManager;
import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;
import com.drarazo.one_card.lifepay.model.entity.Payment;

import java.util.List;

public class BroadbandPayActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The charge-type listener sets this to 1 for broadband and 2 for telephone, and sets subject
	 * at the same time.
	 */
	private int chargeType = 0;
	private RadioGroup radioGroup;
	private MultiLineRadioGroup operatorsRadioGroup;
	private RelativeLayout layoutCity;
	private RelativeLayout layoutPayment;
	private TextView tvCityName;
	private TextView tvPaymentName;
	private EditText etRechargeNo;
	private EditText etAmount;
	private Button btnRecharge;
	/**
	 * Indexes match the operator radio group, so a checked position maps straight to an entry
	 * here.
	 */
	private List<Broadband> operatorList;

	private TelBroadManager manager;

	private String reChargeNo;
	private String reChargeAmount;

	private String subject;
	private CityInfo cityInfo;
	private Payment mPayment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the earlier city or payment channel in place.
		if (RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			if (104 == requestCode) {
				cityInfo = (CityInfo) bundle.get("cityInfo");
				tvCityName.setText(cityInfo.getCityname());
			} else if (103 == requestCode) {
				mPayment = (Payment) bundle.getParcelable("channel");
				tvPaymentName.setText(mPayment.getChannelText());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_broad_pay);
		setActionBarTitle(R.string.title_activity_tel_broad_pay);
		initView();
	}

	private void initView() {
		manager = new TelBroadManager(this);
		radioGroup = (RadioGroup) findViewById(R.id.rg_tel_broad);
		operatorsRadioGroup = (MultiLineRadioGroup) findViewById(R.id.rg_tel_broad_pay_operator);
		tvCityName = (TextView) findViewById(R.id.tv_electricity_city_name);
		layoutCity = (RelativeLayout) findViewById(R.id.layout_tel_broad_city);
		layoutPayment = (RelativeLayout) findViewById(R.id.layout_tel_broad_payment);
		etRechargeNo = (EditText) findViewById(R.id.et_tel_broad_no);
		etAmount = (EditText) findViewById(R.id.et_tel_broad_amount);
		btnRecharge = (Button) findViewById(R.id.btn_tel_broad_rechare);
		tvPaymentName = (TextView) findViewById(R.id.tv_tel_broad_payment_value);

		operatorList = manager.getOperators();
		for (Broadband operator : operatorList) {
			operatorsRadioGroup.append(operator.getName());
		}
		// Checks the first operator up front so a selection exists by default.
		operatorsRadioGroup.setItemChecked(0);

		this.radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the checked id from the group rather than from the checkedId
						// argument; both name the button that is now checked.
						int radioButtonId = group.getCheckedRadioButtonId();
						if (R.id.rb_tel_broad_b == radioButtonId) {
							chargeType = 1;
							subject = getResources().getString(
									R.string.msg_recharge_broad);
						} else if (R.id.rb_tel_broad_t == radioButtonId) {
							chargeType = 2;
							subject = getResources().getString(
									R.string.msg_recharge_tel);
						}
					}
				});
		this.layoutPayment.setOnClickListener(this);
		this.layoutCity.setOnClickListener(this);
		this.btnRecharge.setOnClickListener(this);
		// The first child is checked after the listener is set, so the listener fires and fills
		// chargeType and subject before any tap.
		RadioButton radioButton = (RadioButton) this.radioGroup.getChildAt(0);
		radioButton.setChecked(true);
		this.cityInfo = this.manager.queryCityInfo();
		tvCityName.setText(this.cityInfo.getCityname());
		mPayment = manager.queryPayment();
		if (mPayment != null) {
			tvPaymentName.setText(mPayment.getChannelText());
		}
	}

	@Override
	public void onClick(View v) {
		if (layoutCity.equals(v)) {
			startActivityForResult(new Intent(this, CityListActivity.class),
					104);
		} else if (layoutPayment.equals(v)) {
			startActivityForResult(new Intent(this, PaymentListActivity.class),
					103);
		} else if (btnRecharge.equals(v)) {
			reChargeNo = this.etRechargeNo.getText().toString().trim();
			reChargeAmount = this.etAmount.getText().toString().trim();
			// getCheckedItems returns the checked positions. Only the first is used, and an empty
			// array means no operator is checked.
			int[] pos = this.operatorsRadioGroup.getCheckedItems();
			if (null == cityInfo) {
				Toast.makeText(this, R.string.msg_empty_city,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(reChargeNo)) {
				Toast.makeText(this, R.string.msg_empty_recharge_no,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(reChargeAmount)) {
				Toast.makeText(this, R.string.msg_empty_amount,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (mPayment == null) {
				Toast.makeText(this, R.string.msg_payment_empty,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (pos.length <= 0) {
				Toast.makeText(this, R.string.msg_empty_operator,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// For example, if the third operator is checked, pos[0] is 2 and telType is the id of
			// operatorList.get(2).
			int telType = operatorList.get(pos[0]).getId();
			RequestParams params = manager.getRechargeParams(reChargeNo,
					reChargeAmount, mPayment.getChannelCode(), chargeType,
					telType, subject);
			requestRecharge(params);
		}
	}

	private void requestRecharge(RequestParams params) {
		RequestManager.post("http://203.0.113.10:8080/common_payment_mobile_service/mobile/fixtel/pay", this, params, new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				// The reply goes to the manager unparsed, and this activity does not register as
				// the manager's callback.
				manager.parseResponse("http://203.0.113.10:8080/common_payment_mobile_service/mobile/fixtel/pay", json);
			}
			
			@Override
			public void requestError(VolleyError error) {
				Toast.makeText(BroadbandPayActivity.this, R.string.msg_error_network,
						Toast.LENGTH_SHORT).show();
				
			}
		});
	}
}
