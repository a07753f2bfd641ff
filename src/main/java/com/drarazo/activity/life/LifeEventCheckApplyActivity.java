/*
 * Shows who has signed up for an activity. findViewById takes the activity_id extra from the
 * launching intent and binds the views, and processLogic posts that id to the join_list endpoint.
 * A reply whose code is "10000" fills a heading with the sign-up count and fills the grid with
 * beans through MyAdapter. Any other reply, a network failure or a parse error leaves the screen
 * unchanged.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.bean.LifeEventDetailCheckApplyBean;
import com.drarazo.customer.PropertyGridView;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeEventCheckApplyActivity extends BaseActivity {
	private FinalHttp finalHttp;
	private String id;
	private TextView  applyNum;//人数
	private PropertyGridView applyPic;//头像
	private ImageView back;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_event_detail_check_apply);
	}
	
	@Override
	protected void findViewById() {
		Intent intent = getIntent();
		// processLogic sends this value as the activity_id request parameter, so the launching
		// intent has to carry it.
		id = intent.getStringExtra("activity_id");
		finalHttp = new FinalHttp();
		applyNum =(TextView)findViewById(R.id.text_life_event_detail_apply_num);
		applyPic =(PropertyGridView)findViewById(R.id.life_event_detail_apply_gridview);
		back = (ImageView)findViewById(R.id.titlebar_back);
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
		AjaxParams params = new AjaxParams();
		params.put("activity_id", id);
		// The callback runs after the request completes; only onSuccess acts on the reply, and
		// onStart and onFailure just defer to the base callback.
		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/join_list",params,new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				try {
					
					JSONObject object = new JSONObject(t);
					String code = object.optString("code");
					// Views are only updated for this code; any other code falls through without
					// feedback.
					if("10000".equals(code)){
						JSONObject jsonObject = object.optJSONObject("data");
						// "list" is kept as raw JSON text so that Gson can turn it into beans, and
						// "count" is shown as given, so a count of "5" shows 已有5人报名.
						String list = jsonObject.optString("list");
						String count = jsonObject.optString("count");
						Gson gson = new Gson();
						applyNum.setText("已有"+count+"人报名");
						// The anonymous TypeToken subclass preserves the generic element type, so
						// Gson builds LifeEventDetailCheckApplyBean objects rather than plain
						// maps.
						ArrayList<LifeEventDetailCheckApplyBean> beans = gson.fromJson(list,new TypeToken<List<LifeEventDetailCheckApplyBean>>() {}.getType());
						
						MyAdapter myAdapter = new MyAdapter(beans, getApplicationContext());
						applyPic.setAdapter(myAdapter);
					}
					
				} catch (JSONException e) {
					// Only JSON parse errors are caught here; they are logged and the screen keeps
					// its layout defaults.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
			
		});
	}


}
