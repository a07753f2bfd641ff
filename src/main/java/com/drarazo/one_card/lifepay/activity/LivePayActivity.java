/*
 * Collects the city, pay unit and customer number for one bill type and then lets the user query
 * that bill. onCreate binds the views and creates the manager before init reads the intent's
 * "subject" and "type" extras and prefills each field from values the manager returns. onClick
 * opens the city, unit and scanner pickers with request codes 104, 105 and 106, and
 * onActivityResult writes each returned value into the matching field. The manager callback
 * registered in assginViews opens LivePayVerifyActivity whenever it receives a CardInfo, passing a
 * bundle built from the current field values.
 */
package com.drarazo.one_card.lifepay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.Framework.view.zxing.activity.CaptureActivity;
import com.drarazo.one_card.lifepay.model.biz.LivePayManager;
import com.drarazo.one_card.lifepay.model.entity.CardInfo;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;
import com.drarazo.one_card.lifepay.model.entity.PayUnit;

/**
 *	生活缴费：选择城市、缴费单位并输入客户号
 *
 */
public class LivePayActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Reference to the latest created instance. init sets it, and onDestroy clears it only while
	 * it still points at this object, so an older instance destroyed after a newer one has started
	 * leaves the newer reference in place.
	 */
	public static LivePayActivity instance = null;
	private String subject;
	
	private RelativeLayout layoutCity;
	private RelativeLayout layoutPayUnit;
	private RelativeLayout layoutBarcode;
	private Button btnQuery;
	
	private TextView tvCityName;
	private TextView tvPayUnitName;
	private EditText etBarcode;
	
	private PayUnit payUnit;
	private CityInfo cityInfo;
	private LivePayManager manager;
	
	private String cardno;
	/**
	 * -1 is used when the intent has no "type" extra. The same value keys the manager's pay-unit
	 * and customer-number lookups and saves.
	 */
	private int paytype=-1;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than OK, such as backing out of a picker, leave every field unchanged.
		if(resultCode==Activity.RESULT_OK){
			Bundle bundle=data.getExtras();
			// These request codes match the ones passed to startActivityForResult in onClick: 104
			// is the city list, 105 the pay unit list and 106 the scanner, whose text comes back
			// under "result".
			if(requestCode==104){
				cityInfo = bundle.getParcelable("cityInfo");
				tvCityName.setText(cityInfo.getCityname());
				
			}else if(requestCode==105){
				payUnit = bundle.getParcelable("payUnit");
				tvPayUnitName.setText(payUnit.getPayUnitName());
				
			}else if(requestCode==106){
				// The scanned value fills the edit text, and the query button re-reads the edit
				// text. Any manual edit made after scanning is therefore what gets checked.
				cardno = bundle.getString("result");
				etBarcode.setText(cardno);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_livepay);
		
		// Views and the manager must exist before init, because init writes into the text views
		// and calls the manager.
		assginViews();
		init(getIntent());
	}
	
	@Override
	protected void onDestroy() {
		if(instance == this){
			instance = null;
		}
		super.onDestroy();
	}
	
	private void init(Intent intent){
		instance = this;
		subject = intent.getStringExtra("subject");
		paytype=intent.getIntExtra("type", -1);
		setActionBarTitle(subject);
		
		// City, unit and customer number are each prefilled only when the manager's stored value
		// is non-null or non-empty; otherwise the field keeps its layout default.
		cityInfo = manager.queryCityInfo();
		if(cityInfo!=null){
			tvCityName.setText(cityInfo.getCityname());
		}
		payUnit = manager.queryPayUnit(paytype);
		if(payUnit!=null){
			tvPayUnitName.setText(payUnit.getPayUnitName());
		}
		
		cardno = manager.queryCardno(paytype);
		if(!TextUtils.isEmpty(cardno)){
			etBarcode.setText(cardno);
		}
	}
	
	private void assginViews(){
		manager = new LivePayManager(this);
		
		layoutCity = (RelativeLayout) findViewById(R.id.layout_electricity_city);
		layoutPayUnit = (RelativeLayout) findViewById(R.id.layout_electricity_unit);
		tvPayUnitName = (TextView) findViewById(R.id.tv_electricity_pay_unit);
		tvCityName = (TextView) findViewById(R.id.tv_electricity_city_name);
		layoutBarcode = (RelativeLayout) findViewById(R.id.layout_electricity_barcode);
		btnQuery = (Button) findViewById(R.id.btn_electricity_query);
		etBarcode = (EditText) findViewById(R.id.tv_electricity_barcode);
		
		layoutBarcode.setOnClickListener(this);
		btnQuery.setOnClickListener(this);
		layoutCity.setOnClickListener(this);
		layoutPayUnit.setOnClickListener(this);
		// The callback can receive any payload, but only a CardInfo leads to navigation; other
		// objects are ignored.
		manager.addMessageCallback(new IBusinessCallBack() {
			
			@Override
			public void OnMessageCallBack(String url, Object obj) {
				if(obj instanceof CardInfo){
					CardInfo cardInfo = (CardInfo) obj;
					Intent intent = new Intent(LivePayActivity.this, LivePayVerifyActivity.class);
					// The bundle reads the field values at the moment the callback runs, so any
					// change made while a request was in flight is what the next screen receives.
					Bundle bundle = manager.getParams(subject, paytype, cardno, cardInfo, payUnit);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		if(view.equals(layoutCity)){
			startActivityForResult(new Intent(this,CityListActivity.class), 104);
		}else if(view.equals(layoutPayUnit)){
			// A pay unit can be chosen only once a city is set, either from the stored value or
			// from the picker.
			if(cityInfo!=null){
				Intent intent = new Intent(this, CommPayUnitActivity.class);
				intent.putExtra("type", paytype);
				startActivityForResult(intent, 105);
			}else{
				Toast.makeText(this, R.string.msg_empty_city, Toast.LENGTH_SHORT).show();
			}
		}else if(view.equals(layoutBarcode)){
			startActivityForResult(new Intent(this,CaptureActivity.class), 106);
		}else if(view.equals(btnQuery)){
			// For example, " 123456789 " trims to nine characters and passes. "12345678" triggers
			// the length message, and blank input triggers the empty-number message.
			cardno = etBarcode.getText().toString().trim();
			if(TextUtils.isEmpty(cardno)){
				Toast.makeText(this, R.string.msg_empty_cardno, Toast.LENGTH_SHORT).show();
			}else if (cardno.length()!=9) {
				Toast.makeText(this, R.string.msg_error_length_cardno, Toast.LENGTH_SHORT).show();
			}else{
				// A valid number is stored under the current paytype so that init can prefill it
				// next time. Only the msg_unopen toast follows; this branch sends no request.
				manager.saveCardno(paytype, cardno);
				Toast.makeText(this, R.string.msg_unopen, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void requestCheck(){
		String url = "http://203.0.113.16:8080/common_payment_mobile_service/mobile/fixtel/pay";
		// Posts the customer number. On success the reply goes, with its endpoint, to the parser
		// of the same manager whose callback opens the verify screen; a network error gives no
		// feedback.
		RequestParams params = manager.getParams(cardno);
		RequestManager.post(url, this, params, new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				manager.parseResponse(
						"http://203.0.113.16:8080/common_payment_mobile_service/mobile/fixtel/pay", 
						response);
			}
			
			@Override
			public void requestError(VolleyError e) {
			}
		});
	}
}
