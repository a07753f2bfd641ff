/*
 * Shows one community event fetched by its id and lets the user apply for it, collect or uncollect
 * it, delete it if they created it, list its applicants, or share it through ShareSDK platforms.
 * processLogic posts the detail request, and its callback passes the parsed LifeEventDetailBean to
 * the handler, which fills the views and wires the look and delete buttons. Apply, collect and
 * delete each post their own request, then update the UI and local SharedPreHelper flags keyed by
 * the event id. Sharing reads detailBean, so the share buttons work from the loaded detail.
 */
package com.drarazo.activity.life;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.login.LoginActivity;
import com.drarazo.adapter.FindDetailShareAdapter;
import com.drarazo.adapter.LifeMeixquaGridViewAdapter;
import com.drarazo.bean.FindDetailShareBean;
import com.drarazo.bean.LifeEventDetailBean;
import com.drarazo.customer.PropertyGridView;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event detail screen; the event id arrives in the "id" intent extra and every request and
 * preference key below depends on it.
 */
public class LifeEventDetailActivity extends BaseActivity {

	private ImageView head_img, back, eventStatus;
	/**
	 * Event id from the launching intent, sent with every request and appended to the "apply" and
	 * "isEventCollect" preference keys.
	 */
	private String id;
	private TextView eventTitle, eventTime, eventLauncher, eventAddress,
			eventDetail, eventCount, eventDel;
	private Button eventLook, eventApply;
	// 集市图片
	private PropertyGridView propertyGridView;
	private FinalHttp finalHttp;
	private FinalBitmap bitmap;
	private LifeEventDetailBean detailBean;
	/**
	 * Raw collect and join flags from the detail response, compared against "1".
	 */
	private String is_collect, is_join;
	private RelativeLayout layout_collect;
	private ImageView iv_collect;// 收藏中的图片
	/**
	 * Logged-in user id read from SharedPreHelper, compared with the event's owner id to decide
	 * whether delete is shown.
	 */
	private String userid;
	private RelativeLayout share;
	private GridView find_detail_share;
	private PopupWindow mPopupWindow;// 分享的popupwindow
	private int mScreenHeight;
	private int mScreenWidth;
	private String[] sharename;
	/**
	 * Share grid items built in AddPopupWindow; their positions 0 to 6 must match the cases in the
	 * grid's item click switch.
	 */
	private ArrayList<FindDetailShareBean> list;
	private Button bt_cancleshare;
	private String evenMark;
	private static final String APPKEY = "YOUR_SHARESDK_APPKEY";

	/**
	 * Message what 1 carries the parsed LifeEventDetailBean from processLogic and fills the
	 * screen; what 2 carries a share result from the ShareSDK listener and shows a toast.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				detailBean = new LifeEventDetailBean();
				detailBean = (LifeEventDetailBean) msg.obj;

				eventTitle.setText(detailBean.getTitle());
				eventTime
						.setText(detailBean.getStart() + "--"
								+ detailBean.getEnd());
				eventLauncher.setText(detailBean.getUsername());
				eventAddress.setText(detailBean.getAddress());

				// Syncs the isCollect field with the server, so the collect button toggles
				// correctly after this point.
				is_collect = detailBean.getCollect();
				isCollect = "1".equals(is_collect);
				is_join = detailBean.getJoin();

				eventCount.setText("已报名：" + detailBean.getCount() + "人");

				// The label turns to applied if either the local "apply"+id flag saved by
				// applyEvent or the server's join flag is "1".
				String status = SharedPreHelper.getInstance().getStringData(
						"apply" + id);
				if (status.equals("1") || is_join.equals("1")) {
					eventApply.setText("已报名");

				}
				if (is_collect.equals("1")) {
					iv_collect.setImageResource(R.drawable.life_event_collect_on);
				} else {
					iv_collect
							.setImageResource(R.drawable.life_event_collect_off);
				}
				// A status of "1" picks one badge drawable; any other value picks the second.
				if (detailBean.getStatus().equals("1")) {
					eventStatus.setBackgroundResource(R.drawable.life_event_mark);
				} else {
					eventStatus.setBackgroundResource(R.drawable.event_status2);
				}

				bitmap.display(head_img, detailBean.getIntro_img());
				// 活动图片集市
				if (detailBean.getImg().length > 0) {
					propertyGridView.setVisibility(View.VISIBLE);
					List<String> imgList = new ArrayList<String>();
					for (String img : detailBean.getImg()) {
						imgList.add(img);
					}
					LifeMeixquaGridViewAdapter adapter = new LifeMeixquaGridViewAdapter(
							imgList, getApplicationContext());
					propertyGridView.setAdapter(adapter);
				}

				eventDetail.setText(detailBean.getDetail());

				// The applicant list button gets its click listener only when the count is not
				// "0", so with no applicants tapping it does nothing.
				if (!detailBean.getCount().equals("0")) {
					eventLook.setOnClickListener(LifeEventDetailActivity.this);
				}

				// Delete is shown and wired only when the event's owner id equals the stored user
				// id.
				if (detailBean.getUserid().equals(userid)) {
					eventDel.setVisibility(View.VISIBLE);
					eventDel.setText("删除");
					eventDel.setOnClickListener(LifeEventDetailActivity.this);
				} else {
					eventDel.setVisibility(View.GONE);
				}

				break;
			case 2:
				// onComplete sends the string "yes"; onError sends the Throwable, whose toString
				// never equals "yes", so it falls to the second toast.
				String isShare = msg.obj.toString();
				if ("yes".equals(isShare)) {
					Toast.makeText(getApplicationContext(), "分享成功",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "授权失败",
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stays false until the detail response arrives; the local of the same name in findViewById
	 * only picks the icon and does not set this field.
	 */
	private boolean isCollect = false;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_event_detail);
		// ShareSDK is initialised here, and getPlatform calls in the share grid need this to have
		// run first.
		ShareSDK.initSDK(getApplicationContext(), APPKEY);

	}

	@Override
	protected void findViewById() {
		// Reads both intent extras and the stored user id before any request is built, since
		// processLogic and the click handlers use them.
		id = getIntent().getStringExtra("id");

		userid = SharedPreHelper.getInstance().getStringData("userid");

		evenMark = getIntent().getStringExtra("event_mark");
		Debuger.log_e("TAG", "MARK==============================" + evenMark);

		finalHttp = new FinalHttp();
		bitmap = FinalBitmap.create(getApplicationContext());

		head_img = (ImageView) findViewById(R.id.life_event_detail_img);
		eventTitle = (TextView) findViewById(R.id.life_event_detail_name);
		eventStatus = (ImageView) findViewById(R.id.life_event_detail_status);
		eventTime = (TextView) findViewById(R.id.life_event_detail_time);
		eventLauncher = (TextView) findViewById(R.id.life_event_detail_launcher);
		eventAddress = (TextView) findViewById(R.id.life_event_detail_address);
		propertyGridView = (PropertyGridView) findViewById(R.id.life_event_detail_img_view);
		eventDetail = (TextView) findViewById(R.id.life_event_detail);
		eventCount = (TextView) findViewById(R.id.life_event_detail_count);
		eventLook = (Button) findViewById(R.id.life_event_detail_look);
		eventApply = (Button) findViewById(R.id.life_event_detail_apply);
		layout_collect = (RelativeLayout) findViewById(R.id.layout_event_collect);
		iv_collect = (ImageView) findViewById(R.id.life_event_detail_collect_img);
		eventDel = (TextView) findViewById(R.id.title_event_detail_delete);
		share = (RelativeLayout) findViewById(R.id.event_share);
		back = (ImageView) findViewById(R.id.titlebar_back);

		share.setOnClickListener(this);
		back.setOnClickListener(this);

		// Sets the applied label from the locally saved flag before the detail arrives; the
		// handler may set it again from the server's join flag.
		String status = SharedPreHelper.getInstance().getStringData(
				"apply" + id);
		if (status.equals("1")) {
			eventApply.setText("已报名");

		}

		// Shows the last locally saved collect state while the detail loads.
		boolean isCollect = SharedPreHelper.getInstance().getBooleanData(
				"isEventCollect" + id);
		if (isCollect) {
			iv_collect.setImageResource(R.drawable.life_event_collect_on);
		} else {
			iv_collect.setImageResource(R.drawable.life_event_collect_off);
		}

		eventApply.setOnClickListener(this);
		layout_collect.setOnClickListener(this);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * Handles clicks from every view that registered this activity as its listener; apply and
	 * collect first check the "login" preference and otherwise open LoginActivity with "fragment"
	 * set to "event".
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.title_event_detail_delete:
			// 删除活动

			AlertDialog.Builder builder1 = new AlertDialog.Builder(this, 5);
			// Deletion runs only from the positive button of this confirmation dialog; the
			// negative button just dismisses it.
			builder1.setMessage("确认删除？");
			builder1.setTitle("提示");

			builder1.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			builder1.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							delEvent();

						}
					});

			builder1.create().show();

			break;
		case R.id.life_event_detail_look:
			Intent intent = new Intent(getApplicationContext(),
					LifeEventCheckApplyActivity.class);
			intent.putExtra("activity_id", id);
			startActivity(intent);
			break;
		case R.id.life_event_detail_apply:
			String isLogin = SharedPreHelper.getInstance().getStringData(
					"login");
			if (isLogin.equals("1")) {
				// Applies only while the button still shows the unapplied text; once it reads as
				// applied, further taps do nothing.
				if (eventApply.getText().equals("报名")) {
					applyEvent();
				}
			} else {
				showToast("请登录");
				Intent login = new Intent(getApplicationContext(),
						LoginActivity.class);
				login.putExtra("fragment", "event");
				startActivity(login);
			}

			break;
		case R.id.layout_event_collect:
			String isLogin1 = SharedPreHelper.getInstance().getStringData(
					"login");
			if (isLogin1.equals("1")) {
				// Chooses the request from the isCollect field, so before the detail loads this
				// always sends a collect request.
				if (!isCollect) {
					eventCollect();
				} else {
					eventUnCollect();
				}
			} else {
				showToast("请登录");
				Intent loginIntent = new Intent(getApplicationContext(),
						LoginActivity.class);
				loginIntent.putExtra("fragment", "event");
				startActivity(loginIntent);
			}
			break;
		case R.id.event_share:
			// initPopupWindow either builds the window or dismisses the existing one, and in both
			// cases the next line shows it at the bottom centre.
			initPopupWindow();
			mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the user id and event id; on a "10000" code it finishes the activity and toasts the
	 * server's message, and on any other code or a failure it stays on screen silently.
	 */
	private void delEvent() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("id", id);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/del_activity", params,
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e("del" + t);

						try {
							JSONObject object = new JSONObject(t);
							String code = object.optString("code");
							String msg = object.optString("msg");

							if ("10000".equals(code)) {
								finish();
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

					}
				});
	}

	/**
	 * Posts the uncollect request; only a "10000" code clears isCollect, switches the icon off and
	 * saves false under "isEventCollect"+id.
	 */
	private void eventUnCollect() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("activity_id", id);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/cancel_activity_collect", params,
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e(t);
						try {
							JSONObject json = new JSONObject(t);
							String code = json.optString("code");
							if ("10000".equals(code)) {
								String msg = json.optString("msg");
								showToast(msg);
								// isCollect was just set to false, so only the else branch runs
								// here.
								isCollect = false;

								if (isCollect) {
									iv_collect
											.setImageResource(R.drawable.life_event_collect_on);
									SharedPreHelper.getInstance().setData(
											"isEventCollect" + id, isCollect);
								} else {
									iv_collect
											.setImageResource(R.drawable.life_event_collect_off);
									SharedPreHelper.getInstance().setData(
											"isEventCollect" + id, isCollect);
								}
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

	/**
	 * Posts the collect request; on a "10000" code it sets isCollect, switches the icon on and
	 * saves true under "isEventCollect"+id.
	 */
	private void eventCollect() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("activity_id", id);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/collect_activity", params,
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e(t);
						try {
							JSONObject json = new JSONObject(t);
							String code = json.optString("code");
							if ("10000".equals(code)) {
								String msg = json.optString("msg");
								showToast(msg);
								// isCollect was just set to true, so only the first branch runs
								// and the else branch is not reached.
								isCollect = true;

								if (isCollect) {
									iv_collect
											.setImageResource(R.drawable.life_event_collect_on);
									SharedPreHelper.getInstance().setData(
											"isEventCollect" + id, isCollect);
								} else {
									iv_collect
											.setImageResource(R.drawable.life_event_collect_off);

								}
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

	/**
	 * Posts the apply request; a "10000" code saves the local applied flag and toasts, a "10001"
	 * code only toasts the server's message, and other codes do nothing.
	 */
	private void applyEvent() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("activity_id", id);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/join_activity", params,
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e(t);
						try {
							JSONObject json = new JSONObject(t);
							String code = json.optString("code");
							if ("10000".equals(code)) {
								String msg = json.optString("msg");
								showToast(msg);

								// Saves "1" under "apply"+id for any "10000" response, which
								// findViewById and the handler later read to show the applied
								// label.
								SharedPreHelper.getInstance().setData(
										"apply" + id, "1");

								// The label and count change only when the message text matches
								// exactly; the count is recomputed from the loaded detail, so a
								// count of "4" shows 5 applicants.
								if (msg.equals("报名成功")) {
									eventApply.setText("已报名");
									eventCount
											.setText("已报名："
													+ (Integer
															.parseInt(detailBean
																	.getCount()) + 1)
													+ "人");

								}
							}

							if ("10001".equals(code)) {
								String msg = json.optString("msg");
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

					}

				});

	}

	@Override
	protected void processLogic() {
		// The progress dialog is dismissed in both onSuccess and onFailure, so it closes whatever
		// the outcome.
		showProgressDialog();

		AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("userid", SharedPreHelper.getInstance()
				.getStringData("userid"));
		finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/activity_detail", params,
				new AjaxCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Debuger.log_e("event" + t);
						dismissProgressDialog();

						try {
							JSONObject json = new JSONObject(t);
							String code = json.optString("code");
							// Only a "10000" code parses the "data" field into the bean; other
							// codes leave the screen unfilled without a message.
							if ("10000".equals(code)) {
								String data = json.optString("data");
								Gson gson = new Gson();
								LifeEventDetailBean bean = gson.fromJson(data,
										LifeEventDetailBean.class);

								// The bean is sent to the handler as what 1, which fills the views
								// and sets detailBean.
								Message message = handler.obtainMessage();
								message.what = 1;
								message.obj = bean;
								handler.sendMessage(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dismissProgressDialog();

					}
				});

	}

	// 分享Popupwindow
	public void initPopupWindow() {
		// The first call builds the window; later calls dismiss it, and the caller shows the same
		// instance again.
		if (mPopupWindow != null) {

			mPopupWindow.dismiss();

		} else {

			AddPopupWindow();

		}
	}

	/**
	 * Returns the first event image URL, or null when the image array is empty; it reads
	 * detailBean, so it needs the detail to have loaded.
	 */
	private String firstImg() {
		return detailBean.getImg().length > 0 ? detailBean.getImg()[0] : null;
	}

	/**
	 * Builds the share window once and stores it in mPopupWindow, along with its grid of share
	 * targets and their click handling.
	 */
	public void AddPopupWindow() {
		mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		View popView = LayoutInflater.from(this).inflate(
				R.layout.finddetailsharepopup, null);
		// Window width is the full screen width and height is two fifths of the screen height, so
		// a 1920-pixel-tall display gives 768.
		mPopupWindow = new PopupWindow(popView, mScreenWidth,
				mScreenHeight * 2 / 5);
		bt_cancleshare = (Button) popView.findViewById(R.id.bt_cancelshare);
		bt_cancleshare.setText(getResources().getString(R.string.cancleshare));
		bt_cancleshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// An empty background drawable is set together with outside touch, because PopupWindow on
		// older Android versions dismisses on outside touches only when it has a background.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.setFocusable(true);

		// 分享到不同的平台分享的内容不一样
		find_detail_share = (GridView) popView.findViewById(R.id.gv_articleshare);
		sharename = getResources().getStringArray(R.array.find_detail_share);
		// Seven icons, and sharename is indexed by the same i, so the string array needs at least
		// seven entries in the same order.
		int[] pic = {R.drawable.xinlang, R.drawable.tengxun,R.drawable.weixinfriend,R.drawable.weixin, R.drawable.qqfriends,
				R.drawable.qqkongjian, R.drawable.shortmessage };
		list = new ArrayList<FindDetailShareBean>();
		for (int i = 0; i < pic.length; i++) {
			FindDetailShareBean detailShareBean = new FindDetailShareBean();
			detailShareBean.setName(sharename[i]);
			detailShareBean.setPic(pic[i]);
			list.add(detailShareBean);
		}

		FindDetailShareAdapter adapter = new FindDetailShareAdapter(
				this.getApplicationContext(), list);
		find_detail_share.setAdapter(adapter);
		find_detail_share
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// 分享结果回调
					PlatformActionListener sinalistener = new PlatformActionListener() {

						// Sends the Throwable to the handler as what 2, which shows the failure
						// toast.
						@Override
						public void onError(Platform platform, int action,
								Throwable throwable) {
							System.out.println("授权失败..........");
							Message msg = new Message();
							msg.obj = throwable;
							msg.what = 2;
							handler.sendMessage(msg);
							System.out.println(throwable);
						}

						// Sends "yes" to the handler as what 2, which shows the share success
						// toast.
						@Override
						public void onComplete(Platform platform, int action,
								HashMap<String, Object> res) {
							System.out.println("onComplete........");
							Message msg = new Message();
							msg.obj = "yes";
							msg.what = 2;
							handler.sendMessage(msg);
						};

						// Cancelling sends no message, so no toast appears.
						@Override
						public void onCancel(Platform platform, int action) {
						}
					};

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions follow the order of the pic array: 0 SinaWeibo, 1
						// TencentWeibo, 2 WechatMoments, 3 Wechat, 4 QQ, 5 QZone, 6 ShortMessage,
						// and each one registers the same result listener before sharing.
						switch (position) {
						// 第一个是新浪微博的分享..需要什么数据自己选择
						case 0:
							SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
							// 分享图片

							sp.setImageUrl(firstImg());

							// Weibo gets the event title as text and the first image, which may be
							// null when the event has no images.
							sp.text = detailBean.getTitle();

							Platform weibo = ShareSDK
									.getPlatform(
											LifeEventDetailActivity.this.getApplicationContext(),
											SinaWeibo.NAME);
							// 设置分享事件回调
							// 注册一个事件回调，用于处理发送结果和取消操作
							weibo.setPlatformActionListener(sinalistener);
							// 执行图文分享
							weibo.share(sp);

							break;

						// 第二个是腾讯微博的分享
						case 1:
							// 通过名字来获取平台对象 。
							TencentWeibo.ShareParams ssp = new TencentWeibo.ShareParams();
							ssp.text = detailBean.getTitle();
							ssp.setImageUrl(firstImg());
							Platform tewb = ShareSDK
									.getPlatform(
											LifeEventDetailActivity.this.getApplicationContext(),
											TencentWeibo.NAME);

							// 注册一个事件回调，用于处理发送结果和取消操作
							tewb.setPlatformActionListener(sinalistener);
							tewb.share(ssp);
							// The stored Tencent Weibo account is removed right after share is
							// called on it.
							tewb.removeAccount();
							break;
						// 第三个是微信朋友圈的分享
						case 2:
							WechatMoments.ShareParams ps = new WechatMoments.ShareParams();
							ps.imageUrl=firstImg();
							// The Moments share sets only the image URL and a share type, with no
							// title or text.
							ps.shareType=2;
							Platform wechats = ShareSDK.getPlatform(LifeEventDetailActivity.this
									.getApplicationContext(), WechatMoments.NAME);
							wechats.setPlatformActionListener(sinalistener);
							// For Moments the stored account is removed before share is called,
							// the opposite order from the Tencent Weibo case.
							wechats.removeAccount();
							wechats.share(ps);
							break;

						// 第四个是微信好友的分享
						case 3:
							Wechat.ShareParams wxsp = new Wechat.ShareParams();
							wxsp.imageUrl = firstImg();
							Debuger.log_e("000000===" + detailBean.getTitle());
							Debuger.log_e("000000===" + firstImg());
							wxsp.shareType = 2;
							Platform wechat = ShareSDK.getPlatform(LifeEventDetailActivity.this
									.getApplicationContext(), Wechat.NAME);
							wechat.setPlatformActionListener(sinalistener);
							wechat.share(wxsp);
							Debuger.log_e("asdf", "000000");
							break;

						// 第五个是QQ好友的分享
						case 4:
							QQ.ShareParams qqsp = new QQ.ShareParams();
							qqsp.imageUrl = firstImg();

							qqsp.title = detailBean.getTitle();

							qqsp.setShareType(2);
							Platform qqs = ShareSDK
									.getPlatform(
											LifeEventDetailActivity.this.getApplicationContext(),
											QQ.NAME);
							qqs.setPlatformActionListener(sinalistener);
							qqs.share(qqsp);
							break;

						// 第六个是QQ空间分享
						case 5:
							// QZone uses the generic ShareParams with the event title, a fixed
							// text line, the first image and share type 4.
							Platform.ShareParams qsp = new Platform.ShareParams();
							qsp.setTitle(detailBean.getTitle());
							qsp.setText("源自梅溪湖");
							qsp.setImageUrl(firstImg());
							qsp.setShareType(4);
							Platform qzone = ShareSDK
									.getPlatform(
											LifeEventDetailActivity.this.getApplicationContext(),
											QZone.NAME);
							qzone.setPlatformActionListener(sinalistener);
							qzone.share(qsp);
							break;

						// 第七个是短信分享
						case 6:
							Platform.ShareParams msgsp = new Platform.ShareParams();
							msgsp.setText(detailBean.getTitle());
							// The short message platform is fetched without a context, and only
							// the event title is sent as text.
							Platform msg = ShareSDK
									.getPlatform(ShortMessage.NAME);
							msg.setPlatformActionListener(sinalistener);
							msg.share(msgsp);
							break;
						}

					}
				});

	}

}
