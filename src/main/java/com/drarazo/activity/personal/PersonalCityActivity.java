/*
 * Lets the user pick a city inside the province chosen on the previous screen. processLogic reads
 * the stored province id and requests its cities at level 2. A successful reply is parsed into
 * beans and passed to the handler, which fills the list. Tapping a row stores that city's name and
 * id in SharedPreHelper and opens PersonalCountryActivity for the next level down.
 */
package com.drarazo.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.PersonalProvinceAdapter;
import com.drarazo.bean.PersonalProvinceBean;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

//个人中心---->用户选择省,市,区县....地址
public class PersonalCityActivity extends BaseActivity {

	private ImageView back;
	private ListView province;
	private ArrayList<PersonalProvinceBean> personalProvinceBeans;
	private FinalHttp finalHttp;

	/**
	 * The handler is created while the activity is constructed on the main thread, so message 1
	 * from the network callback updates the ListView on that thread; it ignores any other message
	 * code.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				personalProvinceBeans = new ArrayList<PersonalProvinceBean>();
				personalProvinceBeans = (ArrayList<PersonalProvinceBean>) msg.obj;
				// Every reply builds a fresh adapter from personalProvinceBeans, and the click
				// listener below reads the same list, so row positions map straight to beans.
				PersonalProvinceAdapter adapter = new PersonalProvinceAdapter(personalProvinceBeans, getApplicationContext());
				province.setAdapter(adapter);
				province.setVerticalScrollBarEnabled(false);
				//点击选择城市的名字,把名字和id放到share中,然后进入下一级
				province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						//城市的名字
						SharedPreHelper.getInstance().setData("address_city_name", personalProvinceBeans.get(position).getName());
						//城市的id
						SharedPreHelper.getInstance().setData("address_city_id", personalProvinceBeans.get(position).getCity_id());
						Intent intent = new Intent(getApplicationContext(), PersonalCountryActivity.class);//跳转到区县
						startActivity(intent);
					}
				});
				break;
			}
		};
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_personal_province);
	}

	@Override
	protected void findViewById() {
		province = (ListView) findViewById(R.id.personal_province);
		finalHttp = new FinalHttp();
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// This is the id saved by the province screen, and it serves as the parent id for the city
		// query.
		String city_id = SharedPreHelper.getInstance().getStringData("address_province_id");
		int sec = 2;
		getCity(city_id, sec);
	}

	//请求网络数据,传一个字段是上级省份id,另一个参数是2表示市
	private void getCity(String city_id, int sec) {
		AjaxParams params = new AjaxParams();
		params.put("upid", city_id);
		params.put("level", sec + "");
		showProgressDialog();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/User/getCity", params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Log.e("TAG", t);
				// The dialog closes before parsing. A reply whose code is not 10000, or whose JSON
				// fails to parse, leaves the list as it was and shows no message.
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(t);
					String code = jsonObject.optString("code");
					if ("10000".equals(code)) {
						String info = jsonObject.optString("info");
						Gson gson = new Gson();
						// The info field holds a JSON array of region objects. Gson turns it into
						// the list that is sent to the handler as message 1.
						ArrayList<PersonalProvinceBean> provinceBeans = gson.fromJson(info, new TypeToken<List<PersonalProvinceBean>>() {}.getType());
						Message message = handler.obtainMessage();
						message.obj = provinceBeans;
						message.what = 1;
						handler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On a transport failure the dialog closes and a toast appears, and the list keeps
				// whatever it showed before.
				dismissProgressDialog();
				showToast("网络请求失败");
			}
		});
	}
}
