/*
 * Lets the logged-in user write and publish a text post. findViewById reads userid and token from
 * shared preferences. setListener shows the input area, caps it at contentNum characters, and
 * wires the send button to pinglunContent, which posts userid, token and the trimmed text. The
 * server's msg is toasted; code 10000 closes the screen, while any other code keeps it open with
 * the text intact. A network failure shows a fixed message.
 */
package com.drarazo.activity.life;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.util.SharedPreHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeMeixiSendActivity extends BaseActivity {

	private Button bt_meixi_send;
	private EditText meixi_pinglun_content;
	private RelativeLayout meixi_reply;

	private String pinglun_content, userid, token;

	private FinalHttp finalHttp;
	// 最大输入字数
	private int contentNum = 300;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_meixi_send);
	}

	@Override
	protected void findViewById() {
		// 空白区域
		meixi_reply = (RelativeLayout) findViewById(R.id.meixi_layout_reply);
		// 发送按钮
		bt_meixi_send = (Button) findViewById(R.id.bt_meixi_send);
		// 评论内容
		meixi_pinglun_content = (EditText) findViewById(R.id.meixi_pinglun_sendcontent);

		finalHttp = new FinalHttp();

		// Credentials are read once when the views are bound, so later changes in preferences are
		// not seen by this screen.
		userid = SharedPreHelper.getInstance().getStringData("userid");
		token = SharedPreHelper.getInstance().getStringData("token");

	}

	@Override
	protected void setListener() {
		// The input area is made visible here, and on code 10000 it is hidden again just before
		// finish.
		meixi_reply.setVisibility(View.VISIBLE);
		//设置最大输入字数300
		
		showTextCountn("你输入的内容已达到上限", meixi_pinglun_content, contentNum);
		
		bt_meixi_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pinglunContent();
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void processLogic() {

	}

	/**
	 * 发表动态
	 */
	@SuppressWarnings("unchecked")
	private void pinglunContent() {
		// Trimmed before sending, so whitespace-only input is sent as an empty string.
		pinglun_content = meixi_pinglun_content.getText().toString().trim();
		Log.e("TAG", pinglun_content);
		AjaxParams params = new AjaxParams();
		params.put("userid", userid);
		params.put("token", token);
		params.put("content", pinglun_content);

		Log.e("TAG", userid);

		finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/sendMsg", params,
				new AjaxCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						Log.e("TAG", t);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(t);
							String code = jsonObject.optString("code");
							String msg = jsonObject.optString("msg");
							// Only code 10000 closes the screen; other codes keep the text so the
							// user can retry.
							if ("10000".equals(code)) {
								showToast(msg);
								meixi_reply.setVisibility(View.GONE);
								LifeMeixiSendActivity.this.finish();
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
						// A transport failure leaves the input untouched, so pressing send again
						// repeats the same post.
						showToast("发送失败");
					}
				});
	}
}
