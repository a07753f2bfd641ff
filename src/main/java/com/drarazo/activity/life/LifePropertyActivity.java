/*
 * Loads the list of repair entries from the server once the screen starts, through processLogic
 * calling getData, and shows them in a ListView. The title comes from the "title" extra, and the
 * back icon closes the screen. getData sends a POST with no parameters. On code "10000" with a
 * non-empty "info" array, Gson turns that array into LifeWuyeRepairBean objects for
 * LifeWuyeRepairAdapter. Any other reply, or a network failure, only hides the progress dialog and
 * leaves the list empty.
 */
package com.drarazo.activity.life;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeWuyeRepairAdapter;
import com.drarazo.bean.LifeWuyeRepairBean;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业
 */
public class LifePropertyActivity extends BaseActivity{
	private TextView titleContent;
	private ImageView back;
	private String title;
	private ListView listView;
	private FinalHttp finalHttp;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.life_property_activity);
	}

	@Override
	protected void findViewById() {
		title = getIntent().getStringExtra("title");
		finalHttp = new FinalHttp();
		listView = (ListView) findViewById(R.id.life_wuye_xlist);
		listView.setVerticalScrollBarEnabled(false);
		titleContent = (TextView) findViewById(R.id.title_content);
		back = (ImageView) findViewById(R.id.titlebar_back);
		titleContent.setText(title);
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

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		getData();
	}
	
	private void getData(){
		showProgressDialog();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Community/repair", new AjaxCallBack<String>() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(t);
					String code1 = object.optString("code");
					String info1 = object.optString("info");
					// "info" is read twice: as text for Gson to parse and as an array to check
					// that it has entries.
					JSONArray infoArray = object.optJSONArray("info");
					if ("10000".equals(code1)) {
						Gson gson = new Gson();
						if(infoArray.length()>0){
							// The TypeToken gives Gson the full List<LifeWuyeRepairBean> type,
							// which erasure would otherwise lose.
							ArrayList<LifeWuyeRepairBean> wuyeRepairBeans = gson.fromJson(info1, new TypeToken<List<LifeWuyeRepairBean>>() {
							}.getType());
							LifeWuyeRepairAdapter adapter = new LifeWuyeRepairAdapter(wuyeRepairBeans, getApplicationContext());
							listView.setAdapter(adapter);
						}
			         }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The progress dialog is closed on failure too, and no message is shown.
				dismissProgressDialog();
			}
		});
	}

}
