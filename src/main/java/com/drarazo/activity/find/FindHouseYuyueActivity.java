/*
 * Submits a viewing appointment for a housing project. The project name comes from the Intent
 * extra h_name and is shown as the title, and the user enters a name and a phone number. Tapping
 * commit checks the number against an 11-digit mobile pattern and the network state, then posts
 * name, project and phone to the house_order endpoint. A reply with code "10000" closes the
 * screen, and the server's msg is shown as a toast either way.
 */
package com.drarazo.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindHouseYuyueActivity extends BaseActivity{

   private EditText et_userName,et_userPhone;
   private ImageView commit,back;
   private FinalHttp finalHttp;
   private String titleNanme;
   private TextView titleContent;
	@Override
	protected void loadViewLayout() {
			setContentView(R.layout.activity_house_yuyue);
	}

	@Override
	protected void findViewById() {
			titleNanme = getIntent().getStringExtra("h_name");
			et_userName = (EditText) findViewById(R.id.et_house_yuyue_name);
			et_userPhone = (EditText) findViewById(R.id.et_house_yuyue_tel);
			commit = (ImageView) findViewById(R.id.fond_house_detail_yuyue_commit);
			back = (ImageView) findViewById(R.id.titlebar_back);
			titleContent = (TextView) findViewById(R.id.title_content);
			titleContent.setText(titleNanme);
			// The activity itself is the click listener for both buttons, and onClickEvent tells
			// them apart by view id.
			commit.setOnClickListener(this);
			back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
			
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.fond_house_detail_yuyue_commit:
		    // Accepts 11 digits starting with 13, 14, 15, 17 or 18. For 15, the next digit may not
		    // be 4, because [^4,\D] excludes '4', ',' and non-digits. So "13812345678" passes and
		    // "15412345678" fails.
		    String phoneValue = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
			Pattern phone_pattern = Pattern.compile(phoneValue);
			Matcher phone_matcher = phone_pattern.matcher(et_userPhone.getText().toString());
			if (phone_matcher.matches()) {
				if(NetUtils.hasNet(getApplicationContext())){
					// Only a number that passed the pattern is sent. The name field is sent as
					// typed.
					getData(et_userPhone.getText().toString().trim());
				}else{
					Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(getApplicationContext(), "手机号格式不对", Toast.LENGTH_SHORT).show();
				// An invalid number stops here with a toast, and no request is made.
				return;
			}
			break;
		}
	}

	@Override
	protected void processLogic() {
			
	}

	public void getData(String tel){
		// A new client is created for each submission, so tapping commit twice sends two separate
		// orders.
		finalHttp = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("h_name", titleNanme);
		params.put("username", et_userName.getText().toString());
		params.put("tel", tel);
		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/house_order",params, new AjaxCallBack<String>(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				Debuger.log_e("............."+s);
				try {
					JSONObject object = new JSONObject(s);
					String code = object.optString("code");
					String msg = object.optString("msg");
					if ("10000".equals(code)) {
						// Success closes the form, and the server's msg is still shown as a toast.
						finish();
						showToast(msg);
					} else {
						showToast(msg);
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON shows a generic submit-failed toast instead
					// of a server message.
					e.printStackTrace();
					showToast("提交失败");
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// Transport failures show a network-failure toast, and the form stays open for
				// another try.
				showToast("网络请求失败");
			}
		});
	}
}
