/*
 * Shows a web page in a WebView. loadViewLayout binds the view and picks a default zoom from the
 * screen density. processLogic appends the stored payid and token to the "http" intent extra and
 * loads the page, but only when NetUtils reports a network. The nested client closes the progress
 * dialog when the page has finished loading.
 */
package com.drarazo.activity.personal;

import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

public class YiKaTongActivity extends BaseActivity {

    private WebView web;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_yi_ka_tong);
        web = (WebView)findViewById(R.id.yikatong);

        //这里是根据不同分辨率手机设置不同的zoomdensity
        DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        // A density of 240 gives FAR, 160 gives MEDIUM, and every other value, such as 320 or 480,
        // gives CLOSE. The web view is bound here rather than in findViewById.
        int mDensity = mDisplayMetrics.densityDpi;

        if(mDensity == 240){
            web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        else if(mDensity == 160){
            web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        else{
            web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void processLogic() {
        String http = getIntent().getStringExtra("http");
        String userid = SharedPreHelper.getInstance().getStringData("userid");
        String token = SharedPreHelper.getInstance().getStringData("token");
        String payid = SharedPreHelper.getInstance().getStringData("payid");
        boolean hasNet = NetUtils.hasNet(getApplicationContext());
        // Without a network nothing is loaded and no dialog is shown, so the page stays blank.
        if(hasNet){
            showProgressDialog();
            web.getSettings().setJavaScriptEnabled(true);
            // The client is set before loadUrl so that onPageFinished can close the dialog opened
            // just above.
            web.setWebViewClient(new MyWebViewClient());
            // For example, an "http" extra of X with payid p and token t loads X?payid=p&token=t.
            web.loadUrl(http+"?payid="+payid+"&token="+token);
        }
    }

    private class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {
            // This fires when the page finishes loading, which closes the dialog opened in
            // processLogic.
            dismissProgressDialog();
            super.onPageFinished(view, url);
        }

    }
}
