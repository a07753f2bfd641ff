/*
 * Shows a shop's web store pages in two WebViews, adding the stored user id and token to URLs on
 * the store host. findViewById reads the shop id, an optional order URL and the login flag, and
 * processLogic loads the first page into webView. MyWebViewClient checks every finished page. When
 * logged in, an order page loaded without a token is reloaded into newwebView with credentials
 * through isNewWebView and reload. When logged out, such a page opens LoginActivity, and the store
 * index page closes the activity in both states.
 */
package com.drarazo.activity.shop;

import android.annotation.SuppressLint;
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

public class ShopWebViewActivity extends BaseActivity{

	private WebView webView,newwebView;
	/**
	 * Set only in findViewById, from the "login" preference; it decides whether finished order
	 * pages are reloaded with credentials or sent to login.
	 */
	public  boolean isLogin=false;
	private String id,loginShopUrl,new_url;
	/**
	 * "1" marks a pending switch to newwebView for new_url; isNewWebView sets it back to "" once
	 * the switch is made.
	 */
	private String isUrl="";
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_shop_webview);
	}

	@Override
	protected void findViewById() {
		id= getIntent().getStringExtra("shop_id");
		loginShopUrl=getIntent().getStringExtra("login_shop_order_url");
		webView=(WebView) findViewById(R.id.shop_new_detail_web);
		newwebView=(WebView) findViewById(R.id.shop_new_detail_new_web);
		// Only the exact string "1" counts as logged in; any other stored value leaves isLogin
		// false.
		if(SharedPreHelper.getInstance().getStringData("login").equals("1"))
		{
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

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void processLogic() 
	{
		showProgressDialog();
		if(NetUtils.hasNet(getApplicationContext())){
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MyWebViewClient());
			if(isLogin)
			{
				String userid=SharedPreHelper.getInstance().getStringData("userid");
				String token=SharedPreHelper.getInstance().getStringData("token");
				// With no order URL passed in, the page is built from the shop id with uid and
				// token path segments appended.
				if(loginShopUrl==null)
				{
					
					// With no pending switch, the first view is shown and the second hidden;
					// otherwise the pending URL goes to newwebView instead.
					if(isUrl.equals("")){
						webView.setVisibility(View.VISIBLE);
						newwebView.setVisibility(View.GONE);
						webView.loadUrl("http://webstore.example/index.php/appstore/id/"+id+"/uid/"+userid+"/token/"+token);
					}else{
						this.isNewWebView(new_url);
					}
					
				}else{
					
					String url="http://webstore.example/index.php/appstore/id/"+id+"/uid/"+userid+"/token/"+token;
					// Credentials are appended only for store-host URLs, e.g. "…/appconorder/5"
					// becomes "…/appconorder/5/uid/<userid>/token/<token>"; other hosts get the
					// URL unchanged.
					if(isStoreUrl(loginShopUrl)){
						webView.loadUrl(loginShopUrl+"/uid/"+userid+"/token/"+token);
					}else{
						webView.loadUrl(loginShopUrl);
					}
					Debuger.log_e("TAG", "....................."+url);
				}
			}else{
				// Logged out, the shop page is loaded without uid or token segments.
				if(loginShopUrl==null)
				{
					webView.loadUrl("http://webstore.example/index.php/appstore/id/"+id);	
					
				}else{
					String userid=SharedPreHelper.getInstance().getStringData("userid");
					String token=SharedPreHelper.getInstance().getStringData("token");
					if(isStoreUrl(loginShopUrl)){
						webView.loadUrl(loginShopUrl+"/uid/"+userid+"/token/"+token);
					}else{
						webView.loadUrl(loginShopUrl);
					}
				}
			}

			
		}else{
			// Without a network nothing is loaded, so the progress dialog is closed here;
			// onPageFinished would never do it.
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
		}
		
	}
	

	private class MyWebViewClient extends  WebViewClient{
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for every finished page in either view, so the dialog shown in processLogic
			// closes after the first load.
			dismissProgressDialog();
			super.onPageFinished(view, url);
			Debuger.log_e("TAG", "url====================="+url);
			
			if(isLogin)
			{
	
				// An order page whose URL lacks "token" was loaded without credentials; it is
				// reloaded in the second view. For a store-host URL the reloaded address gains a
				// "/token/" segment, so its own finish does not match this test again.
				if((url.contains("appconorder")&&!url.contains("token"))){
						new_url=url;
						isUrl="1";
					if("1".equals(isUrl)){
						isNewWebView(new_url);
					}
						Debuger.log_e("TAG", "...................."+new_url);
					}
				
				// Only an exact match of the store index URL closes the activity; the same URL
				// with extra path or query does not.
				if("http://webstore.example/index.php/appindex".equals(url)){
					ShopWebViewActivity.this.finish();
				}
			}
			else{
				// Logged out, reaching an order page starts LoginActivity with that URL under
				// "shop_order_url"; this activity stays open behind it.
				if(url.contains("appconorder")){
					Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
					intent.putExtra("shop_order_url",url);
					startActivity(intent);
				}
				if("http://webstore.example/index.php/appindex".equals(url)){
					ShopWebViewActivity.this.finish();
				}
			}
			
		}
	}
	
	/**
	 * Acts only when isUrl is "1" and then clears it, so each pending URL causes one reload.
	 */
	public void isNewWebView(String newUrl){
		if(isUrl.equals("1")){
			reload(newUrl);	
			isUrl="";
		}
		
	}

	
	/**
	 * Hides the first view and shows the second, giving it JavaScript and its own MyWebViewClient
	 * so its finished pages go through the same checks.
	 */
	public void reload(String newurl){
		webView.setVisibility(View.GONE);
		webView.removeAllViews();
		newwebView.setVisibility(View.VISIBLE);
		newwebView.getSettings().setJavaScriptEnabled(true);
		newwebView.setWebViewClient(new MyWebViewClient());
		String userid=SharedPreHelper.getInstance().getStringData("userid");
		String token=SharedPreHelper.getInstance().getStringData("token");
		String url=isStoreUrl(newurl)?newurl+"/uid/"+userid+"/token/"+token:newurl;
		newwebView.loadUrl(url);
		
	}

	/**
	 * Returns false for null, and for URLs with no host (Uri.getHost gives null, and
	 * equalsIgnoreCase(null) is false); the host comparison ignores case.
	 */
	private boolean isStoreUrl(String url){
		if(url==null){
			return false;
		}
		String host=Uri.parse(url).getHost();
		return "webstore.example".equalsIgnoreCase(host);
	}
	
	
	/**
	 * Back steps through the first view's history, then the second's, and finishes the activity
	 * only when neither can go back; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(keyCode, event);
		}
		if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
		}else{
			if((keyCode == KeyEvent.KEYCODE_BACK) && newwebView.canGoBack())
			{
				newwebView.goBack();
			}else{
				this.finish();
			}
		
		}
		return true;
	}


}
