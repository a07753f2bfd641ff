/*
 * Shows a fixed traffic-guide web page in a WebView under a hard-coded title, and reads no intent
 * extras. processLogic opens a progress dialog. MyWebViewClient.onPageFinished closes it once the
 * page loads; if NetUtils finds no network, the dialog is closed immediately and a toast is shown
 * instead.
 */
package com.drarazo.activity.life;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.NetUtils;

/*
 * 游玩里的交通向导
 */
public class NewLifeTrafficLeadActivity extends BaseActivity {
	private TextView tv_detail_title;
	private WebView detailWebView;
	private ImageView back;
	private String trip_type;
	private ImageView trip_detail_share;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_new_scenic_spot_detail);
	}

	@Override
	protected void findViewById() {
		tv_detail_title = (TextView)findViewById(R.id.scenic_title_content);
		detailWebView = (WebView)findViewById(R.id.life_scenicdetail_web);
		back = (ImageView)findViewById(R.id.titlebar_back);
		trip_detail_share = (ImageView)findViewById(R.id.title_share);
		// The detail layout carries a share icon, which is hidden because this screen handles only
		// the back click.
		trip_detail_share.setVisibility(View.GONE);
		tv_detail_title.setText("交通向导");
		back.setOnClickListener(this);
	}

	@Override
	protected void setListener() {}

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
		showProgressDialog();
		if(NetUtils.hasNet(getApplicationContext())){
			detailWebView.getSettings().setJavaScriptEnabled(true);
			detailWebView.setWebViewClient(new MyWebViewClient());
			// The URL has no query part, so every visit loads the same page.
			detailWebView.loadUrl("http://203.0.113.10/mxh/wap.php/play/traffic");
		}else{
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * This client's only job is to close the dialog when a page finishes, so the dialog stays up
	 * until then even if loading stalls.
	 */
	private class  MyWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}
	}
}
