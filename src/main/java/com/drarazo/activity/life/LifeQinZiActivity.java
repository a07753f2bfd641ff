/*
 * Shows a paged, pull-to-refresh feed of posts of type "4" fetched from a server, and lets the
 * user reply to, comment on, like and delete entries. getData posts the user id, token, page and
 * type, parses the returned "info.msg" array with Gson, then replaces or extends the shared list
 * before MeixiList binds it to the XListView through LifeMeixiAdapter. The adapter is given the
 * handler, whose message codes drive replying, commenting, deleting, liking, the category link and
 * navigation to detail screens. The fields page, isRefreshing, list, adapter and replyMsgBean are
 * shared by these callbacks. Reply, comment and delete each null the adapter and reload from page
 * 0 on success, while a like only bumps the count locally.
 */
package com.drarazo.activity.life;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.activity.ChatListActivity;
import com.drarazo.activity.personal.PersonalActivity;
import com.drarazo.adapter.LifeMeixiAdapter;
import com.drarazo.bean.LifeMeixiBean;
import com.drarazo.bean.LifeMeixiReplyMsgBean;
import com.drarazo.customer.XListView;
import com.drarazo.customer.XListView.IXListViewListener;
import com.drarazo.util.DateUtils;
import com.drarazo.util.Debuger;
import com.drarazo.util.FaceConversionUtil;
import com.drarazo.util.FaceRelativeLayout;
import com.drarazo.util.FaceRelativeLayout.KeyBoradHidden;
import com.drarazo.util.MyRelativeLayout;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeQinZiActivity extends BaseActivity {
	/**
	 * Holds the same view as neighbor_pinglun_sendcontent (both look up
	 * R.id.neighbor_pinglun_sendcontent), so the send requests read the text the user typed there.
	 */
	private EditText meixi_pinglun_content;// 出入框内容
	private Button bt_meixi_send;//回复button
	private RelativeLayout meixi_reply;//回复布局
	private ImageView neighbor_pinglun_send_biaoqing_image;// 表情框
	private RelativeLayout face_choose_layout;// 表情布局
	private FaceRelativeLayout faceRelativeLayout;
	private LinearLayout tiao_zao_quan;// 跳蚤圈
	private LinearLayout health_quan;// 健康圈
	private LinearLayout pet_quan;// 宠物圈
	private LinearLayout qin_zi_quan;// 亲子圈
	private LifeMeixiAdapter adapter;// 适配器
	private XListView xListView;// listView
	private RelativeLayout life_meixi_title;// 标题栏
	private ArrayList<LifeMeixiBean> list;// 请求数据
	private ArrayList<LifeMeixiBean> allListBeans;// 请求的数据
	private InputMethodManager imm;
	private MyRelativeLayout main_pinglun_layout;// 布局
	private EditText neighbor_pinglun_sendcontent;// 评价内容
	private String pinglun_content;// 评论
	/**
	 * Zero-based page index, shared by the pull listeners and by getData's failure rollback.
	 */
	private int page = 0;// 分页
	/**
	 * Computed once during setup and then applied as the displayed refresh time after every load.
	 */
	private String refreshDate;// 刷新时间
	private String userid;
	private FinalHttp finalHttp;// 请求
	private String token;
	private FinalBitmap bitmap;
	private ImageView user_img;
	private ImageView title_meixi_send;
	private ImageView detailBack;
	private TextView tv_title;
	private TextView typeMore;
	/**
	 * "true" after a pull-down, "false" after a load-more, and "" until the first pull; getData
	 * and setAdapter use it to choose between replacing and appending.
	 */
	private String isRefreshing = "";
	/**
	 * Target of the pending reply, comment or like, set from the handler message before the
	 * matching request reads its ids.
	 */
	private LifeMeixiReplyMsgBean replyMsgBean;
	/**
	 * Character limit passed to showTextCountn for the comment box.
	 */
	private int contentNum = 300;// 评论字数
	private String type = "0"; //美媳圈判断
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_meixi);
	}

	@Override
	protected void findViewById() {
		// The extra is only read and logged here; the feed requests below pass their own literal
		// type.
		type = getIntent().getStringExtra("meixi_type");
		Debuger.log_e("............." + type);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		FaceConversionUtil.getInstace().getFileText(this);
		allListBeans = new ArrayList<LifeMeixiBean>();
		xListView = (XListView) findViewById(R.id.life_meixi_xlist);
		xListView.setVerticalScrollBarEnabled(false);
		ImageView sixin = (ImageView)findViewById(R.id.sixinxinfeng);
		sixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent inop = new Intent(LifeQinZiActivity.this,ChatListActivity.class);
				startActivity(inop);
			}
		});
		face_choose_layout = (RelativeLayout) findViewById(R.id.face_choose_layout);
		main_pinglun_layout = (MyRelativeLayout) findViewById(R.id.main_pinglun_layout);// 布局
		neighbor_pinglun_sendcontent = (EditText) findViewById(R.id.neighbor_pinglun_sendcontent);
		faceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
		neighbor_pinglun_send_biaoqing_image = (ImageView) findViewById(R.id.neighbor_pinglun_send_biaoqing_image);// 表情图片
		life_meixi_title = (RelativeLayout) findViewById(R.id.life_meix_title);
		// The title bar layout is hidden on this screen, while its back button and title text are
		// still wired up below.
		life_meixi_title.setVisibility(View.GONE);
		tiao_zao_quan = (LinearLayout) findViewById(R.id.layout_tiao_zao);
		health_quan = (LinearLayout) findViewById(R.id.layout_life_health);
		pet_quan = (LinearLayout) findViewById(R.id.layout_life_pet);
		qin_zi_quan = (LinearLayout) findViewById(R.id.layout_life_qinzi);
		
		meixi_reply = (RelativeLayout) findViewById(R.id.meixi_layout_reply);
		meixi_pinglun_content = (EditText) findViewById(R.id.neighbor_pinglun_sendcontent);// 评论内容
		bt_meixi_send = (Button) findViewById(R.id.neighbor_pinglun_send_btn);//评论button
		title_meixi_send = (ImageView) findViewById(R.id.title_meixi_send);
		detailBack = (ImageView) findViewById(R.id.titlebar_back);
		tv_title = (TextView) findViewById(R.id.title_content);
		user_img = (ImageView) findViewById(R.id.meixi_user_img);
		user_img.setOnClickListener(this);
		typeMore = (TextView)findViewById(R.id.life_meixi_more);
		
		
		// The title text reads "parent-child circle".
		tv_title.setText("亲子圈");

		refreshDate = DateUtils.getRefreshTime();

		finalHttp = new FinalHttp();
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");
		
		detailBack.setOnClickListener(this);

		tiao_zao_quan.setOnClickListener(this);
		health_quan.setOnClickListener(this);
		pet_quan.setOnClickListener(this);
		qin_zi_quan.setOnClickListener(this);
		
		// Tapping the emoji area while the comment box is open closes the keyboard and hides the
		// box.
		faceRelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (main_pinglun_layout.getVisibility() == View.VISIBLE) {
					imm.hideSoftInputFromWindow(
							neighbor_pinglun_sendcontent.getWindowToken(), 0);
					main_pinglun_layout.setFocusable(true);
					main_pinglun_layout.setVisibility(View.GONE);

				}
			}
		});
		// Called back by FaceRelativeLayout when it wants the soft keyboard closed, for example
		// while the emoji picker is used.
		faceRelativeLayout.setKeyBoradHidden(new KeyBoradHidden() {

			@Override
			public void yinCangKeyBoradHidden() {
				imm.hideSoftInputFromWindow(
						neighbor_pinglun_sendcontent.getWindowToken(), 0);

			}
		});

	}

	@Override
	protected void setListener() {
		xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
		// A long press opens the generic send screen, while a normal tap (below) opens the
		// parent-child post screen tagged with type "4".
		title_meixi_send.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),LifeMeixiSendActivity.class);
				startActivity(intent);
				return true;
			}
		});
		title_meixi_send.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),LifeQinZiDynamicSendActivity.class);
				intent.putExtra("meixiType", "4");
				startActivity(intent);
			}
		});
		
	}
	@Override
	protected void onClickEvent(View view) {
		// Only the back button and the avatar are handled; the four circle layouts also use this
		// listener but fall through to the default case.
		switch (view.getId()) {
		case R.id.titlebar_back:
			this.finish();
			break;
		case R.id.meixi_user_img:
			Intent intent=new Intent(getApplicationContext(),PersonalActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void processLogic() {
		// The dialog is dismissed in getData's success or failure callback.
		showProgressDialog();
		getData(page, "4");
	}
	// 联网请求
		private void getData(int page, String type) {
			AjaxParams params = new AjaxParams();
			params.put("userid", userid);
			params.put("token", token);
			params.put("page", page + "");
			params.put("type", type);
			finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/msgList",
					params, new AjaxCallBack<String>() {
	
						@Override
						public void onStart() {
							super.onStart();
						}
	
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							dismissProgressDialog();
							Log.e("TAG", t);
							ArrayList<LifeMeixiBean> arrayList = new ArrayList<LifeMeixiBean>();
							try {
								JSONObject object = new JSONObject(t);
								String code = object.optString("code");
								if ("10000".equals(code)) {
									JSONObject jsonObject = object.optJSONObject("info");
									String head = jsonObject.optString("head");
									// Loads the user's avatar from the "head" URL in the response
									// into the header image.
									bitmap = FinalBitmap.create(getApplicationContext());
									bitmap.display(user_img, head);
									String msg = jsonObject.optString("msg");
									String type_list=jsonObject.optString("type_list");
									// Forwards the raw "type_list" string to handler case 4, which
									// binds it to the "more" link so the category screen receives
									// it.
									Message message = handler.obtainMessage();
									message.what = 4;
									message.obj = type_list;
									handler.sendMessage(message);
									
									Gson gson = new Gson();
									List<LifeMeixiBean> beans = gson.fromJson(
											msg,
											new TypeToken<List<LifeMeixiBean>>() {
											}.getType());
									// A pull-to-refresh or any page-0 response replaces the whole
									// list, so the first load (isRefreshing still "") also takes
									// this branch.
									if (isRefreshing.equals("true") || page == 0) {
										arrayList.addAll(beans);
										allListBeans = arrayList;
										list = null;
										list = arrayList;
										MeixiList(list);
									} else if (isRefreshing.equals("false")) {
										list.addAll(beans);
										MeixiList(list);
									}
								} else if ("10099".equals(code)) {
									String msg = object.optString("msg");
									Toast.makeText(getApplicationContext(), msg,
											Toast.LENGTH_SHORT).show();
									xListView.stopLoadMore();
								}
							} catch (JSONException e) {
								e.printStackTrace();
								xListView.stopRefresh();
								xListView.stopLoadMore();
							}
						}
	
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							Log.e("TAG", "msgList failed: " + errorNo + " " + strMsg);
							dismissProgressDialog();
							xListView.stopRefresh();
							xListView.stopLoadMore();
							// Rolls back a failed load-more so the next pull requests the same
							// page again: if page 2 fails while the field is still 2, it drops to
							// 1, and the next onLoadMore increments it back to 2.
							if (page > 0 && LifeQinZiActivity.this.page == page) {
								LifeQinZiActivity.this.page--;
							}
						}
					});
		}
	
		/**
		 * Binds the data and reinstalls the pull listeners after every successful load, so both
		 * pull directions stay enabled once data has arrived.
		 */
		private void MeixiList(ArrayList<LifeMeixiBean> products) {
			setAdapter(products);
			xListView.setPullLoadEnable(true);// 设置xlistview可以上拉
			xListView.setPullRefreshEnable(true);// 设置XListView可以下拉
			// 设置监听,这个监听就是实现了IXListViewListener接口
			xListView.setXListViewListener(new IXListViewListener() {
				// 下拉刷新
				public void onRefresh() {
					// A pull-down restarts at page 0 and marks the load as a refresh, so the
					// response replaces the list.
					page = 0;
					isRefreshing = "true";
					getData(page, "4");
				}
	
				// 上啦加载
				public void onLoadMore() {
					// The page is incremented before the request; the failure callback in getData
					// undoes this if the request fails.
					isRefreshing = "false";
					page++;
					getData(page, "4");
				}
			});
		}
	
		/**
		 * A null or empty result leaves the adapter untouched, but the spinners are still stopped
		 * and the refresh time is set.
		 */
		private void setAdapter(ArrayList<LifeMeixiBean> products) {
	
			if (products != null && !products.isEmpty()) {
				// The adapter is built only when it is null, which is why reply, comment, delete
				// and onResume clear it before reloading.
				if (adapter == null) {
					adapter = new LifeMeixiAdapter(products,
							getApplicationContext(), handler);
					xListView.setAdapter(adapter);// 将adapter填充到xListView中
				} else if (!isRefreshing.equals("false")) {
					adapter.refresh(products);
				} else if (isRefreshing.equals("false")) {
					adapter.setResoures(products);
				}
			}
			xListView.stopRefresh();// 停止刷新
			xListView.stopLoadMore();// 停止添加 数据
			xListView.setRefreshTime(refreshDate);// 设置当前系统时间为刷新时间
		}
		/**
		 * Receives messages whose what codes pick the action: 0 reply, 1 comment, 2 delete, 3
		 * like, 4 category link, 5 post detail, 6 user detail.
		 */
		private Handler handler = new Handler() {
			@SuppressLint({"InlinedApi", "NewApi"})
			public void handleMessage(final android.os.Message msg) {
				switch (msg.what) {
				// 回复
				case 0:
					replyMsgBean = new LifeMeixiReplyMsgBean();
					// The message object carries the ids that ReplyContent reads later, so it must
					// be set before the send button is pressed.
					replyMsgBean = (LifeMeixiReplyMsgBean) msg.obj;
					main_pinglun_layout.setVisibility(View.VISIBLE);
					face_choose_layout.setVisibility(View.GONE);
					imm = (InputMethodManager) getApplicationContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					neighbor_pinglun_sendcontent.setFocusableInTouchMode(true);
					neighbor_pinglun_sendcontent.requestFocus();
					// Forces the keyboard up over the now-visible comment box, which has just
					// taken focus.
					imm.showSoftInput(neighbor_pinglun_sendcontent,
							InputMethodManager.SHOW_FORCED);
					showTextCountn("你输入的内容已达到上限", meixi_pinglun_content, contentNum);
					// The send button's listener is replaced on each message, so whichever of case
					// 0 or case 1 arrived last decides whether ReplyContent or CommentContent
					// runs.
					bt_meixi_send
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									ReplyContent();
									meixi_reply.setVisibility(View.GONE);
								}
							});
					break;
				// 评论
				case 1:
					// Unlike case 0, the comment path also sends the message's to_user value,
					// which the log lines below print along with both ids.
					replyMsgBean = new LifeMeixiReplyMsgBean();
					replyMsgBean = (LifeMeixiReplyMsgBean) msg.obj;
					Log.e("TAG", ((LifeMeixiReplyMsgBean)msg.obj).getM_id());
					Log.e("TAG", ((LifeMeixiReplyMsgBean)msg.obj).getO_id());
					Log.e("TAG", ((LifeMeixiReplyMsgBean)msg.obj).getTo_user());
					main_pinglun_layout.setVisibility(View.VISIBLE);
					face_choose_layout.setVisibility(View.GONE);
					neighbor_pinglun_sendcontent.setFocusableInTouchMode(true);
					neighbor_pinglun_sendcontent.requestFocus();
					imm.showSoftInput(neighbor_pinglun_sendcontent, InputMethodManager.SHOW_FORCED);
					showTextCountn("你输入的内容已达到上限", meixi_pinglun_content, contentNum);
					bt_meixi_send
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									CommentContent();
									meixi_reply.setVisibility(View.GONE);
								}
							});
					break;
				// 删除
				case 2:
					// The reply id to delete; DelReply runs only after the user confirms in the
					// dialog.
					final String rp_id=(String) msg.obj;
					AlertDialog.Builder dialog= new AlertDialog.Builder(LifeQinZiActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
					dialog.setMessage("确认删除？");
					dialog.setTitle("提示");
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					});
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
							DelReply(rp_id);
						}
					});
					dialog.create().show();
					break;
				case 3://赞
					replyMsgBean = new LifeMeixiReplyMsgBean();
					replyMsgBean = (LifeMeixiReplyMsgBean) msg.obj;
					dianzan();
					break;
				case 4://分类
					// Captured as final so the click listener can pass the same type_list string
					// to the category screen.
					final String typeStr=(String)msg.obj;
					typeMore.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getApplicationContext(),LifeMeiXiTypeListActivity.class);
							intent.putExtra("type_list", typeStr);
							startActivity(intent);
						}
					});
					break;
				case 5:
					String m_id=(String)msg.obj;
					// Opens the post detail screen using the m_id string carried by the message.
					Intent intent=new Intent(getApplicationContext(),LifeMeiXiDongTaiDetailActivity.class);
					intent.putExtra("meixi_detaili_mid", m_id);
					startActivity(intent);
					break;
				case 6:
					Intent userIntent = new Intent(getApplicationContext(), LifeMeiXiUserDetailActivity.class);
					// Passes the whole post bean to the user detail screen as an Intent extra,
					// which requires LifeMeixiBean to be Parcelable or Serializable.
					userIntent.putExtra("user_bean", (LifeMeixiBean) msg.obj);
					startActivity(userIntent);
					break;
				default:
					break;
				}
			}
		};
		private void ReplyContent() {

			// The text is trimmed before sending, so leading and trailing spaces are dropped from
			// the reply.
			pinglun_content = meixi_pinglun_content.getText()
					.toString().trim();
			Log.e("TAG", "======================" + pinglun_content);
			AjaxParams params = new AjaxParams();
			params.put("userid", userid);
			params.put("token", token);
			params.put("content", pinglun_content);
			params.put("m_id", replyMsgBean.getM_id());
			params.put("o_id", replyMsgBean.getO_id());

			Log.e("TAG", userid);
			finalHttp.post(
					"http://203.0.113.10/mxh/wap.php/Meixiquan/replyMsg",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.e("TAG", t);
							try {
								JSONObject jsonObject = new JSONObject(t);
								String code = jsonObject.optString("code");
								String msg = jsonObject.optString("msg");
								// Only code "10000" clears the box, hides the keyboard and
								// reloads; any other code or a network failure leaves the typed
								// text in place.
								if ("10000".equals(code)) {
									showToast(msg);
									meixi_pinglun_content.setText("");
									main_pinglun_layout
											.setVisibility(View.GONE);
									hideInputMethod();
									adapter=null;
									// The assignment expression resets the page field to 0 and
									// passes 0, so the new adapter is filled with a fresh first
									// page.
									getData(page = 0, "4");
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
		 * Same request as ReplyContent with an additional to_user field, sent to the same replyMsg
		 * endpoint.
		 */
		private void CommentContent() {
			pinglun_content = meixi_pinglun_content.getText()
					.toString().trim();
			Log.e("TAG", pinglun_content);
			AjaxParams params = new AjaxParams();
			params.put("userid", userid);
			params.put("token", token);
			params.put("content", pinglun_content);
			params.put("m_id", replyMsgBean.getM_id());
			params.put("o_id", replyMsgBean.getO_id());
			params.put("to_user", replyMsgBean.getTo_user());
			Log.e("TAG", userid);
			finalHttp.post(
					"http://203.0.113.10/mxh/wap.php/Meixiquan/replyMsg",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Log.e("TAG", t);
							try {
								JSONObject jsonObject = new JSONObject(t);
								String code = jsonObject.optString("code");
								String msg = jsonObject.optString("msg");
								if ("10000".equals(code)) {
									showToast(msg);
									meixi_pinglun_content.setText("");
									main_pinglun_layout.setVisibility(View.GONE);
									hideInputMethod();
									adapter = null;
									getData(page = 0, "4");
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
		 * Deletes the reply with the given id; on code "10000" the feed reloads from page 0 with a
		 * new adapter, and other responses are ignored.
		 */
		private void DelReply(String rp_id){

			AjaxParams params = new AjaxParams();
			params.put("userid", userid);
			params.put("token", token);
			params.put("rp_id", rp_id);
			
			finalHttp.post(
					"http://203.0.113.10/mxh/wap.php/Meixiquan/delReply",
					params, new AjaxCallBack<String>() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Debuger.log_e(t);
							try {
								JSONObject object = new JSONObject(t);
								String code = object.optString("code");
								if ("10000".equals(code)) {
									showToast("删除成功");
									adapter=null;
									getData(page = 0, "4");
									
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
		 * Likes the post identified by replyMsgBean's m_id and o_id, and on success updates the
		 * count in place instead of reloading.
		 */
		private void dianzan(){
			AjaxParams params=new AjaxParams();
			params.put("userid", userid);
			params.put("token", token);
			params.put("m_id", replyMsgBean.getM_id());
			params.put("o_id", replyMsgBean.getO_id());
			finalHttp.post(
					"http://203.0.113.10/mxh/wap.php/Meixiquan/zanMsg",
					params, new AjaxCallBack<String>() {
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							Debuger.log_e(t);
							try {
								JSONObject object = new JSONObject(t);
								String code = object.optString("code");
								String msg = object.optString("msg");
								if ("10000".equals(code)) {
									showToast("点赞成功");
									
									// The like count is kept as a string, so it is parsed,
									// incremented and stored back: "5" becomes "6" at the position
									// the adapter put in replyMsgBean.
									list.get(replyMsgBean.getPostion()).setZan((Integer.parseInt(list.get(replyMsgBean.getPostion()).getZan())+1)+"");
									adapter.notifyDataSetChanged();
								}else{
									// Any other code shows the server's message, such as a refusal
									// to like the post.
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
		protected void onResume() {
			super.onResume();
			adapter=null;
			getData(page = 0, "4");
		}

		public void hideInputMethod() {
			// Uses whichever view currently has focus; if none does, the keyboard is left as it
			// is.
			View view = getCurrentFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && view != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		public void showInputMethod() {
			// Asks the input method to show the keyboard for the currently focused view, with no
			// extra flags.
			View view = getCurrentFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(view, 0);
			}
		}
}
