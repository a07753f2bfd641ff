/*
 * Shows one news article in a WebView and lets the user open its comment list, post a comment,
 * collect or uncollect the article, and share it from a bottom popup. The article id, title, image
 * URL and a "whether" flag come from Intent extras read in findViewById, which also asks for the
 * comment count; processLogic loads the article page. Collect, uncollect, comment posting and the
 * count query are form POSTs through one shared FinalHttp, whose callbacks read a JSON reply with
 * code, msg and data fields and update the views. Share results and comment counts reach the
 * Handler as messages with what 1 and 2. Back navigation walks the WebView history before
 * finishing.
 */
package com.drarazo.activity.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.drarazo.activity.login.LoginActivity;
import com.drarazo.adapter.FindDetailShareAdapter;
import com.drarazo.bean.FindDetailShareBean;
import com.drarazo.util.DateUtils;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 * 
 */
public class FindNewsDetailActivity extends BaseActivity {

	/**
	 * Rows for the share grid, rebuilt each time AddPopupWindow runs, in the same order as the
	 * icons and the positions handled in onItemClick.
	 */
	private ArrayList<FindDetailShareBean> list;
	private GridView find_detail_share;
	private ImageView detailShare, detailBack, comment, collect;
	private RelativeLayout sendlayout;
	private WebView webView;
	/**
	 * Taken from the "n_id" extra; sent as news_id in every request and appended to the article
	 * page link used for loading and sharing.
	 */
	private String newsId;
	private String title;
	private String img_url;
	private TextView comment_num;
	private FinalHttp finalHttp;
	/**
	 * Last comment count delivered to the Handler with what 2.
	 */
	private String num;
	private String appraise_content;
	private EditText huifucontent;
	private Button send;
	private InputMethodManager imm;
	/**
	 * Toggle for the comment button: false means the next tap clears and shows the input bar, true
	 * means the next tap hides the soft keyboard.
	 */
	private boolean ishuifu = false;
	/**
	 * Re-read from preferences on each click, so a login done in LoginActivity is seen without
	 * recreating this screen.
	 */
	private String userId;
	private String username;
	private String appraise_time;
	private String whether;
	/**
	 * Current collected state; it decides whether the collect button sends collect or uncollect,
	 * and changes only when a reply carries code "10000".
	 */
	private Boolean isCollect = false;

	/**
	 * Screen size measured in AddPopupWindow; the popup takes the full width and two fifths of the
	 * height.
	 */
	private int mScreenHeight = 0;
	private int mScreenWidth = 0;
	private PopupWindow mPopupWindow;
	private Button bt_cancleshare;
	private static final String APPKEY = "YOUR_SHARESDK_APPKEY";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_find_news_detail);
		// The SDK is initialized here so the getPlatform calls in the share grid can find their
		// platforms.
		ShareSDK.initSDK(getApplicationContext(), APPKEY);

	}

	@Override
	protected void findViewById() {
		detailShare = (ImageView) findViewById(R.id.find_detail_share);
		detailBack= (ImageView) findViewById(R.id.find_detail_back);
		webView = (WebView) findViewById(R.id.find_new_detail_web);
		comment = (ImageView) findViewById(R.id.find_detail_comment);
		sendlayout = (RelativeLayout) findViewById(R.id.sendlayout);
		huifucontent = (EditText) findViewById(R.id.huifucontent);
		comment_num = (TextView) findViewById(R.id.find_detail_comment_num);
		send = (Button) findViewById(R.id.send);
		collect = (ImageView) findViewById(R.id.find_detail_collect);

		finalHttp = new FinalHttp();
		newsId = getIntent().getStringExtra("n_id");
		whether = getIntent().getStringExtra("whether");
		// Any value other than "1", including a missing extra, starts the screen as not collected.
		isCollect = "1".equals(whether);
		title = getIntent().getStringExtra("title");
		img_url = getIntent().getStringExtra("img_url");

		userId = SharedPreHelper.getInstance().getStringData("userid");
		Log.e("TAG", "---" + whether);
		// The caller must supply the "whether" extra, since it is dereferenced here to pick the
		// starting icon.
		if (whether.equals("1")) {
			collect.setImageResource(R.drawable.life_event_collect_on);

		} else {
			collect.setImageResource(R.drawable.find_detail_collect_off);
		}
		// All four views route to onClickEvent; the share and back buttons get the same listener
		// in processLogic.
		send.setOnClickListener(this);
		comment.setOnClickListener(this);
		comment_num.setOnClickListener(this);
		collect.setOnClickListener(this);

		// 获取数据
		getData();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {
		// Refreshed before every click so collect, uncollect and comment requests use the id of
		// whoever is logged in now.
		userId = SharedPreHelper.getInstance().getStringData("userid");
		switch (v.getId()) {
		case R.id.find_detail_back:
			//返回按钮
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				finish();
			}
			break;
		case R.id.find_detail_comment_num:
			// 评论列表
			if (SharedPreHelper.getInstance().getStringData("login")
					.equals("1")) {//判断是否登陆的
				Intent intent = new Intent(getApplicationContext(),
						NewsAppraiseActivity.class);
				intent.putExtra("news_id", newsId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				intent.putExtra("fragment", "news_detail");
				startActivity(intent);
				showToast("请登陆");
			}

			break;
		case R.id.find_detail_comment:// 发表评论
			if (SharedPreHelper.getInstance().getStringData("login")
					.equals("1")) {
				// The first tap clears and shows the input bar; the second only hides the
				// keyboard, and the bar stays visible until a comment reply hides it.
				if (!ishuifu) {
					sendlayout.setVisibility(View.VISIBLE);
					huifucontent.setText("");
					imm = (InputMethodManager) getApplicationContext()
							.getSystemService(INPUT_METHOD_SERVICE);
					ishuifu = true;

				} else {
					imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(huifucontent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏输入法
					ishuifu = false;
				}
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fragment", "news_detail");
				startActivity(intent);
				showToast("请登陆");
			}

			break;
		case R.id.find_detail_collect:// 收藏
			if (SharedPreHelper.getInstance().getStringData("login")
					.equals("1")) {
				// Both branches choose only by isCollect; a "whether" value other than "0" or "1"
				// makes the tap do nothing.
				if (whether.equals("0")) {
					if (!isCollect) {// 点击前是没有收藏的，收藏
						collect(userId, newsId);
					} else {// 说明已经收藏了，取消收藏
						collect.setImageResource(R.drawable.life_event_collect_on);
						uncollect(userId, newsId);
					}
				} else if (whether.equals("1")) {
					if (!isCollect) {// 点击前是没有收藏的，收藏
						collect(userId, newsId);
					} else {// 说明已经收藏了，取消收藏
						collect.setImageResource(R.drawable.life_event_collect_on);
						uncollect(userId, newsId);
					}
				}
			} else {
				Intent intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				intent.putExtra("fragment", "news_detail");
				startActivity(intent);
				showToast("请登陆");
			}

			break;
		case R.id.find_detail_share:
			// The first call builds the popup; later calls dismiss the existing one, and
			// showAtLocation then shows it again at the bottom centre.
			initPopupWindow();
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.send:// 发送评论内容
			// Trimmed text is read before the network check, so it is sent exactly as typed
			// without surrounding spaces.
			appraise_content = huifucontent.getText().toString().trim();

			if (NetUtils.hasNet(getApplicationContext())) {
				// The stored "phone" value is what is sent as the comment's username.
				username = SharedPreHelper.getInstance().getStringData("phone");
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String strtime = formatter.format(curDate);
				// 发送评论的内容
				appraise(newsId, userId, username, DateUtils.getTime(strtime),
						appraise_content);
			} else {
				// Without a network nothing is sent and the input bar keeps its text.
				Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();

			}
			break;

		default:
			break;
		}
	}

	/**
	 * uncollect 取消收藏
	 */
	private void uncollect(String userid, String newsId) {

		// Posts news_id and userid; a reply with code "10000" shows its msg, sets isCollect false,
		// switches the icon off and stores the flag under "isCollect". Other codes, bad JSON and
		// network failures change nothing and show nothing.
		AjaxParams params = new AjaxParams();
		params.put("news_id", newsId);
		params.put("userid", userid);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/cancel_news_collect", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Log.e("TAG", result);
						try {
							JSONObject object = new JSONObject(result);
							String code = object.optString("code");
							String msg = object.optString("msg");

							if ("10000".equals(code)) {
								showToast(msg);
								isCollect = false;
								collect.setImageResource(R.drawable.find_detail_collect_off);
								SharedPreHelper.getInstance().setData(
										"isCollect", isCollect);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});

	}

	private void collect(String userid, String newsId) {

		// Mirror of uncollect: on code "10000" it shows msg, sets isCollect true, switches the
		// icon on and stores the flag; every other outcome leaves the state as it was.
		AjaxParams params = new AjaxParams();
		params.put("news_id", newsId);
		params.put("userid", userid);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/collect_news", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Log.e("TAG", result);
						try {
							JSONObject object = new JSONObject(result);
							String code = object.optString("code");
							String msg = object.optString("msg");

							if ("10000".equals(code)) {
								showToast(msg);
								isCollect = true;
								collect.setImageResource(R.drawable.life_event_collect_on);
								SharedPreHelper.getInstance().setData(
										"isCollect", isCollect);

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});

	}

	// 新闻评论
	private void appraise(String newsId, String userid, String username,
			String time, String content) {

		// Sends five fields; on code "10000" the count is fetched again, the input bar is hidden
		// and the keyboard closed, any other code shows the server's msg, and a network failure
		// shows a retry toast.
		AjaxParams params = new AjaxParams();
		params.put("news_id", newsId);
		params.put("userid", userid);
		params.put("username", username);
		params.put("appraise_time", time);
		params.put("appraise", content);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/add_appraise", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Log.e("TAG", result);
						try {
							JSONObject object = new JSONObject(result);
							String code = object.optString("code");
							String msg = object.optString("msg");

							if ("10000".equals(code)) {
								// 刷新评论数
								showToast(msg);
								// Fetches the count again so the badge includes the comment just
								// added.
								getData();
								sendlayout.setVisibility(View.GONE);
								imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								if (imm.isActive()) {
									imm.hideSoftInputFromWindow(huifucontent.getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏
								}

							} else {
								showToast(msg);								
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						showToast("网络不佳，请稍后再试！");
					}

				});

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void processLogic() {
		// Offline, no page is loaded and no progress dialog is shown, but the listeners below are
		// still attached so share and back work.
		if (NetUtils.hasNet(getApplicationContext())) {
			// 显示进度提示框
			showProgressDialog();
			webView.getSettings().setJavaScriptEnabled(true);
			// With a WebViewClient set, links open inside this view, and the client closes the
			// progress dialog when a page finishes.
			webView.setWebViewClient(new MyWebViewClient());
			webView.loadUrl("http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId);

		}
		detailShare.setOnClickListener(this);
		detailBack.setOnClickListener(this);
	}

	/**
	 * Closes the dialog opened in processLogic once loading ends, for the first page and for later
	 * pages opened from links.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// 加载完成隐藏进度提示框
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}
	}

	public void initPopupWindow() {
		if (mPopupWindow != null)
			mPopupWindow.dismiss();
		else
			AddPopupWindow();
	}

	public void AddPopupWindow() {
		// 获取屏幕的高宽
		mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		View popView = LayoutInflater.from(this).inflate(
				R.layout.finddetailsharepopup, null);
		// popView即popupWindow的布局
		mPopupWindow = new PopupWindow(popView, mScreenWidth, mScreenHeight * 2 / 5);

		bt_cancleshare = (Button) popView.findViewById(R.id.bt_cancelshare);
		bt_cancleshare.setText(getResources().getString(R.string.cancleshare));
		bt_cancleshare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// 点击外部区域时关闭
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// 获取焦点
		mPopupWindow.setFocusable(true);

		find_detail_share = (GridView) popView
				.findViewById(R.id.gv_articleshare);
		// The resource array must hold at least seven names, because the loop indexes it with
		// every position of pic.
		sharename = getResources().getStringArray(R.array.find_detail_share);
		int[] pic = { R.drawable.xinlang, R.drawable.tengxun,
				R.drawable.weixinfriend, R.drawable.weixin,
				R.drawable.qqfriends, R.drawable.qqkongjian,
				R.drawable.shortmessage };

		list = new ArrayList<FindDetailShareBean>();

		// Pairs name i with icon i; position 0 is Sina Weibo and position 6 is SMS, matching the
		// switch in onItemClick.
		for (int i = 0; i < pic.length; i++) {
			FindDetailShareBean detailShareBean = new FindDetailShareBean();
			detailShareBean.setName(sharename[i]);
			detailShareBean.setPic(pic[i]);
			list.add(detailShareBean);
		}
		// 自定义适配器
		FindDetailShareAdapter adapter = new FindDetailShareAdapter(
				getApplicationContext(), list);
		find_detail_share.setAdapter(adapter);
		find_detail_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Shared by all seven platforms: completion posts what 1 with obj "yes", an error
			// posts what 1 with the Throwable, and a cancel posts nothing.
			PlatformActionListener sinalistener = new PlatformActionListener() {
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
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					System.out.println("onComplete........");

					Message msg = new Message();
					msg.obj = "yes";
					msg.what = 1;
					handler.sendMessage(msg);

				}

				@Override
				public void onCancel(Platform arg0, int arg1) {

				}
			};

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the icon order: 0 Sina Weibo, 1 Tencent Weibo, 2 WeChat
				// Moments, 3 WeChat friends, 4 QQ, 5 QZone, 6 SMS.
				switch (position) {
				case 0:
					// 新浪分享
					Platform.ShareParams sp = new SinaWeibo.ShareParams();
					sp.setImageUrl(img_url);
					sp.text = title;

					Platform weibo = ShareSDK.getPlatform(
							getApplicationContext(), SinaWeibo.NAME);
					weibo.setPlatformActionListener(sinalistener);
					weibo.share(sp);
					break;
				case 1:
					// 腾讯微博
					Platform.ShareParams ssp = new TencentWeibo.ShareParams();
					ssp.text = title;
					ssp.setImageUrl(img_url);
					ssp.setTitleUrl("http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId);
					Platform tewb = ShareSDK.getPlatform(
							getApplicationContext(), TencentWeibo.NAME);
					tewb.setPlatformActionListener(sinalistener);
					tewb.share(ssp);
					tewb.removeAccount();

					break;
				case 2:
					// 微信朋友圈

					WechatMoments.ShareParams ps = new WechatMoments.ShareParams();
					ps.title = title;
					ps.imageUrl = img_url;
					ps.url = "http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId;
					ps.shareType = Platform.SHARE_WEBPAGE;

					Platform wechats = ShareSDK.getPlatform(
							getApplicationContext(), WechatMoments.NAME);
					wechats.setPlatformActionListener(sinalistener);
					wechats.removeAccount();

					wechats.share(ps);
					break;		
				case 3:
					// 微信好友
					Wechat.ShareParams wxsp = new Wechat.ShareParams();
					wxsp.title = title;
					wxsp.imageUrl = img_url;
					wxsp.url = "http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId;
					wxsp.shareType = Platform.SHARE_WEBPAGE;
					Platform wechat = ShareSDK.getPlatform(
							getApplicationContext(), Wechat.NAME);
					wechat.setPlatformActionListener(sinalistener);
					Debuger.log_e("asdf", "123456");
					wechat.share(wxsp);
					Debuger.log_e("asdf", "000000");
					break;				
				case 4:
					// QQ 好友
					QQ.ShareParams qqsp = new QQ.ShareParams();
					qqsp.imageUrl = img_url;
					qqsp.title = title;
					qqsp.titleUrl = "http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId;
					qqsp.setShareType(Platform.SHARE_WEBPAGE);
					Platform qqs = ShareSDK.getPlatform(
							getApplicationContext(), QQ.NAME);
					qqs.setPlatformActionListener(sinalistener);
					qqs.share(qqsp);
					break;
				case 5:
					// QQ空间
					Platform.ShareParams qsp = new Platform.ShareParams();
					qsp.setTitle(title);
					qsp.setTitleUrl("http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId); // 标题的超链接
					qsp.setText("源自梅溪湖");
					qsp.setImageUrl(img_url);
					qsp.setShareType(Platform.SHARE_WEBPAGE);
					Platform qzone = ShareSDK.getPlatform(
							getApplicationContext(), QZone.NAME);

					qzone.setPlatformActionListener(sinalistener);

					qzone.share(qsp);
					break;
				case 6:
					// 短信分享

					Platform.ShareParams msgsp = new Platform.ShareParams();
					msgsp.setText(title);
					msgsp.setTitleUrl("http://203.0.113.10/mxh/wap.php/News/news_detail?id=" + newsId);
					Platform msg = ShareSDK.getPlatform(ShortMessage.NAME);
					msg.setPlatformActionListener(sinalistener);
					msg.share(msgsp);

					break;	
				}
			}
		});
	}

	private String[] sharename;
	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// obj is set on both posting paths; an error posts a Throwable whose text is not
				// "yes", so the retry toast is shown.
				final String isShare = msg.obj.toString();
				if ("yes".equals(isShare)) {
					Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "网络不佳，请稍后再试！", Toast.LENGTH_LONG)
							.show();
				}

				break;
			// Sent by getData; after storing and showing the count it falls into default, which
			// only breaks.
			case 2:
				num = (String) msg.obj;
				comment_num.setText(num);

			default:
				break;
			}
		}
	};

	private void getData() {

		// Asks for the comment list of this article but uses only data.count from the reply.
		AjaxParams params = new AjaxParams();
		params.put("news_id", newsId);

		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		finalHttp.post("http://203.0.113.10/mxh/wap.php/News/appraise_list", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						Log.e("TAG", result);
						try {
							JSONObject object = new JSONObject(result);
							String code = object.optString("code");
							String msg = object.optString("msg");

							if ("10000".equals(code)) {
								JSONObject objectdata = object
										.optJSONObject("data");

								// The count is shown here and also posted as what 2, whose handler
								// sets the same text again and keeps it in num.
								String count = objectdata.optString("count");
								Log.e("", "*********" + count);
								comment_num.setText(count);

								Message message = handler.obtainMessage();
								message.obj = count;
								message.what = 2;
								handler.sendMessage(message);

							} else {
								// Any other code clears the badge; a network failure leaves the
								// old count in place.
								comment_num.setText("");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
					}

				});

	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history, then finishes; both cases return true to consume
		// the key, and every other key goes to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
