/*
 * Shows a server-provided list filtered by the "type" intent extra and opens a detail screen for a
 * tapped row. processLogic starts getDataList, which posts the type to the server. The FinalHttp
 * callback parses the reply with Gson and passes the list to handler as message 1. The handler
 * then builds the adapter and the item-click listener. The lifeYuYueListBeans field is shared by
 * the handler and the click listener, so a clicked position indexes the same list the adapter
 * shows. findViewById must run before processLogic, because the request reads type and the handler
 * writes to yuyueList.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeYuYueListAdapter;
import com.drarazo.bean.LifeYuYueListBean;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeYuYueListActivity extends BaseActivity{

	private FinalHttp finalHttp;
	private ListView yuyueList;
	private String type;
	private ArrayList<LifeYuYueListBean> lifeYuYueListBeans;
	private TextView title_content;
	private ImageView back;
	private String title;
	//处理数据handler
		private Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					//加载数据
					lifeYuYueListBeans = new ArrayList<LifeYuYueListBean>();
					// The field takes the list carried by the message. The click listener below
					// reads this field, so a later message would also change what taps resolve to.
					lifeYuYueListBeans = (ArrayList<LifeYuYueListBean>) msg.obj;
					LifeYuYueListAdapter adapter = new LifeYuYueListAdapter(lifeYuYueListBeans, getApplicationContext());
					yuyueList.setAdapter(adapter);
					dismissProgressDialog();
					// The listener is attached only once data has arrived. For example, tapping
					// the third row (position 2) sends lifeYuYueListBeans.get(2)'s id and tel as
					// the "id" and "tel" extras.
					yuyueList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(getApplicationContext(), LifeYuYueDetailActivity.class);
							intent.putExtra("id", lifeYuYueListBeans.get(position).getId());
							intent.putExtra("tel", lifeYuYueListBeans.get(position).getTel());
							startActivity(intent);
						}
					});
					break;

				default:
					break;
				}
			}
		};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_yuyue_list);
	}

	@Override
	protected void findViewById() {
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("titlename");
		finalHttp = new FinalHttp();
		yuyueList = (ListView)findViewById(R.id.life_yuyue_xlist);
		title_content = (TextView)findViewById(R.id.title_content);
		back = (ImageView)findViewById(R.id.titlebar_back);
		
		title_content.setText(title);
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

		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		getDataList();
	}
	
	private void getDataList(){
		showProgressDialog();
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		// The request body carries only the type parameter. The progress dialog shown above is
		// closed on both the success and failure paths; on failure the list is simply never set.
		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/homemaking", params, new AjaxCallBack<String>(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				dismissProgressDialog();
				JSONObject object;
				try {
					object = new JSONObject(t);
					String code = object.optString("code");
					// Only a reply whose code field is exactly the string "10000" fills the list.
					// Any other code, or a body that is not JSON (caught below), leaves the screen
					// without data and shows no message.
					if("10000".equals(code)){
						String data = object.optString("data");
						Gson gson = new Gson();
						// The data field is read as a string and parsed again by Gson. The
						// TypeToken keeps the element type LifeYuYueListBean, which a raw List
						// class would lose to erasure.
						ArrayList<LifeYuYueListBean> yueListBeans = gson.fromJson(data, new TypeToken<List<LifeYuYueListBean>>() {}.getType());
						Debuger.log_e("-------------------" + data);
						// Sending the list as message what=1 moves adapter setup onto handler's
						// thread.
						Message message = handler.obtainMessage();
						message.obj = yueListBeans;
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
				dismissProgressDialog();
			}
		});
		
	}

}
