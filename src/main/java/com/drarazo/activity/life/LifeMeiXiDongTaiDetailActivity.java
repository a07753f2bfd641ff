/*
 * Shows one post, picked by the id in the launching intent, by loading it from the server and
 * filling the header, text, photo grid, like names and reply list from the JSON result.
 * findViewById reads the views, the stored user id and token, and the post id, and it creates the
 * HTTP client. processLogic then starts the load through getData, which depends on all of these
 * being set. Tapping a reply the current user wrote posts a message with what 2 to the handler.
 * The handler asks for confirmation and calls DelReply. A successful delete calls getData again,
 * so the whole screen is rebuilt from fresh data.
 */
package com.drarazo.activity.life;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.LifeMeiXiDetailAdapter;
import com.drarazo.adapter.LifeMeixquaGridViewAdapter;
import com.drarazo.bean.LifeMeixiBean;
import com.drarazo.bean.LifeMeixiReplyBean;
import com.drarazo.customer.CircularImage;
import com.drarazo.customer.MyListView;
import com.drarazo.customer.PropertyGridView;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeMeiXiDongTaiDetailActivity extends BaseActivity {
    private FinalHttp finalHttp;
    private FinalBitmap finalBitmap;
    private TextView meixi_dianzan_num;
    private CircularImage meixi_img;
    private TextView meixi_comment_num;
    private TextView meixi_name;
    private TextView meixi_msg_time;
    private ImageView meixi_sex_img;
    private TextView meixi_content;
    private PropertyGridView meixi_grid_view;
    private MyListView myListView;
    private LinearLayout meixi_comment;
    private LinearLayout meixi_dianzan;
    private TextView meixi_address;
    private RelativeLayout meixi_dianzan_layout;

    /**
     * Post id from the intent extra "meixi_detaili_mid", sent as m_id in every detail request; it
     * stays null when the extra is absent.
     */
    private String m_id;
    /**
     * userid and token are read once in findViewById and are sent with delete requests only; the
     * reply click listener rereads userid from preferences instead of using this field.
     */
    private String userid;
    private String token;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_life_meixi_detail);
    }

    @Override
    protected void findViewById() {
        meixi_comment_num = (TextView) findViewById(R.id.life_meixiquan_comment_nums);
        meixi_dianzan_num = (TextView) findViewById(R.id.life_meixiquan_nums);
        meixi_img = (CircularImage) findViewById(R.id.life_meixiquan_img);
        meixi_msg_time = (TextView) findViewById(R.id.life_meixiquan_msg_time);
        meixi_grid_view = (PropertyGridView) findViewById(R.id.life_meixiquan_img_view);
        meixi_name = (TextView) findViewById(R.id.life_meixiquan_name);
        myListView = (MyListView) findViewById(R.id.life_meixiquan_comment_reply_detail);
        meixi_content = (TextView) findViewById(R.id.life_meixiquan_content);
        meixi_comment = (LinearLayout) findViewById(R.id.life_meixiquan_comments);
        meixi_dianzan = (LinearLayout) findViewById(R.id.life_meixiquan_dianzan_num);
        meixi_sex_img = (ImageView) findViewById(R.id.life_meixi_user_sex);
        meixi_address = (TextView) findViewById(R.id.life_meixiquan_address);
        meixi_dianzan_layout = (RelativeLayout) findViewById(R.id.layout_meixi_dianzan);

        userid = SharedPreHelper.getInstance().getStringData("userid");
        token = SharedPreHelper.getInstance().getStringData("token");

        // The client is created here, so getData and DelReply must not run before findViewById.
        finalHttp = new FinalHttp();
        finalBitmap = FinalBitmap.create(getApplicationContext());

        Intent i = getIntent();
        m_id = i.getStringExtra("meixi_detaili_mid");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View paramView) {
    }

    @Override
    protected void processLogic() {
        getData();
    }

    /**
     * Posts userid, token and rp_id to the delete endpoint. A response code of "10000" shows a
     * success toast and reloads through getData; any other code, JSON that cannot be parsed, or a
     * network failure shows the failure toast. The reply list on screen does not change until that
     * reload returns.
     */
    private void DelReply(String rp_id){
        AjaxParams params = new AjaxParams();
        params.put("userid",userid);
        params.put("token",token);
        params.put("rp_id",rp_id);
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
                    JSONObject object = new JSONObject(t);
                    String code = object.optString("code");
                    // optString returns an empty string for a missing code, so a response without
                    // a code falls into the failure branch.
                    if ("10000".equals(code)) {
                        showToast("删除成功");
                        getData();
                    } else {
                        showToast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg){
                super.onFailure(t, errorNo, strMsg);
                showToast("删除失败");
            }
        });
    }



    /**
     * Shows the progress dialog and posts m_id. Both success and failure dismiss the dialog. Only
     * code "10000" fills the views; any other code just closes the dialog and leaves the screen as
     * it was.
     */
    private void getData(){
        showProgressDialog();
        AjaxParams params = new AjaxParams();
        params.put("m_id", m_id);
        finalHttp.post("http://203.0.113.10/mxh/wap.php/meixiquan/one_msg", params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissProgressDialog();
                Debuger.log_e("......................................"+s);
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    // For a nested object, optString returns its JSON text, which Gson then maps
                    // onto LifeMeixiBean.
                    String info = object.optString("info");
                    if ("10000".equals(code)){
                        Gson gson = new Gson();
                        LifeMeixiBean meixiBean = gson.fromJson(info,LifeMeixiBean.class);

                        finalBitmap.display(meixi_img, meixiBean.getO_head());
                        // The reply count is numeric, so it is turned into a String; setText with
                        // an int would look it up as a resource id.
                        meixi_comment_num.setText(meixiBean.getReply_no() + "");
                        meixi_dianzan_num.setText(meixiBean.getZan());
                        meixi_name.setText(meixiBean.getO_name());
                        meixi_msg_time.setText(meixiBean.getTime());
                        // Sex "1" selects the boy icon; every other value, including an empty one,
                        // selects the other icon.
                        if (meixiBean.getO_sex().equals("1")) {
                            meixi_sex_img.setImageResource(R.drawable.life_meixi_user_boy);
                        } else {
                            meixi_sex_img.setImageResource(R.drawable.life_meixi_user_gril);
                        }
                        meixi_content.setText(meixiBean.getContent());
                        meixi_address.setText(meixiBean.getAddress());
                        // The like count arrives as text and is parsed here. Above zero shows the
                        // like row with the names from getHit_name; zero or below hides it.
                        if (Integer.parseInt(meixiBean.getZan())>0) {
                            meixi_dianzan_layout.setVisibility(View.VISIBLE);
                            TextView replyName = (TextView) findViewById(R.id.life_meixi_dianzan_name);
                            replyName.setText(meixiBean.getHit_name());
                        } else {
                            meixi_dianzan_layout.setVisibility(View.GONE);
                        }
                        // img holds image paths separated by '|', escaped because split takes a
                        // regex. For example, "a.jpg|b.jpg" gives two grid cells and "a.jpg" gives
                        // one; an empty string hides the grid.
                        if (!meixiBean.getImg().equals("")) {
                            meixi_grid_view.setVisibility(View.VISIBLE);
                            String[] imgArray = meixiBean.getImg().split("\\|");
                            List<String> imgList = new ArrayList<String>();
                            for (String img : imgArray) {
                                imgList.add(img);
                            }
                            LifeMeixquaGridViewAdapter adapter = new LifeMeixquaGridViewAdapter(imgList, LifeMeiXiDongTaiDetailActivity.this);
                            meixi_grid_view.setAdapter(adapter);
                        }else {
                            meixi_grid_view.setVisibility(View.GONE);
                        }
                        // Only a count of exactly zero hides the list, and only a count above zero
                        // shows and fills it.
                        if (meixiBean.getReply_no()==0) {
                            myListView.setVisibility(View.GONE);
                        }
                        if (meixiBean.getReply_no()>0) {
                            myListView.setVisibility(View.VISIBLE);
                            // The list is final so the click listener below can index it. It is
                            // built in reply-array order, so a clicked row's position picks its
                            // matching entry.
                            final ArrayList<LifeMeixiReplyBean> replyBeans = new ArrayList<LifeMeixiReplyBean>();

                            // Loops over the reply array's length, not reply_no, and copies each
                            // field into a new LifeMeixiReplyBean.
                            for (int j=0;j<meixiBean.getReply().length;j++) {
                                LifeMeixiReplyBean replyBean = new LifeMeixiReplyBean();
                                replyBean.setContent(meixiBean.getReply()[j].getContent());
                                replyBean.setM_id(meixiBean.getReply()[j].getM_id());
                                replyBean.setO_id(meixiBean.getReply()[j].getO_id());
                                replyBean.setRp_id(meixiBean.getReply()[j].getRp_id());
                                replyBean.setTime(meixiBean.getReply()[j].getTime());
                                replyBean.setTo_user(meixiBean.getReply()[j].getTo_user());
                                replyBean.setTo_username(meixiBean.getReply()[j].getTo_username());
                                replyBean.setUserid(meixiBean.getReply()[j].getUserid());
                                replyBean.setUsername(meixiBean.getReply()[j].getUsername());
                                replyBean.setUser_img(meixiBean.getReply()[j].getUser_img());
                                replyBeans.add(replyBean);
                            }
                            meixiBean.setReplyList(replyBeans);
                            LifeMeiXiDetailAdapter detailreplyAdapter = new LifeMeiXiDetailAdapter(meixiBean.getReplyList(), LifeMeiXiDongTaiDetailActivity.this);
                            myListView.setAdapter(detailreplyAdapter);
                            // The current user may only delete replies they wrote themselves
                            myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Both branches end in the same rule. The first branch needs
                                    // the stored userid to equal o_id and o_id to equal the
                                    // reply's userid; the second needs the stored userid to equal
                                    // the reply's userid. So the delete prompt appears only on
                                    // replies whose userid matches the stored one, and other taps
                                    // do nothing.
                                    String rp_id = "";
                                    if (SharedPreHelper.getInstance().getStringData("userid").equals(replyBeans.get(position).getO_id())) {
                                        if (replyBeans.get(position).getO_id().equals(replyBeans.get(position).getUserid())) {
                                           rp_id = replyBeans.get(position).getRp_id();
                                            // The reply id travels in obj with what 2; the handler
                                            // shows the confirmation dialog on its own looper.
                                            Message message = handler.obtainMessage();
                                            message.obj=rp_id;
                                            message.what=2;
                                            handler.sendMessage(message);
                                        }
                                    }else {
                                        if (SharedPreHelper.getInstance().getStringData("userid").equals(replyBeans.get(position).getUserid())) {
                                            rp_id = replyBeans.get(position).getRp_id();
                                            Message message = handler.obtainMessage();
                                            message.obj = rp_id;
                                            message.what = 2;
                                            handler.sendMessage(message);
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error is only printed. The progress dialog has already been dismissed
                    // and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg){
                super.onFailure(t, errorNo, strMsg);
                // Network failure closes the dialog before showing the load-failure toast.
                dismissProgressDialog();
                showToast("加载失败");
            }
        });
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Only what 2 is handled; every other message is ignored.
            switch (msg.what) {

                case 2:
                    {
                        final String  rp_id = (String)msg.obj;
                        // The two-argument builder and the theme constant need a newer API level,
                        // which the annotation above hides from lint.
                        AlertDialog.Builder builder = new AlertDialog.Builder(LifeMeiXiDongTaiDetailActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                        builder.setMessage("确认删除？");
                        builder.setTitle("提示");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Confirming dismisses the dialog, then deletes the reply whose id was
                        // captured from the message; cancelling only dismisses.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                DelReply(rp_id);
                            }
                        });
                        builder.create().show();
                    }
                    break;
                default:
                    break;
            }
        };
    };
}
