/*
 * Collects what a broadband application needs (area, operator, bandwidth, contact name and phone)
 * and posts it to the server. On create it fills in the area, operator, contact and phone from
 * values the manager has stored, then fetches the bandwidth choices into a multi-line radio group
 * and checks the first one. The area and operator are picked in AreaListActivity and
 * OperatorListActivity and come back through onActivityResult under request codes 108 and 107.
 * Submitting validates each field, saves the contact, builds AjaxParams through the manager and
 * posts them; the screen finishes when the manager reports that post back through
 * OnMessageCallBack.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.one_card.Framework.activity.BaseActivity;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.Framework.view.MultiLineRadioGroup;
import com.drarazo.one_card.lifepay.model.biz.TelBroadManager;
import com.drarazo.one_card.lifepay.model.entity.AreaInfo;
import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.Operators;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadbandOpenActivity extends BaseActivity implements
		View.OnClickListener, IBusinessCallBack, MultiLineRadioGroup.OnCheckedChangedListener {

	private RelativeLayout layoutArea;
	private RelativeLayout layoutOperator;
	private TextView tvArea;
	private TextView tvOperator;
	private EditText etContact;
	private EditText etPhoneno;
	private Button btnSubmit;

	/**
	 * Null until it is restored from storage or picked. Submit will not proceed while it is null.
	 */
	private AreaInfo areaInfo;
	private Operators operator;
	/**
	 * Positions in this list line up with the radio group's item indexes, and onItemChecked relies
	 * on that.
	 */
	private List<Broadband> bandList;

	private TelBroadManager manager;

	private MultiLineRadioGroup mRadioGroup;
	
	/**
	 * Stays -1 until a bandwidth list with at least one entry arrives. Submit treats any negative
	 * value as no bandwidth chosen.
	 */
	private int bandId = -1;

	private RelativeLayout layoutOtherBand;
	private EditText etBand;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These request codes must match the ones used in onClick: 107 for the operator list, 108
		// for the area list. A cancelled pick leaves the previous choice in place.
		if (RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			if (107 == requestCode) {
				operator = bundle.getParcelable("operator");
				tvOperator.setText(operator.getName());
			} else if (108 == requestCode) {
				areaInfo = bundle.getParcelable("AreaInfo");
				tvArea.setText(areaInfo.getCityname());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_broad_open);
		initView();
		requestBand();
	}

	/**
	 * Gson parses the "data" field of the JSON reply into a list of Broadband. This reply is
	 * handled here and not sent through the manager.
	 */
	private void requestBand() {
		FinalHttp finalhttp = new FinalHttp();
		finalhttp.get(
				"http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/bandwidth",
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						try {
							JSONObject obj = new JSONObject(t);
							bandList = new ArrayList<Broadband>();
							String data = obj.optString("data");
							Gson gson = new Gson();
							bandList = (List<Broadband>) gson.fromJson(data,
									new TypeToken<List<Broadband>>() {
									}.getType());
							// Gson gives null for a missing or JSON-null "data", so an empty list
							// is substituted to keep the loop and later lookups from failing.
							if (null == bandList) {
								bandList = new ArrayList<Broadband>();
							}
							for (Broadband broadband : bandList) {
								mRadioGroup.append(broadband.getName());
							}
							// With an empty list nothing is checked and bandId stays -1, so submit
							// stops at the bandwidth check.
							if (!bandList.isEmpty()) {
								mRadioGroup.setItemChecked(0);
								bandId = bandList.get(0).getId();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						Toast.makeText(BroadbandOpenActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
					}
				});
	}

	private void initView() {
		manager = new TelBroadManager(this);
		setActionBarTitle(R.string.title_activity_tel_broad_open);
		layoutArea = (RelativeLayout) findViewById(R.id.layout_broad_open_area);
		layoutOperator = (RelativeLayout) findViewById(R.id.layout_broad_open_operator);
		tvArea = (TextView) findViewById(R.id.tv_broad_open_area);
		tvOperator = (TextView) findViewById(R.id.tv_broad_open_operator);
		etContact = (EditText) findViewById(R.id.tv_broad_open_contact);
		etPhoneno = (EditText) findViewById(R.id.tv_broad_open_phone_no);
		btnSubmit = (Button) findViewById(R.id.btn_broad_open_submit);
		mRadioGroup = (MultiLineRadioGroup) findViewById(R.id.rg_tel_broad_open);
		layoutOtherBand = (RelativeLayout) findViewById(R.id.layout_broad_open_band_other);
		etBand = (EditText) findViewById(R.id.et_band);
		layoutArea.setOnClickListener(this);
		layoutOperator.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		manager.addMessageCallback(this);
		mRadioGroup.setOnCheckChangedListener(this);
		// Runs after the views are found, because it writes into tvArea, tvOperator and both text
		// fields.
		initDefaultData();
	}

	private void initDefaultData() {
		AreaInfo area = manager.queryArea();
		if (null != area) {
			areaInfo = area;
			tvArea.setText(area.getCityname());
		}
		Operators operators = manager.queryOperators();
		if (null != operators) {
			operator = operators;
			tvOperator.setText(operators.getName());
		}
		String contact = manager.getContact();
		String currentPhone = manager.getCellPhone();
		etContact.setText(contact);
		etPhoneno.setText(currentPhone);
	}

	@Override
	public void onClick(View v) {
		if (layoutArea.equals(v)) {
			startActivityForResult(new Intent(this, AreaListActivity.class),
					108);
		} else if (layoutOperator.equals(v)) {
			startActivityForResult(
					new Intent(this, OperatorListActivity.class),
					107);
		} else if (btnSubmit.equals(v)) {
			// The checks run in screen order and return at the first failure, so each tap shows at
			// most one toast.
			if (null == areaInfo) {
				Toast.makeText(this, R.string.msg_empty_areaInfo,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (null == operator) {
				Toast.makeText(this, R.string.msg_empty_operator,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (bandId < 0) {
				Toast.makeText(this, R.string.msg_empty_band,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The text is trimmed first, so input made only of spaces counts as empty.
			String contact = etContact.getText().toString().trim();
			String phoneno = etPhoneno.getText().toString().trim();
			if (TextUtils.isEmpty(contact)) {
				Toast.makeText(this, R.string.msg_empty_contact,
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(phoneno)) {
				Toast.makeText(this, R.string.msg_empty_phone_no,
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The contact is saved before the request, so it is pre-filled next time even if the
			// post fails.
			manager.saveContact(contact, phoneno);
			manager.getBroadOpenParams(
					areaInfo.getCityid(), operator.getId(), bandId,
					contact, phoneno);
			AjaxParams ajaxParams = manager.getBroadOpenAjaxParams(
					areaInfo.getCityid(), operator.getId(), bandId,
					contact, phoneno);
			requestOpen(ajaxParams);
		}
	}

	private void requestOpen(AjaxParams params) {
		FinalHttp finakhttp = new FinalHttp();
		finakhttp
				.post("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/preopen/network",
						params, new AjaxCallBack<String>() {

							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSuccess(String t) {
								super.onSuccess(t);
								// The manager is expected to report back to OnMessageCallBack with
								// this same operation string, which closes the screen.
								manager.parseResponse("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/preopen/network", t);
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								Toast.makeText(BroadbandOpenActivity.this, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
							}
						});
	}

	@Override
	public void OnMessageCallBack(String operation, Object propgressInfo) {
		// Handles a bandwidth list delivered through the manager: the radio group and the list are
		// rebuilt from the payload, and the first entry becomes the selection.
		if ("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/bandwidth".equals(operation)) {
			mRadioGroup.removeAllViews();
			bandList.clear();
			bandList = (List<Broadband>) propgressInfo;
			for (Broadband broadband : bandList) {
				mRadioGroup.append(broadband.getName());
			}
			mRadioGroup.setItemChecked(0);
			bandId = bandList.get(0).getId();
		} else if("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/preopen/network".equals(operation)){
			finish();
		}
	}

	@Override
	public void onItemChecked(MultiLineRadioGroup group, int checkedPos,
			boolean checked) {
		// checkedPos indexes bandList directly, which works only because the group was filled from
		// that list in the same order.
		Broadband band = bandList.get(checkedPos);
		bandId = band.getId();
	}
}
