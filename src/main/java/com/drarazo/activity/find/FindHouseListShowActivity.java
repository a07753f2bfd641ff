/*
 * Lists housing news items. processLogic posts to the house_list endpoint, reads the data.news
 * array from a reply with code "10000" into FindNewBean objects with Gson, and binds them through
 * FindListViewAdapter. Tapping a row opens FindNewsDetailActivity with that item's id, whether
 * flag, title and thumbnail URL. The title bar back button finishes the screen, and a progress
 * dialog covers the request.
 */
package com.drarazo.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.FindListViewAdapter;
import com.drarazo.bean.FindNewBean;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FindHouseListShowActivity extends BaseActivity{
	private FinalHttp finalHttp;
	private ListView houseListView;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_find_house_list);
	}

	@Override
	protected void findViewById() {
		// The client is created here for getData, which processLogic calls.
		finalHttp = new FinalHttp();
		houseListView = (ListView) findViewById(R.id.find_house_list_view);
		findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onClickEvent(View paramView) {
		
	}

	@Override
	protected void processLogic() {
		getData();
	}

	private void getData() {
		showProgressDialog();
		// Posts with no parameters. The whole list comes back in one response.
		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/house_list", new AjaxCallBack<String>(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				// Dismissed before parsing, so a bad code or a JSON error still removes the
				// dialog.
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(t);
					String code = object.optString("code");
					if ("10000".equals(code)) {
						String data = object.optString("data");
						String news = object.optJSONObject("data").optString("news");
						Gson gson = new Gson();
						// The element type of a generic list is erased at runtime. The anonymous
						// TypeToken subclass keeps List<FindNewBean> so Gson can build FindNewBean
						// objects.
						final ArrayList<FindNewBean> listBeans = (ArrayList<FindNewBean>) gson.fromJson(news, new TypeToken<List<FindNewBean>>() {}.getType());
						Debuger.log_e("111111111111111111111111111111"+listBeans.size());
						FindListViewAdapter adapter = new FindListViewAdapter(listBeans, getApplicationContext());
						Debuger.log_e("2222222222222222222222222222222");
						houseListView.setAdapter(adapter);
						houseListView.setVerticalScrollBarEnabled(false);
						// The listener captures listBeans and uses the clicked position directly
						// as an index into it, the same list handed to the adapter.
						houseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(FindHouseListShowActivity.this,FindNewsDetailActivity.class);
								intent.putExtra("n_id", listBeans.get(position).getId());
								intent.putExtra("whether", listBeans.get(position).getWhether());
								intent.putExtra("title", listBeans.get(position).getTitle());
								intent.putExtra("img_url", listBeans.get(position).getThumbnail());
								startActivity(intent);
							}
						});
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
