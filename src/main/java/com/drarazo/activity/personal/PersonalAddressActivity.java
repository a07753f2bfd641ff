/*
 * Lists the user's saved addresses from the server and lets the user add, edit or delete them.
 * getAddress runs from processLogic and again on every onResume, so the list reloads after
 * returning from the add or edit screen. A successful response goes through the handler, which
 * binds the adapter and the row listeners. Add and edit both open AddNewPersonalAddress after
 * clearing the cached address_* region keys; edit also stores the chosen ad_id in SharedPreHelper
 * rather than in the intent.
 */
package com.drarazo.activity.personal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.PersonalAddressListAdapter;
import com.drarazo.bean.PersonalAddressListBean;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理的界面
 *
 */
public class PersonalAddressActivity extends BaseActivity {

	private ListView addressList;
	private TextView add_address;
	private PersonalAddressListAdapter adapter;
	private ArrayList<PersonalAddressListBean> personalAddressListBeans;
	private ImageView back;
	private FinalHttp finalHttp;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_personal_address);
	}

	@Override
	protected void findViewById() {
		// getAddress and deleteAddress both post through this client, so it must exist before
		// either runs.
		finalHttp = new FinalHttp();
		add_address = (TextView) findViewById(R.id.title_user_add_address);
		addressList = (ListView) findViewById(R.id.personal_my_address);
		back = (ImageView) findViewById(R.id.titlebar_back);
		RelativeLayout xinzeng = (RelativeLayout) findViewById(R.id.xinzengdizhi);

		xinzeng.setOnClickListener(this);
		back.setOnClickListener(this);
		add_address.setVerticalScrollBarEnabled(false);
		add_address.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.titlebar_back:
			this.finish();
			break;
		case R.id.title_user_add_address:
		// The title text and the add row start the same add flow.
		case R.id.xinzengdizhi:
			/** 新增地址 */
			SharedPreHelper.getInstance().delData("address_province_name");
			SharedPreHelper.getInstance().delData("address_city_name");
			SharedPreHelper.getInstance().delData("address_country_name");
			SharedPreHelper.getInstance().delData("address_province_id");
			SharedPreHelper.getInstance().delData("address_city_id");
			SharedPreHelper.getInstance().delData("address_country_id");
			Intent intent = new Intent(getApplicationContext(), AddNewPersonalAddress.class);
			intent.putExtra("title_content", "新增地址");
			intent.putExtra("address", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		getAddress();

	}

	@Override
	protected void onResume() {
		// Clearing adapter makes setAdapter build and attach a new adapter for the reloaded list.
		// Without it, setAdapter would keep the old adapter and the rows would not change.
		adapter = null;
		getAddress();
		super.onResume();
	}

	/**
	 * 网络请求所有地址
	 */
	private void getAddress() {
		AjaxParams params = new AjaxParams();
		params.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
		params.put("token", SharedPreHelper.getInstance().getStringData("token"));
		showProgressDialog();
		finalHttp.post("http://203.0.113.188/mxh/wap.php/User/myAddress", params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.e("TAG", t);
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(t);
					String code = object.optString("code");
					if ("10000".equals(code)) {
						String info = object.optString("info");
						Gson gson = new Gson();
						// For a List type token Gson builds an ArrayList, which is why the result
						// can be held as one.
						ArrayList<PersonalAddressListBean> addressListBeans = gson.fromJson(info,
								new TypeToken<List<PersonalAddressListBean>>() {
								}.getType());
						Message message = handler.obtainMessage();
						message.obj = addressListBeans;
						message.what = 1;
						handler.sendMessage(message);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissProgressDialog();
				showToast("加载失败");
			}
		});
	}

	/**
	 * Runs on the main thread and replaces personalAddressListBeans with the received list. The
	 * click listeners read that field when clicked, so a row position always indexes the latest
	 * list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			personalAddressListBeans = new ArrayList<PersonalAddressListBean>();
			personalAddressListBeans = (ArrayList<PersonalAddressListBean>) msg.obj;
			setAdapter(personalAddressListBeans);
			addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					SharedPreHelper.getInstance().delData("address_province_name");
					SharedPreHelper.getInstance().delData("address_city_name");
					SharedPreHelper.getInstance().delData("address_country_name");
					SharedPreHelper.getInstance().delData("address_province_id");
					SharedPreHelper.getInstance().delData("address_city_id");
					SharedPreHelper.getInstance().delData("address_country_id");
					Intent intent = new Intent(getApplicationContext(), AddNewPersonalAddress.class);
					// arg2 is the row position; it matches the list index because the adapter was
					// built from this same list.
					SharedPreHelper.getInstance().setData("ad_id", personalAddressListBeans.get(arg2).getAd_id());
					intent.putExtra("title_content", "修改地址");
					intent.putExtra("address", "");
					startActivity(intent);
				}
			});
			addressList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				@SuppressLint("NewApi")
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
					// The two-argument Builder constructor needs API level 11; the NewApi lint
					// check is suppressed for it.
					AlertDialog.Builder builder = new AlertDialog.Builder(PersonalAddressActivity.this, 5);
					builder.setMessage("确认删除？");
					builder.setTitle("提示");
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							deleteAddress(personalAddressListBeans.get(arg2).getAd_id());
						}
					});
					builder.create().show();
					// Returning true consumes the long press so the item click does not also fire.
					return true;
				}
			});
		}
	};

	/**
	 * On code "10000" the adapter is dropped and getAddress reloads the list. The server's msg is
	 * toasted whatever the code, and a non-JSON reply or a transport failure shows 删除失败.
	 */
	private void deleteAddress(final String ad_id) {
		AjaxParams params = new AjaxParams();
		params.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
		params.put("token", SharedPreHelper.getInstance().getStringData("token"));
		params.put("ad_id", ad_id);
		finalHttp.post("http://203.0.113.188/mxh/wap.php/User/delAddress", params, new AjaxCallBack<String>() {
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
						adapter = null;
						getAddress();
						showToast(msg);
					} else {
						showToast(msg);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					showToast("删除失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				showToast("删除失败");
			}
		});
	}

	/**
	 * Creates an adapter only when the list is non-null and none exists yet. It passes the
	 * personalAddressListBeans field rather than products, which is the same list whenever the
	 * handler calls it. A null list leaves the ListView showing whatever adapter it already had.
	 */
	private void setAdapter(ArrayList<PersonalAddressListBean> products) {
		if (products != null) {
			if (adapter == null) {
				adapter = new PersonalAddressListAdapter(personalAddressListBeans, PersonalAddressActivity.this.getApplicationContext());
				addressList.setAdapter(adapter);
			}
		}
	}
}
