/*
 * Displays a shop's store page from shop.sample-mall.example and appends the saved user id and
 * token when the login flag is set. findViewById reads the intent extras and the flag, then
 * processLogic chooses the first URL. Each finished page passes through MyWebViewClient. For a
 * logged-in user, a shop order page without a token is stored in new_url, flagged in isUrl and
 * reopened with credentials in the second web view through isNewWebView and reload. A logged-out
 * user is sent to LoginActivity instead.
 */
package com.drarazo.activity.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.login.LoginActivity;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

public class ShopNewWebViewActivity extends BaseActivity {
	
	private WebView newwebView;
	private WebView webView;
	private String shop_id;
	
	public boolean isLogin=false;
	/**
	 * Empty until an order page needs reopening, then "1" until isNewWebView reloads it and clears
	 * it.
	 */
	private String isUrl="";
	private String new_url;
	
	/**
	 * Optional URL from the launching screen; when set, it is loaded instead of the default store
	 * page.
	 */
	private String loginShopUrl;
	

	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_shop_webview);
		
	}

	@Override
	protected void findViewById() {
		
		shop_id=getIntent().getStringExtra("shop_id");
		loginShopUrl=getIntent().getStringExtra("login_shop_order_new_url");
		
		webView=(WebView)findViewById(R.id.shop_new_detail_web);
		newwebView = (WebView) findViewById(R.id.shop_new_detail_new_web);
		
		
		if(SharedPreHelper.getInstance().getStringData("login").equals("1")){
			Debuger.log_e("###############"+loginShopUrl);
			isLogin=true;
		}else{
			Debuger.log_e("%%%%%%%%%%%%%");
			isLogin=false;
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
		
		// Dismissed in onPageFinished, or at once below when there is no network.
		showProgressDialog();
		if (NetUtils.hasNet(getApplicationContext())) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MyWebViewClient());
			
			if(isLogin){
				String userid=SharedPreHelper.getInstance().getStringData("userid");
				String token=SharedPreHelper.getInstance().getStringData("token");
				if(loginShopUrl==null){
					
					// With isUrl still empty, the default store page opens in the first web view
					// with uid and token in its path.
					if(isUrl.equals("")){
						webView.setVisibility(View.VISIBLE);
						newwebView.setVisibility(View.GONE);
						
						webView.loadUrl("http://shop.sample-mall.example/index.php/appstore/id/"+shop_id+"/uid/"+userid+"/token/"+token);
					}else{
						isNewWebView(new_url);
					}
					
				}else{
					String url="http://shop.sample-mall.example/index.php/appstore/id/"+shop_id+"/uid/"+userid;
					Debuger.log_e("@@@@@@@@@@@@@@======"+loginShopUrl);
					webView.loadUrl(withCredentials(loginShopUrl, userid, token));
					Debuger.log_e("TAG", "....................."+url);
				}
				
			}else{
				if(loginShopUrl==null){
					Debuger.log_e("!!!!!!!!!!!!!!!!!http://shop.sample-mall.example/index.php/appstore/id/"+shop_id);
					webView.loadUrl("http://shop.sample-mall.example/index.php/appstore/id/"+shop_id);
				}else{
					String userid=SharedPreHelper.getInstance().getStringData("userid");
					String token=SharedPreHelper.getInstance().getStringData("token");
					webView.loadUrl(withCredentials(loginShopUrl, userid, token));
				}
				
			}
			
			
			
			
		}else{
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show(); 
		}
		
	}
	
	/**
	 * True only for http or https URLs on exactly the shop host; null yields false, so credentials
	 * go to no other host.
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
	
	/**
	 * Example: uid 7 and token abc turn a shop URL ending in /appconorder into
	 * .../appconorder/uid/7/token/abc; URLs on other hosts pass through unchanged.
	 */
	private static String withCredentials(String url, String uid, String token) {
		return isShopUrl(url) ? url+"/uid/"+uid+"/token/"+token : url;
	}
	
	/**
	 * Runs only while isUrl is "1" and resets it afterwards, so each flagged page is reloaded
	 * once.
	 */
	public void isNewWebView(String newUrl){
		if(isUrl.equals("1")){
			reload(newUrl);
			isUrl="";
		}
	}
	
	
	
	
	
	/**
	 * The second web view gets its own MyWebViewClient, so pages it finishes go through the same
	 * order and index checks.
	 */
	public void reload(String newurl){
		webView.setVisibility(View.GONE);
		webView.removeAllViews();
		newwebView.setVisibility(View.VISIBLE);
		newwebView.getSettings().setJavaScriptEnabled(true);
		newwebView.setWebViewClient(new MyWebViewClient());
		
		String uid=SharedPreHelper.getInstance().getStringData("userid");
		String token=SharedPreHelper.getInstance().getStringData("token");
		
		String url=withCredentials(newurl, uid, token);
		newwebView.loadUrl(url);
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back steps through the first web view's history, then the second's, whichever one is
        // visible, and closes the activity when neither can go back; returning true consumes the
        // key.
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
					
					// The appended /token/ segment makes the reloaded URL fail the token test, so
					// it does not trigger another reload.
					new_url=url;
					isUrl="1";
					
					if(("1").equals(isUrl)){
						
						isNewWebView(new_url);
					}
						
					Debuger.log_e("TAG", "...................."+new_url);
				}
				
				
				
				
				Debuger.log_e("22222222222222222222","url=====================" + url);
				// Reaching exactly the shop index URL closes the activity.
				if(("http://shop.sample-mall.example/index.php/appindex").equals(url)){
					Debuger.log_e("1111111111111111111111","url=====================" + url);
					finish();
				}
				
			
				
			}else{
				// The order URL is handed to login as an extra while this activity stays open
				// beneath it.
				if (url.contains("appconorder")) {
					Toast.makeText(getApplicationContext(),
							"请登录", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
					intent.putExtra("shop_order_new_url", url);
					
					startActivity(intent);
				}
				if(("http://shop.sample-mall.example/index.php/appindex").equals(url)){
					Debuger.log_e("1111111111111111111111","url=====================" + url);
					finish();
				}
				
			}
			
		}
	}

}
