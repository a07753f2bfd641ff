/*
 * Form for querying a cable TV bill. A default city comes from TelevisionManager. Other cities are
 * picked in CityListActivity with request code 104, and a pay unit in CommPayUnitActivity with
 * request code 105. The pay-unit list receives the chosen city's province and city ids plus type
 * 3. The static instance points at the most recently initialised activity. The query button
 * validates the card number and passes it to requestCheck.
 */
package com.drarazo.one_card.lifepay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.lifepay.model.biz.TelevisionManager;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;
import com.drarazo.one_card.lifepay.model.entity.PayUnit;

/**
 * 
 * 有线电视缴费
 * 
 */
public class TelevisionPayActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout layoutCity;
	RelativeLayout layoutUnit;

	TextView tvCityName;
	TextView tvPayUnit;
	EditText etBarcode;

	Button btnQuery;
	private CityInfo cityInfo;
	private PayUnit payUnit;

	private TelevisionManager manager;
	/**
	 * Set in initView and cleared in onDestroy only while it still refers to this activity. That
	 * way, destroying an older instance does not erase a newer one.
	 */
	public static TelevisionPayActivity instance = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike TelevisionOpenActivity, super runs first here; results are then read only when
		// RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (requestCode == 104) {// 城市
				cityInfo = (CityInfo) bundle.getParcelable("cityInfo");
				tvCityName.setText(cityInfo.getCityname());
			} else if (requestCode == 105) {// 收费单位
				payUnit = (PayUnit) bundle.getParcelable("payUnit");
				tvPayUnit.setText(payUnit.getPayUnitName());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_television_pay);

		initView();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void initView() {

		instance = this;
		setActionBarTitle(R.string.title_activity_television_pay);

		manager = new TelevisionManager(this);
		tvCityName = (TextView) findViewById(R.id.tv_television_city_name);
		layoutCity = (RelativeLayout) findViewById(R.id.layout_television_city);
		tvPayUnit = (TextView) findViewById(R.id.tv_television_pay_unit);
		layoutUnit = (RelativeLayout) findViewById(R.id.layout_television_unit);
		etBarcode = (EditText) findViewById(R.id.tv_television_barcode);
		btnQuery = (Button) findViewById(R.id.btn_television_query);

		layoutCity.setOnClickListener(this);
		layoutUnit.setOnClickListener(this);
		btnQuery.setOnClickListener(this);

		// 获取默认的城市信息
		cityInfo = manager.queryCityInfo();
		tvCityName.setText(cityInfo.getCityname());
	}

	@Override
	public void onClick(View view) {

		if (layoutCity.equals(view)) {
			// 选择城市
			Intent intent = new Intent(this, CityListActivity.class);
			startActivityForResult(intent, 104);

		} else if (layoutUnit.equals(view)) {
			// 选择收费单位
			if (cityInfo != null) {
				// The unit list needs province and city ids, which is why a city must be chosen
				// first.
				Intent intent = new Intent(this, CommPayUnitActivity.class);
				intent.putExtra("provinceid", cityInfo.getProvinceid());
				intent.putExtra("cityId", cityInfo.getCityid());
				intent.putExtra("type", 3);
				startActivityForResult(intent, 105);
			} else {
				Toast.makeText(this, R.string.msg_empty_city,
						Toast.LENGTH_SHORT).show();
			}
		} else if (btnQuery.equals(view)) {
			// 查询账单
			String cardno = etBarcode.getText().toString().trim();

			// A trimmed empty card number shows a toast instead of querying.
			if (TextUtils.isEmpty(cardno)) {
				Toast.makeText(this, R.string.msg_empty_cardno,
						Toast.LENGTH_SHORT).show();
			} else {
				requestCheck(cardno);
			}
		}

	}

	private void requestCheck(String cardno) {

	}

}
