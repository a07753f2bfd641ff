/*
 * Shows a map detail page in a JavaScript-enabled WebView, built from the id extra appended to a
 * fixed address. The back control finishes the activity. onDestroy removes the WebView from its
 * parent before destroying it, then drops the reference.
 */
package com.xyz.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class MapSearchActivity extends Activity {
	private WebView wv;
	private String urlStr;
	String oldURL = "";
	
	private LinearLayout goBackLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_search_activity);
		String mapId = getIntent().getStringExtra("id");
		goBackLayout = (LinearLayout) findViewById(R.id.go_back_layout_map_search);
		goBackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MapSearchActivity.this.finish();
			}
		});
		// If the id extra is absent, string concatenation puts the text "null" into the query.
		urlStr = "http://203.0.113.10/mxh/wap.php/map/map_detail?id="+mapId;
		oldURL = urlStr;
		wv = (WebView) findViewById(R.id.webView);
		wv.getSettings().setJavaScriptEnabled(true);// 设置html中的JavaScript起作用
		wv.loadUrl(urlStr);
	}

	@Override
	protected void onDestroy() {
		if (wv != null) {
			// The view is detached from the hierarchy first so that destroy runs on a WebView no
			// longer attached to a window.
			ViewGroup parent = (ViewGroup) wv.getParent();
			if (parent != null) {
				parent.removeView(wv);
			}
			wv.destroy();
			wv = null;
		}
		super.onDestroy();
	}
}
