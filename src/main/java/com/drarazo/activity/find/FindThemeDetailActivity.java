/*
 * Shows a theme detail page in a WebView. The m_id extra is appended to the server's theme detail
 * address and loaded with JavaScript enabled; without a network a no-connection toast is shown
 * instead. The back key steps back through the page history before it closes the activity.
 */
package com.drarazo.activity.find;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.NetUtils;

public class FindThemeDetailActivity extends BaseActivity {

	private String url;
	private WebView webView;
	private String m_id;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_find_theme_detail);
		url = getIntent().getStringExtra("url");
		m_id = getIntent().getStringExtra("m_id");
	}

	@Override
	protected void findViewById() {
		webView = (WebView) findViewById(R.id.find_theme_detail_web);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View paramView) {

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		if (NetUtils.hasNet(getApplicationContext())) {
			// 网页支持 webview 加载js代码
			webView.getSettings().setJavaScriptEnabled(true);
			// A plain WebViewClient keeps link navigation inside this WebView, which the history
			// walk in onKeyDown depends on.
			webView.setWebViewClient(new WebViewClient());
			// 加载网页
			webView.loadUrl("http://203.0.113.10/mxh/wap.php/News/theme_detail?m_id=" + m_id);
		} else {
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) { // 表示按返回键
			webView.goBack(); // 后退
			return true; // 已处理
		}
		// With no page history left, back closes the activity and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
