/*
 * Form for opening a cable TV account. Area and operator are picked in child activities started
 * with request codes 108 and 107, and the choices come back through onActivityResult.
 * initDefaultData pre-fills area, operator, contact and phone from TelevisionManager. Submit
 * validates the form, saves the contact through the manager, builds the request params and posts
 * them. A successful response goes to manager.parseResponse under the same URL.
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

import com.android.volley.VolleyError;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.utils.volley.RequestListener;
import com.drarazo.one_card.Framework.utils.volley.RequestManager;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.model.biz.TelevisionManager;
import com.drarazo.one_card.lifepay.model.entity.AreaInfo;
import com.drarazo.one_card.lifepay.model.entity.Operators;

/**
 * 
 * 有线电视开户
 * 
 */
public class TelevisionOpenActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout layoutArea;
	private RelativeLayout layoutOperator;
	private TextView tvArea;
	private TextView tvOperator;
	private EditText etContact;
	private EditText etPhoneno;
	private Button btnSubmit;

	private TelevisionManager manager;
	private AreaInfo areaInfo;
	private Operators operator;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are read. The bundle keys "operator" and "AreaInfo" must match
		// what the list activities put into their result intents.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			// 107 and 108 must match the codes used in onClick's startActivityForResult calls.
			if (requestCode == 107) {// 运营商
				operator = (Operators) bundle.getParcelable("operator");
				tvOperator.setText(operator.getName());

			} else if (requestCode == 108) {// 地区
				areaInfo = (AreaInfo) bundle.getParcelable("AreaInfo");
				tvArea.setText(areaInfo.getCityname());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_television_open);

		initView();
	}

	private void initView() {
		setActionBarTitle(R.string.title_activity_television_open);

		manager = new TelevisionManager(this);
		layoutArea = (RelativeLayout) findViewById(R.id.layout_television_open_area);
		layoutOperator = (RelativeLayout) findViewById(R.id.layout_television_open_operator);
		tvArea = (TextView) findViewById(R.id.tv_television_open_area);
		tvOperator = (TextView) findViewById(R.id.tv_television_open_operator);
		etContact = (EditText) findViewById(R.id.tv_television_open_uname);
		etPhoneno = (EditText) findViewById(R.id.tv_television_open_phone_no);
		btnSubmit = (Button) findViewById(R.id.btn_television_open_submit);

		layoutArea.setOnClickListener(this);
		layoutOperator.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		initDefaultData();
	}

	/**
	 * A null area or operator leaves that field unset, so submit stops on it until the user picks
	 * one. Contact and phone are written into the fields unconditionally.
	 */
	private void initDefaultData() {

		AreaInfo areaInfo = manager.queryArea();
		if (areaInfo != null) {
			this.areaInfo = areaInfo;
			tvArea.setText(areaInfo.getCityname());
		}

		Operators operators = manager.queryOperators();
		if (operators != null) {
			this.operator = operators;
			tvOperator.setText(operators.getName());
		}

		String contact = manager.getContact();
		String cellphone = manager.getCellPhone();

		etContact.setText(contact);
		etPhoneno.setText(cellphone);
	}

	@Override
	public void onClick(View view) {

		if (layoutArea.equals(view)) {
			// 选择地区
			Intent intent = new Intent(this, AreaListActivity.class);
			startActivityForResult(intent, 108);

		} else if (layoutOperator.equals(view)) {
			// 选择运营商
			Intent intent = new Intent(this, OperatorListActivity.class);
			startActivityForResult(intent, 107);

		} else if (btnSubmit.equals(view)) {
			// 提交

			if (operator == null) {
				// The operator is checked before the area, so when both are missing only the
				// operator message shows.
				Toast.makeText(this, R.string.msg_empty_operator,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (areaInfo == null) {
				Toast.makeText(this, R.string.msg_empty_areaInfo,
						Toast.LENGTH_SHORT).show();
				return;
			}

			String contact = etContact.getText().toString().trim();
			String phoneno = etPhoneno.getText().toString().trim();

			if (TextUtils.isEmpty(contact)) { // 联系人
				Toast.makeText(this, R.string.msg_empty_contact,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(phoneno)) { // 手机号
				Toast.makeText(this, R.string.msg_empty_phone_no,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The contact is saved before the request is sent, so it persists even if the post
			// fails, and initDefaultData will read it back on the next visit.
			manager.saveContact(contact, phoneno);

			// The area contributes its city id, while the operator contributes its id.
			final RequestParams params = manager.getOpenParams(contact, phoneno,
					operator.getId(), areaInfo.getCityid());

			requestOpen(params);
		}
	}

	private void requestOpen(RequestParams params) {

		// The URL is repeated for parseResponse so the manager can match the result. On error only
		// a toast is shown.
		RequestManager.post("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/preopen/tv",
				TelevisionOpenActivity.this, params, new RequestListener() {

					@Override
					public void requestSuccess(String result) {
						manager.parseResponse("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/preopen/tv",
								result);
					}

					@Override
					public void requestError(VolleyError error) {
						Toast.makeText(TelevisionOpenActivity.this,
								"提交失败，请检查网络后重试", Toast.LENGTH_SHORT)
								.show();
					}
				});

	}

}
