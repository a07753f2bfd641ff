/*
 * Shows a promotion page for title_id from the shop site in a web view and appends the saved user
 * id and token when the login flag is set. findViewById reads the extras and the flag and tunes
 * the default zoom to screen density; processLogic then calls showHouse to choose and load the
 * URL. MyWebViewClient handles each finished page. Logged-in users have tokenless shop order pages
 * reopened with credentials in the second web view through isNewWebView and reload, and logged-out
 * users are sent to LoginActivity.
 */
package com.drarazo.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.login.LoginActivity;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

public class ShopTitleDetailActivity extends BaseActivity {
	
	private ImageView detailShare;
	private ImageView detailBack;
	private RelativeLayout title_bar;
	private WebView newwebView;
	private String title_id;
	public boolean isLogin=false;
	/**
	 * Holds "1" only between an order page being detected and isNewWebView reloading it; otherwise
	 * it is empty.
	 */
	private String isUrl="";
	private WebView webView;
	/**
	 * URL supplied by the launching screen; when non-null, it overrides the default promotion
	 * page.
	 */
	private String loginShoptitleUrl;
	private String new_url;
	
	
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_house_center_detail);
		
	}


	@Override
	protected void findViewById() {
		title_id=getIntent().getStringExtra("title_id");
		loginShoptitleUrl=getIntent().getStringExtra("login_shop_title_order_url");
		
		title_bar=(RelativeLayout) findViewById(R.id.titlebar);
		detailShare=(ImageView) findViewById(R.id.titlebar_share);
		detailBack=(ImageView) findViewById(R.id.titlebar_back);
		
		webView=(WebView)findViewById(R.id.find_house_center_detail_web);
		newwebView = (WebView) findViewById(R.id.find_house_center_detail_new_web);
		
		
		if(SharedPreHelper.getInstance().getStringData("login").equals("1")){
			isLogin=true;
		}else{
			isLogin=false;
		}
		
		
		DisplayMetrics dm = getResources().getDisplayMetrics();  
		int scale = dm.densityDpi;  
		
		// High-density screens get the FAR zoom and medium ones get MEDIUM; every other density,
		// including low and extra-high, gets CLOSE.
		if(scale==DisplayMetrics.DENSITY_HIGH){
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);  
		}else if(scale==DisplayMetrics.DENSITY_MEDIUM){
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);  
		}else{
			webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);  
		}
		
	
		title_bar.setVisibility(View.GONE);
		detailShare.setVisibility(View.VISIBLE);
		
		detailShare.setOnClickListener(this);
		detailBack.setOnClickListener(this);
	}
	
	private void showHouse(){
		// Without a network only a toast is shown; the progress dialog is not opened on this path,
		// so nothing needs dismissing.
		if(NetUtils.hasNet(getApplicationContext())){
			showProgressDialog();
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MyWebViewClient());
			
			if(isLogin){
				
				String userid=SharedPreHelper.getInstance().getStringData("userid");
				String token=SharedPreHelper.getInstance().getStringData("token");
				
				if(loginShoptitleUrl==null){
					
					// isUrl is empty on a first load, so the default promotion page opens in the
					// first web view with uid and token in its path.
					if(isUrl.equals("")){
						webView.setVisibility(View.VISIBLE);
						newwebView.setVisibility(View.GONE);
						webView.loadUrl("http://shop.sample-mall.example/index.php/apptuiguang/id/"+title_id+"/uid/"+userid+"/token/"+token);
					}else{
						isNewWebView(new_url);
					}
					
				}else{

					String titleurl="http://shop.sample-mall.example/index.php/apptuiguang/id/"+title_id+"/uid/"+userid;
					webView.loadUrl(withCredentials(loginShoptitleUrl, userid, token));
					Debuger.log_e("TAG", "....................."+titleurl);
				}
			
			}else{
				if(loginShoptitleUrl==null){
					
					webView.loadUrl("http://shop.sample-mall.example/index.php/apptuiguang/id/"+title_id);
				}else{
					
					// Even when logged out, a passed-in shop URL is given whatever user id and
					// token are stored.
					String userid=SharedPreHelper.getInstance().getStringData("userid");
					String token=SharedPreHelper.getInstance().getStringData("token");
					webView.loadUrl(withCredentials(loginShoptitleUrl, userid, token));
				}
				
				
				
			}
			
		}else{
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show(); 
		}
	}
	
	@Override
	protected void setListener() {
		
	}


	@Override
	protected void onClickEvent(View view) {
		
	}


	@Override
	protected void processLogic() {
		
		showHouse();
		
	}
	
	/**
	 * Parses the URL and accepts only http or https with the host exactly
	 * shop.sample-mall.example; null is rejected.
	 */
	private static boolean isShopUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equals(scheme) || "https".equals(scheme))
				&& "shop.sample-mall.example".equals(uri.getHost());
	}
	
	private static String withCredentials(String url, String uid, String token) {
		return isShopUrl(url) ? url+"/uid/"+uid+"/token/"+token : url;
	}
	
	/**
	 * Reloads only while isUrl is "1" and then clears it, so one detected page gives one reload.
	 */
	public void isNewWebView(String newUrl){
		if(isUrl.equals("1")){
					reload(newUrl);
					isUrl="";
				}
			}
	
	/**
	 * Swaps to the second web view and gives it a MyWebViewClient, so its pages are checked the
	 * same way.
	 */
	public void reload(String newurl){
		webView.setVisibility(View.GONE);
		webView.removeAllViews();
		
		newwebView.setVisibility(View.VISIBLE);
		newwebView.getSettings().setJavaScriptEnabled(true);
		newwebView.setWebViewClient(new MyWebViewClient());
		
		String userid=SharedPreHelper.getInstance().getStringData("userid");
		String token=SharedPreHelper.getInstance().getStringData("token");
		
		String url=withCredentials(newurl, userid, token);
		
		newwebView.loadUrl(url);
		
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // History in the first web view is used before the second's, even after reload has hidden
        // it; with none left, the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  
           webView.goBack(); 
        } else{  
            if (keyCode == KeyEvent.KEYCODE_BACK && newwebView.canGoBack())  
                newwebView.goBack();  
				else{  
         		finish(); }
        }
		return true;  
    }  
	
	private class MyWebViewClient extends WebViewClient {
		
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
			Debuger.log_e("TAG", "url=====================" + url);
			
			
			
			if (isLogin) {
				
				// order pages opened without credentials are reloaded in the second web view with uid and token
				if(url.contains("appconorder")&&!url.contains("token")&&isShopUrl(url)){
					
					// Loading the credentialed copy adds /token/ to its URL, which fails the token
					// test and stops the reload from repeating.
					new_url=url;
					isUrl="1";
					
					if(("1").equals(isUrl)){
						
						isNewWebView(new_url);
					}
						
					Debuger.log_e("TAG", "...................."+new_url);
				}
				
				
				
				
				Debuger.log_e("22222222222222222222","url=====================" + url);
				if(("http://shop.sample-mall.example/index.php/appindex").equals(url)){
					Debuger.log_e("111111111111","url=====================" + url);
					finish();
				}
				
			
				
			}else{
				// The order URL goes to LoginActivity as the shop_title_order_url extra; this
				// activity is not finished.
				if (url.contains("appconorder")) {
					Toast.makeText(getApplicationContext(),
							"请登录", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
					intent.putExtra("shop_title_order_url", url);
					
					startActivity(intent);
				}
				// The exact shop index URL closes this screen.
				if(("http://shop.sample-mall.example/index.php/appindex").equals(url)){
					finish();
				}
				
			}
			
		}
		
	}
}
