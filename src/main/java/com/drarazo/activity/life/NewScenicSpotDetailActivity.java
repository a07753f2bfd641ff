/*
 * Shows a scenic-spot web page and lets the user share it through a popup grid of seven targets.
 * processLogic loads the page for the scenic_id extra. The share icon builds the popup once,
 * through initPopupWindow and AddPopupWindow. Each grid position sends the scenic_title,
 * scenic_img and page link to one ShareSDK platform. Results come back to sinalistener, which
 * posts message 1 to handler so the result toast runs on the activity's thread. ShareSDK.initSDK
 * runs in loadViewLayout, next to setContentView, so it precedes any tap on the share icon.
 */
package com.drarazo.activity.life;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.drarazo.adapter.FindDetailShareAdapter;
import com.drarazo.bean.FindDetailShareBean;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class NewScenicSpotDetailActivity extends BaseActivity{
	
	private WebView detailWebView;
	private String scenicId;
	private TextView scenic_title;
	private ImageView detailBack,detailShare;
	private String[] sharename;
	private String detailTitle,img_url;
	private PopupWindow mPopupWindow;
	private int mScreenHeight, mScreenWidth;
	private Button bt_cancleshare;
	private ArrayList<FindDetailShareBean> list;
	private GridView find_detail_share;
	/**
	 * 使用ShareSDK.initSDK()方法来初始化SDK 
	 */
	private static final String APPKEY = "YOUR_SHARESDK_APPKEY";
	
	/**
	 * Message 1 carries either the string "yes" from onComplete or the Throwable from onError.
	 * Only the exact "yes" gives the success toast, so any error's toString falls through to the
	 * failure toast. onCancel sends nothing, so a cancelled share shows no toast.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String isShare = msg.obj.toString();
				if("yes".equals(isShare)){
					Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_new_scenic_spot_detail);
		ShareSDK.initSDK(getApplicationContext(), APPKEY);  
	}

	@Override
	protected void findViewById() {
		// scenic_id feeds both the loaded URL and every share link. scenic_title supplies the
		// header and the share titles, and scenic_img supplies the share image URL.
		scenicId = getIntent().getStringExtra("scenic_id");
		detailTitle = getIntent().getStringExtra("scenic_title");
		img_url = getIntent().getStringExtra("scenic_img");
		detailWebView = (WebView)findViewById(R.id.life_scenicdetail_web);
		scenic_title = (TextView)findViewById(R.id.scenic_title_content);
		scenic_title.setText(detailTitle);
		detailBack  = (ImageView)findViewById(R.id.titlebar_back);
		detailShare =(ImageView)findViewById(R.id.title_share);
		detailBack.setOnClickListener(this);
		detailShare.setOnClickListener(this);
	}

	@Override
	protected void setListener() {}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		// The popup is shown at the bottom, horizontally centred, after initPopupWindow has made
		// sure it exists.
		case R.id.title_share:
			initPopupWindow();
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
			// The client is set before loadUrl so that the dialog shown above closes when the page
			// finishes.
			detailWebView.setWebViewClient(new MyWebViewClient());
			detailWebView.loadUrl("http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail?id="+scenicId);
		}else{
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	
	private class  MyWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}
	}
	
	/**
	 * mPopupWindow is never reset to null, so only the first call builds it. On the first tap it
	 * is built and then shown. On the second tap the existing window is dismissed, and the caller
	 * shows the same window again.
	 */
	public void initPopupWindow() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		} else {
			AddPopupWindow();
		}
	}

	public void AddPopupWindow() {

		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕分辨率高度
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		View popView = LayoutInflater.from(this).inflate(R.layout.finddetailsharepopup, null);
		// Height is multiplied before dividing in integer math. A 1920-pixel screen gives 3840/5 =
		// 768, and a 1921-pixel screen gives 3842/5 = 768 as well.
		mPopupWindow = new PopupWindow(popView, mScreenWidth, mScreenHeight * 2 / 5);

		bt_cancleshare = (Button) popView.findViewById(R.id.bt_cancelshare);
		bt_cancleshare.setText(getResources().getString(R.string.cancleshare));
		// Cancel only dismisses the window; the built grid and window stay for the next share tap.
		bt_cancleshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// Touchable, outside-touchable and focusable are all enabled, so the grid and cancel
		// button receive touches and the popup takes focus from the activity.
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.setFocusable(true);
		find_detail_share = (GridView)popView.findViewById(R.id.gv_articleshare);
		sharename = getResources().getStringArray(R.array.find_detail_share);
		// The order of pic fixes the grid positions 0 through 6 handled in onItemClick. The loop
		// runs pic.length times and also indexes sharename, so the find_detail_share string array
		// needs at least seven entries in the same order.
		int pic[] = {R.drawable.xinlang,R.drawable.tengxun,R.drawable.weixinfriend,R.drawable.weixin,R.drawable.qqfriends,R.drawable.qqkongjian,R.drawable.shortmessage};
		list = new ArrayList<FindDetailShareBean>();
		for (int i = 0; i < pic.length; i++) {
			FindDetailShareBean detailShareBean = new FindDetailShareBean();
			detailShareBean.setName(sharename[i]);
			detailShareBean.setPic(pic[i]);
			list.add(detailShareBean);
		}
		FindDetailShareAdapter adapter = new FindDetailShareAdapter(getApplicationContext(), list);
		find_detail_share.setAdapter(adapter);
		find_detail_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Each case builds that platform's ShareParams from detailTitle, img_url and,
				// except the first, the detail page link for scenicId. It then attaches
				// sinalistener and calls share. Outcomes reach the screen only through that
				// listener.
				switch (position) {
				case 0:				//新浪微博
					Platform.ShareParams sp = new SinaWeibo.ShareParams();
					
					sp.setImageUrl(img_url);
		            sp.text=detailTitle;
					Platform weibo = ShareSDK.getPlatform(getApplicationContext(), SinaWeibo.NAME);
		            weibo.setPlatformActionListener(sinalistener); // 设置分享事件回调
					weibo.share(sp);
					break;
				case 1: // 腾讯微博
					Platform.ShareParams ssp = new TencentWeibo.ShareParams();
					ssp.text = detailTitle;
					ssp.setImageUrl(img_url);
					ssp.setTitleUrl("http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail?id="+scenicId);
					Platform tewb = ShareSDK.getPlatform(getApplicationContext(),
							TencentWeibo.NAME);
					tewb.setPlatformActionListener(sinalistener);
					tewb.share(ssp);
					tewb.removeAccount();
					
					break;
				case 2: //微信朋友圈
					WechatMoments.ShareParams ps = new WechatMoments.ShareParams();
					ps.title = detailTitle;
					ps.imageUrl = img_url;
					ps.url = "http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail?id="+scenicId;
					ps.shareType = Platform.SHARE_WEBPAGE; // 分享图文
					Platform wechats = ShareSDK.getPlatform(getApplicationContext(), WechatMoments.NAME);
					wechats.setPlatformActionListener(sinalistener);
					wechats.removeAccount();
					wechats.share(ps);
					break;
				case 3:		//微信好友
					Wechat.ShareParams wxsp = new Wechat.ShareParams();
					wxsp.title = detailTitle;
					wxsp.imageUrl = img_url;
					wxsp.url = "http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail?id="+scenicId;
					wxsp.shareType = Platform.SHARE_WEBPAGE; // 分享图文
					Platform wechat = ShareSDK.getPlatform(getApplicationContext(), Wechat.NAME);
					wechat.setPlatformActionListener(sinalistener);
					Debuger.log_e("asdf", "123456");
					wechat.share(wxsp);
					Debuger.log_e("asdf", "000000");
					break;
				case 4:		//QQ好友
					QQ.ShareParams qqsp = new QQ.ShareParams();
					qqsp.imageUrl = img_url;
					qqsp.title = detailTitle;
					qqsp.titleUrl = "http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail?id="+scenicId;
					qqsp.setShareType(Platform.SHARE_WEBPAGE);

					Platform qqs = ShareSDK.getPlatform(getApplicationContext(), QQ.NAME);
					qqs.setPlatformActionListener(sinalistener);
					qqs.share(qqsp);
					break;
				case 5:		//QQ空间
					Platform.ShareParams qsp = new Platform.ShareParams();
					qsp.setTitle(detailTitle);
					qsp.setTitleUrl("http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail?id="+scenicId);
					qsp.setText("源自梅溪湖");
					qsp.setImageUrl(img_url);
					qsp.setShareType(Platform.SHARE_WEBPAGE);

					Platform qzone = ShareSDK.getPlatform(getApplicationContext(), QZone.NAME);
					qzone.setPlatformActionListener(sinalistener);
					qzone.share(qsp);
					break;
				case 6://短信
					Platform.ShareParams msgsp = new Platform.ShareParams();
					msgsp.setText(detailTitle);
					msgsp.setTitleUrl("http://203.0.113.10/mxh/wap.php/play/scenic_spots_detail?id="+scenicId);

					// The short-message platform is looked up without a Context, unlike the other
					// cases.
					Platform msg = ShareSDK.getPlatform(ShortMessage.NAME);
					msg.setPlatformActionListener(sinalistener);
					msg.share(msgsp);
					break;
				default:
					break;
				}
			
			}
			
			// One listener instance, created with the anonymous item-click listener, serves all
			// seven cases. Because it is a field initializer, it is set before the first click.
			PlatformActionListener sinalistener = new PlatformActionListener() {

				public void onError(Platform platform, int action, Throwable throwable) {
					System.out.println("授权失败..........");
					Message msg = new Message();
					msg.obj = throwable;
					msg.what = 1;
					handler.sendMessage(msg);
					System.out.println(throwable);
				}

				
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					System.out.println("onComplete........");
					Message msg = new Message();
					// onComplete reports "yes" for every platform and action, so the success toast
					// does not say which target was used.
					msg.obj = "yes";
					msg.what = 1;
					handler.sendMessage(msg);
				}

				@Override
				public void onCancel(Platform platform, int action) {

				}
			};
		});

	}
}
