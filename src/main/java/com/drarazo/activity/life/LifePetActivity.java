/*
 * Shows a paged feed of posts fetched by a POST to a msgList endpoint, with pull-to-refresh and
 * load-more handled through XListView. getData parses each response, either replacing or appending
 * to the shared list, and MeixiList/setAdapter push that list into a LifeMeixiAdapter. The adapter
 * is given the same Handler, which dispatches on message codes 0 to 6 to open the comment box,
 * confirm a delete, like a post, bind the category link or open detail screens. A successful
 * reply, comment or delete clears the adapter and refetches page 0, while a like only bumps the
 * count in the local list. The fields page, isRefreshing, list, adapter and replyMsgBean are
 * shared state between these callbacks.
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

public class LifePetActivity extends BaseActivity {
	private RelativeLayout life_meixi_title;

	private InputMethodManager imm;

	private EditText meixi_pinglun_content;
	private String pinglun_content;

	private RelativeLayout meixi_reply;
	private Button bt_meixi_send;

	/**
	 * Character limit passed to showTextCountn for the comment box; the Chinese message is shown
	 * when it is reached.
	 */
	private int contentNum = 300;
	private MyRelativeLayout main_pinglun_layout;
	private EditText neighbor_pinglun_sendcontent;// 输入框内容
	private ImageView neighbor_pinglun_send_biaoqing_image;// 表情按钮
	private RelativeLayout face_choose_layout;
	private FaceRelativeLayout faceRelativeLayout;// 表情
	private XListView xListView;

	private ImageView user_img;

	private FinalHttp finalHttp;
	private LifeMeixiAdapter adapter;
	private String userid;
	private String token;
	private FinalBitmap bitmap;
	private String refreshDate;
	/**
	 * Zero-based page index sent to the server. Load-more raises it, and refresh, onResume and
	 * each successful reply, comment or delete reset it to 0. A failed request rolls it back.
	 */
	private int page = 0;
	/**
	 * Holds "" at first, "true" after a pull-refresh and "false" after a load-more. getData uses
	 * it to choose between replacing and appending, and setAdapter uses it to choose between
	 * refresh and setResoures.
	 */
	private String isRefreshing = "";
	private ImageView detailBack;
	private TextView tv_title;
	private LifeMeixiReplyMsgBean replyMsgBean;
	/**
	 * Filled from the meixi_type extra and only logged; every getData call in this class passes
	 * the literal "3" as its type argument.
	 */
	private String type = "0";
	private ImageView title_meixi_send;
	/**
	 * The list currently bound to the adapter. It is replaced on page 0 or a refresh and appended
	 * to on load-more, and dianzan indexes into it by position.
	 */
	private ArrayList<LifeMeixiBean> list;
	private ArrayList<LifeMeixiBean> allListBeans;
	private TextView typeMore;

	private LinearLayout tiao_zao_quan, health_quan, pet_quan, qin_zi_quan;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_life_meixi);
	}

	@Override
	protected void findViewById() {
		type = getIntent().getStringExtra("meixi_type");
		Debuger.log_e("............." + type);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 初始化表情数据源
		FaceConversionUtil.getInstace().getFileText(this);
		allListBeans = new ArrayList<LifeMeixiBean>();

		xListView = (XListView) findViewById(R.id.life_meixi_xlist);
		xListView.setVerticalScrollBarEnabled(false);
		ImageView sixin = (ImageView) this.findViewById(R.id.sixinxinfeng);
		sixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inop = new Intent(LifePetActivity.this, ChatListActivity.class);
				startActivity(inop);
			}
		});

		life_meixi_title = (RelativeLayout) findViewById(R.id.life_meix_title);
		life_meixi_title.setVisibility(View.GONE);

		// 评论输入框
		face_choose_layout = (RelativeLayout) findViewById(R.id.face_choose_layout);
		main_pinglun_layout = (MyRelativeLayout) findViewById(R.id.main_pinglun_layout);
		neighbor_pinglun_sendcontent = (EditText) findViewById(R.id.neighbor_pinglun_sendcontent);
		faceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.FaceRelativeLayout);
		neighbor_pinglun_send_biaoqing_image = (ImageView) findViewById(R.id.neighbor_pinglun_send_biaoqing_image);

		tiao_zao_quan = (LinearLayout) findViewById(R.id.layout_tiao_zao);
		health_quan = (LinearLayout) findViewById(R.id.layout_life_health);
		pet_quan = (LinearLayout) findViewById(R.id.layout_life_pet);
		qin_zi_quan = (LinearLayout) findViewById(R.id.layout_life_qinzi);
		// 评论
		meixi_reply = (RelativeLayout) findViewById(R.id.meixi_layout_reply);
		// Looks up the same view id as neighbor_pinglun_sendcontent, so the text typed in the
		// comment box is what ReplyContent and CommentContent read.
		meixi_pinglun_content = (EditText) findViewById(R.id.neighbor_pinglun_sendcontent);
		bt_meixi_send = (Button) findViewById(R.id.neighbor_pinglun_send_btn);
		title_meixi_send = (ImageView) findViewById(R.id.title_meixi_send);

		detailBack = (ImageView) findViewById(R.id.titlebar_back);
		tv_title = (TextView) findViewById(R.id.title_content);
		user_img = (ImageView) findViewById(R.id.meixi_user_img);
		user_img.setOnClickListener(this);
		typeMore = (TextView) findViewById(R.id.life_meixi_more);
		tv_title.setText("宠物圈");

		// Captured once here; setAdapter shows this same timestamp as the refresh time after every
		// load.
		refreshDate = DateUtils.getRefreshTime();
		finalHttp = new FinalHttp();
		// userid and token come from shared preferences and go with every request in this class.
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");

		detailBack.setOnClickListener(this);
		tiao_zao_quan.setOnClickListener(this);
		health_quan.setOnClickListener(this);
		pet_quan.setOnClickListener(this);
		qin_zi_quan.setOnClickListener(this);

		// Tapping the emoji panel while the comment box is showing hides the keyboard and
		// collapses the box.
		faceRelativeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (main_pinglun_layout.getVisibility() == View.VISIBLE) {
					imm.hideSoftInputFromWindow(neighbor_pinglun_sendcontent.getWindowToken(), 0);
					main_pinglun_layout.setFocusable(true);
					main_pinglun_layout.setVisibility(View.GONE);
				}
			}
		});

		faceRelativeLayout.setKeyBoradHidden(new KeyBoradHidden() {
			@Override
			public void yinCangKeyBoradHidden() {
				imm.hideSoftInputFromWindow(neighbor_pinglun_sendcontent.getWindowToken(), 0);

			}
		});

	}

	@Override
	protected void setListener() {
		xListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

			}
		});
		// A long press opens LifeMeixiSendActivity, while a normal tap (below) opens
		// LifePetDynamicSendActivity with meixiType "3".
		title_meixi_send.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), LifeMeixiSendActivity.class);
				startActivity(intent);
				return true;
			}
		});
		title_meixi_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), LifePetDynamicSendActivity.class);
				intent.putExtra("meixiType", "3");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onClickEvent(View view) {
		// Only the back arrow and the avatar are handled; the four circle layouts registered as
		// click listeners fall into default here.
		switch (view.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.meixi_user_img:
			Intent intent = new Intent(getApplicationContext(), PersonalActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void processLogic() {
		// The dialog is dismissed in either onSuccess or onFailure of getData.
		showProgressDialog();
		getData(page, "3");

	}

	/**
	 * Posts userid, token, page and type. On code "10000" it reads info: it shows the head avatar,
	 * sends type_list to the handler as message 4, and parses the msg JSON array with Gson into
	 * LifeMeixiBean objects.
	 */
	private void getData(final int page, final String type) {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("page", page + "");
		params.put("type", type);
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/msgList", params, new AjaxCallBack<String>() {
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
					// Only "10000" and "10099" are acted on. Any other code, or a JSON parse
					// error, leaves the list as it was.
					if ("10000".equals(code)) {
						JSONObject jsonObject = object.optJSONObject("info");
						String head = jsonObject.optString("head");
						bitmap = FinalBitmap.create(getApplicationContext());
						bitmap.display(user_img, head);
						String msg = jsonObject.optString("msg");

						// 设置分类
						String type_list = jsonObject.optString("type_list");

						// Message 4 makes the handler bind the "more" link to this category
						// string.
						Message message = handler.obtainMessage();
						message.what = 4;
						message.obj = type_list;
						handler.sendMessage(message);

						Gson gson = new Gson();
						List<LifeMeixiBean> beans = gson.fromJson(msg, new TypeToken<List<LifeMeixiBean>>() {
						}.getType());
						// Page 0 or a pull-refresh replaces the list, and a load-more appends to
						// it. For example, a refresh sets page 0 and "true", so the result
						// replaces the list. A load-more from page 0 sets page 1 and "false", so
						// the new beans are appended.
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
						Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						xListView.stopLoadMore();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dismissProgressDialog();
				xListView.stopRefresh();
				xListView.stopLoadMore();
				// Rolls back the increment made by onLoadMore. For example, page moved from 1 to 2
				// and the request for 2 failed, so page returns to 1 and the next load-more asks
				// for 2 again. Comparing with the field stops this from undoing a page that a
				// newer request has already changed.
				if (page > 0 && LifePetActivity.this.page == page) {
					LifePetActivity.this.page--;
				}
				showToast("网络请求失败");
			}
		});
	}

	/**
	 * Receives requests from the adapter (and message 4 from getData); messages 0, 1 and 3 all
	 * store their LifeMeixiReplyMsgBean in replyMsgBean, which the later network calls read.
	 */
	private Handler handler = new Handler() {

		@SuppressLint({ "InlinedApi", "NewApi" })
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 0 opens the comment box with focus and keyboard, and binds send to
			// ReplyContent, which posts m_id and o_id only.
			case 0:
				replyMsgBean = new LifeMeixiReplyMsgBean();
				replyMsgBean = (LifeMeixiReplyMsgBean) msg.obj;
				main_pinglun_layout.setVisibility(View.VISIBLE);
				face_choose_layout.setVisibility(View.GONE);
				imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				neighbor_pinglun_sendcontent.setFocusableInTouchMode(true);
				neighbor_pinglun_sendcontent.requestFocus();
				imm.showSoftInput(neighbor_pinglun_sendcontent, 2);
				showTextCountn("你输入的内容已达到上限", meixi_pinglun_content, contentNum);
				// Each message replaces the send button's listener, so the most recent message 0
				// or 1 decides which request the next send performs.
				bt_meixi_send.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						ReplyContent();
						meixi_reply.setVisibility(View.GONE);
					}
				});
				break;
			// Message 1 works like message 0, but send calls CommentContent, which also posts
			// to_user.
			case 1:
				replyMsgBean = new LifeMeixiReplyMsgBean();
				replyMsgBean = (LifeMeixiReplyMsgBean) msg.obj;
				Log.e("TAG", ((LifeMeixiReplyMsgBean) msg.obj).getM_id());
				Log.e("TAG", ((LifeMeixiReplyMsgBean) msg.obj).getO_id());
				Log.e("TAG", ((LifeMeixiReplyMsgBean) msg.obj).getTo_user());
				main_pinglun_layout.setVisibility(View.VISIBLE);
				face_choose_layout.setVisibility(View.GONE);
				neighbor_pinglun_sendcontent.setFocusableInTouchMode(true);
				neighbor_pinglun_sendcontent.requestFocus();
				imm.showSoftInput(neighbor_pinglun_sendcontent, 2);
				showTextCountn("你输入的内容已达到上限", meixi_pinglun_content, contentNum);
				bt_meixi_send.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						CommentContent();
						meixi_reply.setVisibility(View.GONE);
					}
				});
				break;
			// Message 2 carries a reply id; DelReply runs only when the positive button is
			// pressed.
			case 2:
				// 删除
				final String rp_id = (String) msg.obj;
				AlertDialog.Builder builder = new AlertDialog.Builder(LifePetActivity.this, 5);
				builder.setMessage("确认删除？");
				builder.setTitle("提示");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
						DelReply(rp_id);
					}
				});
				builder.create().show();
				break;
			// Message 3 likes the post described by the bean through dianzan.
			case 3:
				// 点赞
				replyMsgBean = new LifeMeixiReplyMsgBean();
				replyMsgBean = (LifeMeixiReplyMsgBean) msg.obj;
				dianzan();
				break;
			case 4:
				// 分类
				final String typeStr = (String) msg.obj;
				typeMore.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), LifeMeiXiTypeListActivity.class);
						intent.putExtra("type_list", typeStr);
						startActivity(intent);
					}
				});
				break;
			// Message 5 opens the post detail for the given m_id, and message 6 passes the whole
			// bean as an extra.
			case 5:
				String m_id = (String) msg.obj;
				Intent intent = new Intent(getApplicationContext(), LifeMeiXiDongTaiDetailActivity.class);
				intent.putExtra("meixi_detaili_mid", m_id);
				startActivity(intent);
				break;
			case 6:
				Intent userIntent = new Intent(getApplicationContext(), LifeMeiXiUserDetailActivity.class);
				userIntent.putExtra("user_bean", (LifeMeixiBean) msg.obj);
				startActivity(userIntent);
			}
		}
	};

	/**
	 * Binds the list and re-registers the refresh/load-more listener after every load. The
	 * listener sets page and isRefreshing before calling getData, so the response knows whether to
	 * replace or append.
	 */
	private void MeixiList(ArrayList<LifeMeixiBean> products) {
		setAdapter(products);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 0;
				isRefreshing = "true";
				getData(page, "3");
			}

			@Override
			public void onLoadMore() {
				isRefreshing = "false";
				// The page is raised before the request; onFailure in getData lowers it again if
				// this request fails.
				page++;
				getData(page, "3");
			}
		});
	}

	/**
	 * A null or empty list changes nothing here, including the refresh and load-more indicators.
	 */
	private void setAdapter(ArrayList<LifeMeixiBean> products) {
		if (products != null && !products.isEmpty()) {
			// adapter is null on the first load and after onResume, reply, comment or delete, so a
			// fresh adapter is created and attached.
			if (adapter == null) {
				adapter = new LifeMeixiAdapter(products, getApplicationContext(), handler);
				xListView.setAdapter(adapter);
			} else {
				// A value of "true" or "" refreshes the adapter with the list, and "false" uses
				// setResoures.
				if (!isRefreshing.equals("false")) {
					adapter.refresh(products);
				} else if (isRefreshing.equals("false")) {
					adapter.setResoures(products);
				}

			}
			xListView.stopRefresh();
			xListView.stopLoadMore();
			xListView.setRefreshTime(refreshDate);
		}

	}

	/**
	 * Sends the trimmed box text as a reply with m_id and o_id from the bean stored by message 0.
	 * On "10000" it clears and hides the box and reloads page 0 with a fresh adapter. Other codes
	 * and network failures show nothing.
	 */
	private void ReplyContent() {
		pinglun_content = meixi_pinglun_content.getText().toString().trim();
		Log.e("TAG", "======================" + pinglun_content);
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("content", pinglun_content);
		params.put("m_id", replyMsgBean.getM_id());
		params.put("o_id", replyMsgBean.getO_id());
		Log.e("TAG", userid);
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/replyMsg", params, new AjaxCallBack<String>() {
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
						// 刷新
						adapter = null;
						getData(page = 0, "3");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Same endpoint and success handling as ReplyContent, but it also sends to_user, taken from
	 * the bean stored by message 1.
	 */
	private void CommentContent() {
		pinglun_content = meixi_pinglun_content.getText().toString().trim();
		Log.e("TAG", pinglun_content);
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("content", pinglun_content);
		params.put("m_id", replyMsgBean.getM_id());
		params.put("o_id", replyMsgBean.getO_id());
		params.put("to_user", replyMsgBean.getTo_user());
		Log.e("TAG", userid);
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/replyMsg", params, new AjaxCallBack<String>() {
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
						getData(page = 0, "3");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Deletes the reply with the given rp_id. On "10000" it toasts and reloads page 0 with a fresh
	 * adapter. Other codes and failures are silent.
	 */
	private void DelReply(String rp_id) {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("rp_id", rp_id);
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/delReply", params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				Debuger.log_e(t);
				try {
					JSONObject jsonObject = new JSONObject(t);
					String code = jsonObject.optString("code");
					if ("10000".equals(code)) {
						showToast("删除成功");
						adapter = null;
						getData(page = 0, "3");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Likes the post identified by m_id and o_id. On success it bumps the count in place instead
	 * of reloading, so for example a zan of "4" becomes "5". This requires zan to be a decimal
	 * integer string and getPostion to be a valid index into list.
	 */
	private void dianzan() {
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("m_id", replyMsgBean.getM_id());
		params.put("o_id", replyMsgBean.getO_id());
		finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/zanMsg", params, new AjaxCallBack<String>() {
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

						list.get(replyMsgBean.getPostion()).setZan(
								(Integer.parseInt(list.get(replyMsgBean.getPostion()).getZan()) + 1) + "");
						adapter.notifyDataSetChanged();
					} else {
						showToast(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * Runs every time the activity returns to the foreground, for example after a send screen. It
	 * drops the adapter and reloads from page 0.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		adapter = null;
		getData(page = 0, "3");
	}

	/**
	 * Uses whichever view currently has focus; does nothing when no view is focused.
	 */
	public void hideInputMethod() {
		View view = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Asks the input method to show the keyboard for the focused view.
	 */
	public void showInputMethod() {
		View view = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, 0);
		}
	}

}
