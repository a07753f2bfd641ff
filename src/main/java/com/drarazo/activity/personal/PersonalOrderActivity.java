/*
 * Shows the user's orders in a WebView whose URL is built from the stored userid and token. A
 * progress dialog appears before loading and closes when a page finishes, or closes at once if
 * there is no network. The back key steps back through the WebView history and closes the screen
 * only when there is no earlier page.
 */
package com.drarazo.activity.personal;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

public class PersonalOrderActivity extends BaseActivity {

	private ImageView back;
	private WebView webView;

	private String id;
	private String token;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_personal_order);
	}

	@Override
	protected void findViewById() {

		id = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");
		back = (ImageView) findViewById(R.id.titlebar_back);
		webView = (WebView) findViewById(R.id.personal_order_list_web);
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {
		showProgressDialog();
		if (NetUtils.hasNet(getApplicationContext())) {
			// JavaScript and the custom client are set before loadUrl, so the first load already
			// reports onPageFinished and closes the dialog.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MyWebViewClient());
			Debuger.log_e(".........." + "id" + id);
			webView.loadUrl("http://shop.example/index.php/appgetorder/uid/"
					+ id + "/token/" + token);
		} else {
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT)
					.show();
		}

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back go to default handling; the back key is always consumed here.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (webView.canGoBack()) {
			webView.goBack();

		} else {

			finish();// finish掉该Activity
		}
		return true;

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished can fire for each page opened inside the WebView, so dismiss runs
			// every time.
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}
	}
}
