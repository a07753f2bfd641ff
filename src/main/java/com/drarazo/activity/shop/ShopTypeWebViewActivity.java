/*
 * Loads the shop site's appstorelist page for the id passed as shop_type_id and appends the saved
 * user id and token when the login flag is set. processLogic picks the first URL from the login
 * state and an optional passed-in URL. MyWebViewClient checks each finished page. A logged-in
 * user's tokenless shop order page is reopened with credentials in the second web view through
 * isNewWebView and reload, while a logged-out user is sent to LoginActivity.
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

public class ShopTypeWebViewActivity extends BaseActivity {

	private WebView newwebView;
	private WebView webView;
	private String id;
	
	public boolean isLogin=false;
	/**
	 * Flag shared with the page callback: "1" marks an order page waiting to be reopened, and
	 * empty means none.
	 */
	private String isUrl="";
	private String new_url;
	
	/**
	 * Read from the login_shop_title_order_url extra; when non-null, it is loaded in place of the
	 * default page.
	 */
	private String loginShoptypeUrl;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_shop_webview);
	}

	@Override
	protected void findViewById() {
		
		id=getIntent().getStringExtra("shop_type_id");
		loginShoptypeUrl=getIntent().getStringExtra("login_shop_title_order_url");
		
		webView=(WebView)findViewById(R.id.shop_new_detail_web);
		newwebView = (WebView) findViewById(R.id.shop_new_detail_new_web);
		
		
		if(SharedPreHelper.getInstance().getStringData("login").equals("1")){
			isLogin=true;
		}else{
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
		showProgressDialog();
		if (NetUtils.hasNet(getApplicationContext())) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MyWebViewClient());
			if(isLogin){
				String userid=SharedPreHelper.getInstance().getStringData("userid");
				String token=SharedPreHelper.getInstance().getStringData("token");
				if(loginShoptypeUrl==null){
					
					// On a first load isUrl is empty, so the default page opens in the first web
					// view with uid and token.
					if(isUrl.equals("")){
						webView.setVisibility(View.VISIBLE);
						newwebView.setVisibility(View.GONE);
						
						webView.loadUrl("http://shop.sample-mall.example/index.php/appstorelist/id/"+id+"/uid/"+userid+"/token/"+token);
					}else{
						isNewWebView(new_url);
					}
					
				}else{
					String titleurl="http://shop.sample-mall.example/index.php/appstorelist/id/"+id+"/uid/"+userid;
					webView.loadUrl(withCredentials(loginShoptypeUrl, userid, token));
					Debuger.log_e("TAG", "....................."+titleurl);
				}
				
			}else{
				// When logged out, the default page loads without credentials, but a passed-in
				// shop URL still gets the stored ones.
				if(loginShoptypeUrl==null){
					
					webView.loadUrl("http://shop.sample-mall.example/index.php/appstorelist/id/"+id);
				}else{
					
					String userid=SharedPreHelper.getInstance().getStringData("userid");
					String token=SharedPreHelper.getInstance().getStringData("token");
					webView.loadUrl(withCredentials(loginShoptypeUrl, userid, token));
				}
				
				
				
			}
			
			
			
			
		}else{
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show(); 
		}
	}
	
	/**
	 * Accepts only http or https URLs whose host equals shop.sample-mall.example; null returns
	 * false.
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
	 * Example: uid 5 and token t1 turn a shop URL ending in /appconorder into
	 * .../appconorder/uid/5/token/t1; other hosts stay unchanged.
	 */
	private static String withCredentials(String url, String uid, String token) {
		return isShopUrl(url) ? url+"/uid/"+uid+"/token/"+token : url;
	}
	
	/**
	 * Does nothing unless isUrl is "1"; clearing it after the reload keeps each flagged page to
	 * one reload.
	 */
	public void isNewWebView(String newUrl){
		if(isUrl.equals("1")){
			reload(newUrl);
			isUrl="";
		}
	}
	
	
	
	
	
	
	/**
	 * Hides the first web view, removes its child views and loads the credentialed URL in the
	 * second web view.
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
        // The first web view's history wins over the second's; when neither can go back, the
        // activity finishes, and the key is always consumed.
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
			// Logs the first web view's current URL next to the finished one, which differs when
			// the callback comes from the second web view.
			Debuger.log_e("TAG", "web_url==============================" + webView.getUrl());
			Debuger.log_e("TAG", "web_url2222222222222222222222222222222222==============================" + url);
			Debuger.log_e("TAG", "url=====================" + url);
			
			if (isLogin) {
				
				// order pages opened without credentials are reloaded in the second web view with uid and token
				if(url.contains("appconorder")&&!url.contains("token")&&isShopUrl(url)){
					
					// The reloaded URL contains /token/, so when it finishes it fails the token
					// test and is not reloaded again.
					new_url=url;
					isUrl="1";
					
					if(("1").equals(isUrl)){
						
						isNewWebView(new_url);
					}
						
					Debuger.log_e("TAG", "...................."+new_url);
				}
				
				
				
				
				
				if(("http://shop.sample-mall.example/index.php/appindex").equals(url)){
					
					finish();
				}
				
			
				
			}else{
				if (url.contains("appconorder")) {
					Toast.makeText(getApplicationContext(),
							"请登录", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
					// The order page URL travels to LoginActivity as the shop_type_order_url
					// extra.
					intent.putExtra("shop_type_order_url", url);
					
					startActivity(intent);
				}
				if(("http://shop.sample-mall.example/index.php/appindex").equals(url)){
					finish();
				}
				
			}
			
		}
		
	}
}
