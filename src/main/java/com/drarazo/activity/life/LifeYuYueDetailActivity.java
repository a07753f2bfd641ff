/*
 * Shows the detail page of one service in a WebView and offers a button that phones its number.
 * findViewById reads the "id" and "tel" extras. If there is a network, processLogic loads the
 * detail URL with that id and closes the progress dialog when the page finishes; otherwise it
 * closes the dialog at once and shows a toast. The call button dials the stored number directly.
 */
package com.drarazo.activity.life;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.FindTitleViewPagerAdapter;
import com.drarazo.bean.LifeYuyueDetailBean;
import com.drarazo.customer.ViewPagerCompat;
import com.drarazo.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

public class LifeYuYueDetailActivity extends BaseActivity {

	private ImageView back;

	private FinalHttp finalHttp;

	private ViewPagerCompat customViewPager;

	private FinalBitmap finalBitmap;

	private String id;

	private String[] img;

	private TextView phoneList;

	private ImageView call;

	private TextView server_detail;

	private ImageView star_img1;

	private ImageView star_img2;

	private ImageView star_img3;

	private ImageView star_img4;

	private ImageView star_img5;

	private TextView serve_feature;

	private TextView serve_address;

	private TextView serve;
	
	private TextView titleName;
	String tel;
	WebView web;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_yuyue_detail);
	}

	@Override
	protected void findViewById() {
		finalHttp = new FinalHttp();
		// Both extras are read once here: id is appended to the detail URL and tel to the dial
		// URI.
		id = getIntent().getStringExtra("id");
		tel = getIntent().getStringExtra("tel");
		back = (ImageView) findViewById(R.id.titlebar_back);
		web = (WebView) findViewById(R.id.life_webview);
		Button boda = (Button) findViewById(R.id.imagebodabutton);
		boda.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Builds one FIT_XY ImageView per image URL in array order, each loaded by a freshly created
	 * FinalBitmap, and installs them as the pages of customViewPager, which must already be
	 * assigned.
	 */
	private void inintViewPager(String[] imgs) {

		List<View> viewpagerList = new ArrayList<View>();

		for (int i = 0; i < imgs.length; i++) {
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			finalBitmap = FinalBitmap.create(getApplicationContext());
			finalBitmap.display(imageView, imgs[i]);
			viewpagerList.add(imageView);
		}
		customViewPager.setAdapter(new FindTitleViewPagerAdapter(viewpagerList));
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		// 拨打电话
		case R.id.imagebodabutton:
			 // ACTION_CALL starts the call without the dialer's confirmation and needs the
			 // CALL_PHONE permission; the number goes into the tel: URI as given.
			 intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			 startActivity(intent);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		showProgressDialog();
		if (NetUtils.hasNet(getApplicationContext())) {
			web.setVerticalScrollBarEnabled(false);
			// JavaScript is enabled so the served page's scripts run; with a WebViewClient set,
			// links open inside this WebView and the client hides the dialog when loading ends.
			web.getSettings().setJavaScriptEnabled(true);
			web.setWebViewClient(new MyWebViewClient());
			web.loadUrl("http://203.0.113.10/mxh/wap.php/activity/homemaking_detail?id="+id);
		} else {
			// With no network no page load will end the dialog, so it is closed here.
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "暂无网络连接",
					Toast.LENGTH_SHORT).show();
		}
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LifeYuyueDetailBean details = new LifeYuyueDetailBean();
				details = (LifeYuyueDetailBean) msg.obj;
				break;
			default:
				break;
			}
		};
	};
	/**
	 * onPageFinished is the only place that closes the progress dialog during a load.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}
	}
}
