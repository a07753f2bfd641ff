/*
 * Shows a web page in an in-app WebView and lets the user share it through a popup grid of social
 * platforms. findViewById reads the intent extras and picks one of three modes from
 * "title_content": load a URL built from the news id, load the URL passed in, or post "h_id" to
 * the server and load the URL it returns. A progress dialog is shown before loading and is
 * dismissed when MyWebViewClient sees the page finish, or when the fetch fails. Share results
 * arrive from the ShareSDK listener as handler messages and become toasts. The title, img_url and
 * title_url fields set during setup are read again when a share is sent.
 */
package com.drarazo.activity.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.shop.LoadFailureActivity;
import com.drarazo.adapter.FindDetailShareAdapter;
import com.drarazo.bean.FindDetailShareBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class FindHouseCenterDetailActivity extends BaseActivity {
    private WebView webView;
    private ImageView detailShare;
    private ImageView detailBack;
    /**
     * Extras copied from the launching intent in findViewById; the share handlers read them later,
     * so they must be set before the popup is used.
     */
    private String newsId;
    private String title;
    /**
     * The page URL. It starts as the "title_url" extra, is replaced in the "楼盘资讯" mode and again
     * when the handler receives the fetched URL, and is what most platforms share as the link.
     */
    private String title_url;
    private String img_url;
    private String titleContent;
    private RelativeLayout title_bar;
    private TextView tv_title;
    /**
     * Platform labels loaded from a string array resource, matched index by index with the icon
     * array in AddPopupWindow.
     */
    private String[] sharename;


    //弹窗
    private PopupWindow mPopupWindow;
    //屏幕高，宽
    private int mScreenHeight;
    /**
     * Screen size read each time AddPopupWindow runs and used only to size the popup.
     */
    private int mScreenWidth;
    private Button bt_cancleshare;

    private FinalHttp finalHttp;
    /**
     * Grid items built in AddPopupWindow, one per platform icon, in the same order as the
     * item-click switch positions.
     */
    private ArrayList<FindDetailShareBean> list;
    //分享到链接平台
    private GridView find_detail_share;

    private static final String APPKEY = "YOUR_SHARESDK_APPKEY";
    private String weiloushu_id;
    /**
     * Set in onDestroy so that a URL arriving later from the network callback is not loaded into a
     * WebView that has already been destroyed.
     */
    private boolean destroyed;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, which is the main thread; both the network callback and the share listener post
     * here to touch views and show toasts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://分享结果
                    // Only the literal "yes" sent by onComplete counts as success; onError puts a
                    // Throwable in obj, whose toString never equals "yes", so it shows the failure
                    // toast.
                    String isShare = msg.obj.toString();
                    if ("yes".equals(isShare)) {
                        Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "网络不佳，请稍后再试！", Toast.LENGTH_LONG).show();
                    }

                    break;
                case 2://读取到的微楼书url
                    // The POST callback can arrive after the activity is gone; this check avoids
                    // calling into the WebView that onDestroy released.
                    if (destroyed) {
                        break;
                    }
                    String weiloushu_url = (String) msg.obj;

                    // Stores the fetched URL so a later share links to the page actually shown.
                    title_url = weiloushu_url;
                    // No progress dialog is shown here because getweloushudata already showed one;
                    // it is dismissed by onPageFinished, or in the else branch if the network is
                    // gone.
                    if (NetUtils.hasNet(getApplicationContext())) {
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.setWebViewClient(new MyWebViewClient());
                        webView.loadUrl(weiloushu_url);
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_house_center_detail);
        // Initialises ShareSDK once per screen creation, before any share item can be tapped.
        ShareSDK.initSDK(getApplicationContext(), APPKEY);

    }

    @Override
    protected void findViewById() {
        // Any of these extras may be absent, in which case the field is null and is passed to the
        // share parameters as null.
        newsId = getIntent().getStringExtra("house_news_id");
        title = getIntent().getStringExtra("house_news_title");
        img_url = getIntent().getStringExtra("house_news_url");
        title_url = getIntent().getStringExtra("title_url");
        titleContent = getIntent().getStringExtra("title_content");
        weiloushu_id = getIntent().getStringExtra("h_id");

        Debuger.log_e("title_url===========" + title_url);
        Debuger.log_e("house_news_title===========" + title);
        Debuger.log_e("house_news_url===========" + img_url);

        title_bar = (RelativeLayout) findViewById(R.id.titlebar);
        detailShare = (ImageView) findViewById(R.id.titlebar_share);
        tv_title = (TextView) findViewById(R.id.title_content);
        detailBack = (ImageView) findViewById(R.id.titlebar_back);
        webView = (WebView) findViewById(R.id.find_house_center_detail_web);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //按屏幕密度设置网页默认缩放
        int scale = dm.densityDpi;
        // 240 and above, such as 320 or 480, get FAR, 160 gets MEDIUM, and every other value gets
        // CLOSE.
        if (scale >= 240) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (scale == 160) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

        // The three title checks are independent ifs on exact string matches; a value matching
        // none leaves the title bar and share button at their layout defaults and loads nothing.
        if (titleContent.equals("微楼书简介")) {
            title_bar.setVisibility(View.VISIBLE);
            tv_title.setText("微楼书简介");
            detailShare.setVisibility(View.VISIBLE);

            if (NetUtils.hasNet(getApplicationContext())) {
                getweiloushudata();
            } else {
                Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FindHouseCenterDetailActivity.this, LoadFailureActivity.class);
                startActivity(intent);
            }
        }
        // This mode ignores the "title_url" extra and builds the page URL from newsId, so the news
        // id extra must be present for a useful page.
        if (titleContent.equals("楼盘资讯")) {
            title_bar.setVisibility(View.VISIBLE);
            tv_title.setText("楼盘资讯");
            title_url = "http://203.0.113.10/mxh/wap.php/News/house_center?id=" + newsId;
            if (NetUtils.hasNet(getApplicationContext())) {
                showHouse(title_url);
            } else {
                Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FindHouseCenterDetailActivity.this, LoadFailureActivity.class);
                startActivity(intent);
            }
            detailShare.setVisibility(View.VISIBLE);
        }
        // Loads the URL received from the intent unchanged and shows the generic "详情" title.
        if (titleContent.equals("轮播图")) {
            title_bar.setVisibility(View.VISIBLE);
            tv_title.setText("详情");
            Debuger.log_e("3333333333333" + title_url);

            if (NetUtils.hasNet(getApplicationContext())) {
                showHouse(title_url);
            } else {
                Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(FindHouseCenterDetailActivity.this, LoadFailureActivity.class);
                startActivity(intent);
            }
            detailShare.setVisibility(View.VISIBLE);
        }
        // Both clicks go to onClickEvent through the base class listener.
        detailShare.setOnClickListener(this);
        detailBack.setOnClickListener(this);
    }

    /**
     * Checks the network again because it is also reachable from each mode, then shows the dialog
     * that MyWebViewClient.onPageFinished will dismiss.
     */
    private void showHouse(String url) {
        if (NetUtils.hasNet(getApplicationContext())) {
            showProgressDialog();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new MyWebViewClient());
            webView.loadUrl(url);// 载入要显示的网页地址
        } else {
            Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    //读取微楼书的url，解析后交给handler加载
    private void getweiloushudata() {
        // The dialog stays up through the POST and the later page load; each exit path
        // (non-matching code, JSON error, failure, or finished page) dismisses it.
        showProgressDialog();
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // The id comes from the "h_id" extra and is the only request parameter.
        params.put("h_id", weiloushu_id);

        finalHttp.post("http://203.0.113.10/mxh/wap.php/News/house_broche",
                params, new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Debuger.log_e("...................." + s);

                        try {
                            JSONObject object = new JSONObject(s);
                            String code = object.optString("code");
                            // Only code "10000" sends a message. Any other code, a JSON error or
                            // onFailure sends none, so no page is loaded and the progress dialog
                            // is dismissed here.
                            if ("10000".equals(code)) {
                                JSONObject jsonObject = object.optJSONObject("data");
                                // An empty "broche" value is still posted to the handler and
                                // loaded as is.
                                String url = jsonObject.optString("broche");
                                // The page is loaded through the handler rather than directly, so
                                // the load runs on the main thread and can be skipped after
                                // onDestroy.
                                Message msg = handler.obtainMessage();
                                msg.obj = url;
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), "网络不佳，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // No retry is made; the dialog is dismissed and the page stays blank.
                        dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), "网络不佳，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {
        // Dispatches by view id: back closes the screen, and share builds or reuses the popup.
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.find_detail_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    webView.goBack();
                }
                break;
            // The first tap builds the popup; later taps dismiss the existing one, and the next
            // line shows it again.
            case R.id.titlebar_share:
                //弹窗分享到社交平台
                initPopupWindow();
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;


        }
    }

    @Override
    protected void processLogic() {
    }

    public void initPopupWindow() {
        // Keeps a single popup for the life of the activity, so the grid and its listeners are
        // built only once.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {
            AddPopupWindow();
        }

    }

    /**
     * 动态添加PopWindow
     */

    public void AddPopupWindow() {
        // Uses the default display size so the popup spans the full width and two fifths of the
        // height, for example 768 px on a 1920 px tall screen.
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();

        LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.finddetailsharepopup, null);
        mPopupWindow = new PopupWindow(popView, mScreenWidth, mScreenHeight * 2 / 5);
        //获取bt_cancelshare 取消分享按钮
        bt_cancleshare = (Button) popView.findViewById(R.id.bt_cancelshare);
        bt_cancleshare.setText(this.getResources().getString(R.string.cancleshare));
        bt_cancleshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setTouchable(true); // 设置popupWindow可点击
        mPopupWindow.setOutsideTouchable(true); // 设置popupWindow外部可点击
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null)); // 设置popupWindow的背景
        mPopupWindow.setFocusable(true); // 设置popupWindow可获取焦点

        //分享平台gridview选择
        find_detail_share = (GridView) popView.findViewById(R.id.gv_articleshare);

        // The string array must hold at least as many entries as the icon array below, or the loop
        // throws ArrayIndexOutOfBoundsException.
        sharename = getResources().getStringArray(R.array.find_detail_share);
        int[] pic = {R.drawable.xinlang, R.drawable.tengxun,
                R.drawable.weixinfriend, R.drawable.weixin, R.drawable.qqfriends, R.drawable.qqkongjian, R.drawable.shortmessage};

        list = new ArrayList<FindDetailShareBean>();
        // Loops over the seven icons, so the grid order is fixed and must match the positions 0 to
        // 6 handled in onItemClick.
        for (int i = 0; i < pic.length; i++) {
            FindDetailShareBean detailShareBean = new FindDetailShareBean();
            detailShareBean.setName(sharename[i]);
            detailShareBean.setPic(pic[i]);
            list.add(detailShareBean);
        }
        // Uses the application context for the adapter; the beans carry only a name and a drawable
        // id.
        FindDetailShareAdapter adapter = new FindDetailShareAdapter(getApplicationContext(), list);

        find_detail_share.setAdapter(adapter);

        find_detail_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position builds the parameters for one platform, attaches the shared
                // sinalistener, and starts the share, whose result later reaches handler message
                // 1.
                switch (position) {
                    case 0://1.新浪微博
                        // This platform gets only the image and the title as text, with no link.
                        Platform.ShareParams sp = new SinaWeibo.ShareParams();
                        sp.setImageUrl(img_url);
                        sp.text = title;

                        Platform weibo = ShareSDK.getPlatform(FindHouseCenterDetailActivity.this.getApplicationContext(), SinaWeibo.NAME);
                        //分享结果监听
                        weibo.setPlatformActionListener(sinalistener);
                        weibo.share(sp);
                        break;
                    case 1://2.腾讯微博
                        Platform.ShareParams ssp = new TencentWeibo.ShareParams();
                        ssp.text = title;
                        ssp.setImageUrl(img_url);//网络路径图片
                        // Links to a news detail page built from newsId rather than to title_url,
                        // so it depends on the news id extra.
                        ssp.setTitleUrl("http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId);
                        Platform tewb = ShareSDK.getPlatform(FindHouseCenterDetailActivity.this.getApplicationContext(),
                                TencentWeibo.NAME);
                        tewb.setPlatformActionListener(sinalistener);
                        tewb.share(ssp);
                        // The stored account for this platform is cleared right after share is
                        // called.
                        tewb.removeAccount();

                        break;

                    case 2://3.微信朋友圈
                        // Both WeChat targets share as a web page, so title_url is the link the
                        // user opens and img_url the thumbnail.
                        WechatMoments.ShareParams ps = new WechatMoments.ShareParams();
                        ps.title = title;
                        ps.imageUrl = img_url;
                        ps.url = title_url;
                        ps.shareType = Platform.SHARE_WEBPAGE;
                        Platform wechats = ShareSDK.getPlatform(FindHouseCenterDetailActivity.this.getApplicationContext(),
                                WechatMoments.NAME);
                        wechats.setPlatformActionListener(sinalistener);
                        // Here the stored account is cleared before the share, the reverse of the
                        // order used for position 1.
                        wechats.removeAccount();
                        wechats.share(ps);
                        break;
                    case 3://4.微信好友
                        Wechat.ShareParams wxsp = new Wechat.ShareParams();
                        wxsp.title = title;
                        wxsp.imageUrl = img_url;
                        wxsp.url = title_url;
                        wxsp.shareType = Platform.SHARE_WEBPAGE;
                        Platform wechat = ShareSDK.getPlatform(FindHouseCenterDetailActivity.this.getApplicationContext(),
                                Wechat.NAME);
                        wechat.setPlatformActionListener(sinalistener);
                        Debuger.log_e("asdf", "123456");
                        wechat.share(wxsp);
                        Debuger.log_e("asdf", "000000");
                        break;
                    case 4://5.QQ好友
                        // Sends the title, image and title_url as a web page card.
                        QQ.ShareParams qqsp = new QQ.ShareParams();

                        qqsp.imageUrl = img_url;
                        qqsp.title = title;
                        qqsp.titleUrl = title_url;
                        qqsp.setShareType(Platform.SHARE_WEBPAGE);
                        Platform qqs = ShareSDK.getPlatform(FindHouseCenterDetailActivity.this.getApplicationContext(),
                                QQ.NAME);
                        qqs.setPlatformActionListener(sinalistener);
                        qqs.share(qqsp);

                        break;
                    case 5://6.QQ空间
                        // Uses the generic ShareParams with a fixed text line in addition to
                        // title, link and image.
                        Platform.ShareParams qsp = new Platform.ShareParams();
                        qsp.setTitle(title);
                        qsp.setTitleUrl(title_url);
                        qsp.setText("源自梅溪湖");
                        qsp.setImageUrl(img_url);
                        qsp.setShareType(Platform.SHARE_WEBPAGE);
                        Platform qzone = ShareSDK.getPlatform(FindHouseCenterDetailActivity.this.getApplicationContext(),
                                QZone.NAME);

                        //分享回调监听
                        qzone.setPlatformActionListener(sinalistener);
                        qzone.share(qsp);

                        break;
                    case 6://7.短信分享
                        Platform.ShareParams msgsp = new Platform.ShareParams();
                        msgsp.setText(title);
                        msgsp.setTitleUrl(title_url);
                        // The only platform looked up without passing a context; it sends the
                        // title as text with title_url as the link.
                        Platform msg = ShareSDK.getPlatform(ShortMessage.NAME);
                        msg.setPlatformActionListener(sinalistener);

                        msg.share(msgsp);
                        break;

                }

            }
        });

    }


    /**
     * 各平台分享的回调监听
     */
    PlatformActionListener sinalistener = new PlatformActionListener() {

        // Passes the Throwable on as the message object; the handler turns any non-"yes" object
        // into the failure toast.
        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            System.out.println("授权失败..........");
            Message msg = new Message();
            msg.obj = arg2;
            msg.what = 1;
            handler.sendMessage(msg);
            System.out.println(arg2);

        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            System.out.println("onComplete........");
            Message msg = new Message();
            msg.obj = "yes";
            msg.what = 1;
            handler.sendMessage(msg);

        }

        // A cancelled share sends no message, so no toast appears.
        @Override
        public void onCancel(Platform arg0, int arg1) {
        }
    };


    @Override
    protected void onPause() {
        // Reloads the current page each time the activity is paused.
        webView.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Raised before the WebView is destroyed so that a handler message processed afterwards is
        // skipped.
        destroyed = true;
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; all others keep default behaviour.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Steps back through the WebView history first and closes the screen only when no earlier
        // page is left; returning true stops the default back handling.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
        return true;
    }

    /**
     * Used for every page load so the progress dialog is dismissed once a page finishes, including
     * redirected or failed loads that still report finishing.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressDialog();
            super.onPageFinished(view, url);
        }
    }
}
