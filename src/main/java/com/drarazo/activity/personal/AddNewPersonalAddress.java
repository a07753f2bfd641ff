/*
 * Provides a form that either adds a new contact address or edits an existing one. Which of the
 * two it does depends on the title passed in the "title_content" extra. The province, city and
 * county are picked in PersonalProvinceActivity and shared through SharedPreHelper under
 * "address_*" keys, which onResume reads back to display the region. On the done button, edit mode
 * posts modifyAddress with the stored "ad_id"; add mode first checks that name, phone and detail
 * are non-empty, then posts addAddress. A successful add deletes the six stored region keys, so
 * the next form starts without a region.
 */
package com.drarazo.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 新建联系地址
 * 
 * 
 */
public class AddNewPersonalAddress extends BaseActivity {

	private TextView title_content;
	private RelativeLayout personal_address;
	private ImageView back;
	/**
	 * title decides the mode, and address is only the initial region text from the Intent.
	 */
	private String title, address;
	private TextView personal_user_address, finish;
	private EditText detail_address, user_phoneNum, user_name;
	private FinalHttp finalHttp;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_add_new_personal_address);
	}

	@Override
	protected void findViewById() {
		// personal_address is the region row. Tapping it opens the region picker.
		personal_address = (RelativeLayout) findViewById(R.id.personal_layout_address_name);
		personal_user_address = (TextView) findViewById(R.id.personal_user_address_name);
		finish = (TextView) findViewById(R.id.title_address_finish);
		detail_address = (EditText) findViewById(R.id.personal_user_detail_address);
		user_phoneNum = (EditText) findViewById(R.id.personal_user_cellphone);
		user_name = (EditText) findViewById(R.id.personal_user_name);
		title_content = (TextView) findViewById(R.id.title_content);
		back = (ImageView) findViewById(R.id.titlebar_back);
		title = getIntent().getStringExtra("title_content");
		title_content.setText(title);
		address = this.getIntent().getStringExtra("address");
		// onResume sets this same view again from the stored region values.
		personal_user_address.setText(address);
		Debuger.log_e(address);

		personal_address.setOnClickListener(this);
		finish.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onResume() {
		title = getIntent().getStringExtra("title_content");
		title_content.setText(title);
		personal_user_address.setText(SharedPreHelper.getInstance()
				.getStringData("address_province_name")
				+ "  "
				+ SharedPreHelper.getInstance().getStringData(
						"address_city_name")
				+ "  "
				+ SharedPreHelper.getInstance().getStringData(
						"address_country_name"));
		personal_address.setOnClickListener(this);
		super.onResume();
	}

	@Override
	protected void onClickEvent(View paramView) {

		switch (paramView.getId()) {
		case R.id.titlebar_back:
			this.finish();

			break;
		case R.id.title_address_finish:
			// The mode is detected from the displayed title text. Edit mode skips the empty-field
			// checks and sends whatever the fields hold.
			if ((title_content.getText().toString().trim()).equals("修改地址")) {
				changeAddress();
			} else {
				// Fields are checked in the order name, phone number, detail. The first empty one
				// shows its toast and nothing is sent.
				if ((user_name.getText().toString().trim()).equals("")) {
					showToast("请填写用户姓名");

				} else {
					if ((user_phoneNum.getText().toString().trim()).equals("")) {
						showToast("请填写联系方式");
					} else {
						if ((detail_address.getText().toString().trim())
								.equals("")) {
							showToast("请填写详细地址");
						} else {
							commitAddress();
						}
					}
				}

			}

			break;
		// The picker passes its choice back only through the shared preference keys that onResume
		// reads.
		case R.id.personal_layout_address_name:
			Intent address = new Intent(getApplicationContext(),
					PersonalProvinceActivity.class);
			startActivity(address);
			break;
		}
	}

	/**
	 * Sends userid and token from preferences, the six stored region ids and names, and the three
	 * trimmed form fields.
	 */
	private void commitAddress() {

		String name = user_name.getText().toString().trim();
		String detail = detail_address.getText().toString().trim();
		String tel = user_phoneNum.getText().toString().trim();

		AjaxParams params = new AjaxParams();
		params.put("userid",
				SharedPreHelper.getInstance().getStringData("userid"));
		params.put("token", SharedPreHelper.getInstance().getStringData("token"));
		params.put("province_num", SharedPreHelper.getInstance().getStringData(
				"address_province_id"));
		params.put("province", SharedPreHelper.getInstance().getStringData(
				"address_province_name"));
		params.put("city_num", SharedPreHelper.getInstance().getStringData(
				"address_city_id"));
		params.put("city", SharedPreHelper.getInstance().getStringData(
				"address_city_name"));
		params.put("county_num", SharedPreHelper.getInstance().getStringData(
				"address_country_id"));
		params.put("county", SharedPreHelper.getInstance().getStringData(
				"address_country_name"));
		params.put("detail", detail);
		params.put("tel", tel);
		params.put("name", name);
		finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/User/addAddress",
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

								// 删除存储的地址信息
								SharedPreHelper.getInstance()
										.delData("address_province_name");
								SharedPreHelper.getInstance().delData(
										"address_city_name");
								SharedPreHelper.getInstance().delData(
										"address_country_name");
								SharedPreHelper.getInstance().delData(
										"address_province_id");
								SharedPreHelper.getInstance().delData(
										"address_city_id");
								SharedPreHelper.getInstance().delData(
										"address_country_id");
								finish();
							} else {
								// On a rejected add the server message is shown and the form stays
								// open for correction.
								showToast(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("提交失败");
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
	 * Sends the same payload as commitAddress plus the stored "ad_id" that identifies the record
	 * being edited. Unlike commitAddress, it leaves the stored region keys in place after success.
	 */
	private void changeAddress() {
		String name = user_name.getText().toString().trim();
		String detail = detail_address.getText().toString().trim();
		String tel = user_phoneNum.getText().toString().trim();
		AjaxParams params = new AjaxParams();
		params.put("userid",
				SharedPreHelper.getInstance().getStringData("userid"));
		params.put("token", SharedPreHelper.getInstance().getStringData("token"));
		params.put("province_num", SharedPreHelper.getInstance().getStringData(
				"address_province_id"));
		params.put("province", SharedPreHelper.getInstance().getStringData(
				"address_province_name"));
		params.put("city_num", SharedPreHelper.getInstance().getStringData(
				"address_city_id"));
		params.put("city", SharedPreHelper.getInstance().getStringData(
				"address_city_name"));
		params.put("county_num", SharedPreHelper.getInstance().getStringData(
				"address_country_id"));
		params.put("county", SharedPreHelper.getInstance().getStringData(
				"address_country_name"));
		params.put("detail", detail);
		params.put("tel", tel);
		params.put("name", name);
		params.put("ad_id",
				SharedPreHelper.getInstance().getStringData("ad_id"));
		finalHttp = new FinalHttp();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/User/modifyAddress", params, new AjaxCallBack<String>() {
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
						finish();
					} else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("修改失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast("网络连接失败");
			}
		});
	}

}
