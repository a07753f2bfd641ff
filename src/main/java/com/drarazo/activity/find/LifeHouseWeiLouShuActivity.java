/*
 * Shows a house brochure page. It reads h_id from the intent and loads the server's brochure page
 * for that id in a WebView with JavaScript, file access and built-in zoom enabled. Links tapped
 * inside the page open in the same WebView through webViewClient. getData holds a second path that
 * posts h_id to the same endpoint and fills a list from the JSON data it returns.
 */
package com.drarazo.activity.find;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.FindHouseWeiloushuAdapter;
import com.drarazo.bean.FindHouseDetailWeiloushuBean;
import com.drarazo.util.Debuger;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeHouseWeiLouShuActivity extends BaseActivity {
	private FinalBitmap finalBitmap;
	private FinalHttp finalHttp;
	private String h_id;
	private ListView listView;
	private WebView webview;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_house_weiloushu);
	}

	@Override
	protected void findViewById() {
		finalBitmap = FinalBitmap.create(getApplicationContext());
		finalHttp = new FinalHttp();
		// h_id is read before the URL is built. A missing extra becomes the text null in the query
		// string.
		h_id = getIntent().getStringExtra("h_id");
		webview = (WebView) findViewById(R.id.weiloushu);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webview.loadUrl("http://203.0.113.10/mxh/wap.php/News/house_broche?h_id=" + h_id);
		// The client is attached after loadUrl is called, and it governs the links followed from
		// the page.
		webview.setWebViewClient(new webViewClient());
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View paramView) {

	}

	@Override
	protected void processLogic() {
	}

	private void getData() {
		AjaxParams params = new AjaxParams();
		Debuger.log_e(h_id);
		params.put("h_id", h_id);
		// Only a response code of "10000" goes on to parsing. optString yields an empty code when
		// the key is missing, so the check simply fails.
		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/house_broche", params, new AjaxCallBack<String>() {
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

					if ("10000".equals(code)) {
						// The data array text is mapped by Gson onto FindHouseDetailWeiloushuBean
						// items, which the adapter receives together with the application context.
						String data = object.optString("data");
						Gson gson = new Gson();
						ArrayList<FindHouseDetailWeiloushuBean> weiloushuBeans = gson.fromJson(
								data, new TypeToken<List<FindHouseDetailWeiloushuBean>>() {
								}.getType());
						FindHouseWeiloushuAdapter adapter = new FindHouseWeiloushuAdapter(weiloushuBeans,
								getApplicationContext());
						listView.setAdapter(adapter);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	// 在当前 WebView 中打开页面内的链接
	private class webViewClient extends WebViewClient {
		/**
		 * Loading the URL here and returning true keeps navigation in this WebView instead of
		 * handing it to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
}
