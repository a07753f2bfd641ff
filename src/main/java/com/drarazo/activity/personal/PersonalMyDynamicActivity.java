/*
 * Shows the signed-in user's own posts in a paged pull-to-refresh list and lets the user delete
 * one. getData posts userid, token and a page number. A page-0 or refresh response replaces the
 * shown list and a load-more response appends to it; MeixiList then hands the list to setAdapter
 * and wires the pull listeners. page and isRefreshing are shared between the pull callbacks and
 * the response handling, and together they decide whether data is replaced or appended. The
 * adapter is given handler: a what-1 message carrying a post id opens a confirm dialog, and
 * confirming runs deleteMsg, which reloads from page 0 when the server confirms.
 */
package com.drarazo.activity.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.drarazo.adapter.MyDynamicAdapter;
import com.drarazo.bean.LifeMeixiBean;
import com.drarazo.bean.LifeMeixiReplyMsgBean;
import com.drarazo.customer.XListView;
import com.drarazo.util.DateUtils;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态
 */
public class PersonalMyDynamicActivity extends BaseActivity {
    private ImageView sendMsg;
    private ImageView sixinxinfeng;
    private RelativeLayout layout_title;
    private XListView xListView;
    private ImageView detailBack;
    private ArrayList<LifeMeixiBean> allListBeans;
    private LifeMeixiReplyMsgBean replyMsgBean;
    private String refreshDate;
    private TextView tv_title;
    private FinalBitmap bitmap;
    /**
     * The list currently bound to the adapter; load-more appends to this same object.
     */
    private ArrayList<LifeMeixiBean> list;
    private RelativeLayout meixi_reply;
    private EditText meixi_pinglun_content;
    private Button bt_meixi_send;
    private String pinglun_content;
    private InputMethodManager imm;
    private FinalHttp finalHttp;
    private LinearLayout tiao_zao_quan;
    private LinearLayout health_quan;
    private LinearLayout pet_quan;
    private LinearLayout qin_zi_quan;
    private String userid;
    private String token;
    private LinearLayout life_meixi_type;
    /**
     * Zero-based page index sent with each request. Refresh and deletion reset it to 0, and each
     * load-more raises it by one.
     */
    private int page = 0;
    /**
     * Holds "true" after a pull-down, "false" after a load-more and is empty before either;
     * getData and setAdapter compare it as a string to choose between replacing and appending.
     */
    private String isRefreshing = "";
    private int contentNum = 300;
    /**
     * Null until the first response, and set back to null after a deletion so the next response
     * builds a new adapter instead of refreshing the old one.
     */
    private MyDynamicAdapter adapter;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_life_meixi);

    }

    @Override
    protected void findViewById() {
        allListBeans = new ArrayList<LifeMeixiBean>();
        xListView = (XListView) findViewById(R.id.life_meixi_xlist);
        //设置ListView没有右边的滑动条
        xListView.setVerticalScrollBarEnabled(false);

        tiao_zao_quan = (LinearLayout) findViewById(R.id.layout_tiao_zao);
        health_quan = (LinearLayout) findViewById(R.id.layout_life_health);
        pet_quan = (LinearLayout) findViewById(R.id.layout_life_pet);
        qin_zi_quan = (LinearLayout) findViewById(R.id.layout_life_qinzi);

        meixi_reply = (RelativeLayout) findViewById(R.id.meixi_layout_reply);
        life_meixi_type = (LinearLayout) findViewById(R.id.life_meixi_type);

        meixi_pinglun_content = (EditText) findViewById(R.id.meixi_pinglun_sendcontent);
        bt_meixi_send = (Button) findViewById(R.id.bt_meixi_send);


        detailBack = (ImageView) findViewById(R.id.titlebar_back);
        tv_title = (TextView) findViewById(R.id.title_content);

        sendMsg = (ImageView) findViewById(R.id.title_meixi_send);
        layout_title = (RelativeLayout) findViewById(R.id.life_meix_title);

        sixinxinfeng = (ImageView) findViewById(R.id.sixinxinfeng);


        // The activity_life_meixi layout is reused, so its send, mail, title bar and type-filter
        // views are hidden and the title is set for this page.
        sixinxinfeng.setVisibility(View.GONE);
        sendMsg.setVisibility(View.GONE);
        layout_title.setVisibility(View.GONE);
        life_meixi_type.setVisibility(View.GONE);
        tv_title.setText("我的动态");
//初始化时间
        refreshDate = DateUtils.getRefreshTime();
//创建finalHttp对象
        finalHttp = new FinalHttp();

        // Read once here; getData and deleteMsg send these cached values.
        userid = SharedPreHelper.getInstance().getStringData("userid");
        token = SharedPreHelper.getInstance().getStringData("token");

        detailBack.setOnClickListener(PersonalMyDynamicActivity.this);
        tiao_zao_quan.setOnClickListener(PersonalMyDynamicActivity.this);
        health_quan.setOnClickListener(PersonalMyDynamicActivity.this);
        pet_quan.setOnClickListener(PersonalMyDynamicActivity.this);
        qin_zi_quan.setOnClickListener(PersonalMyDynamicActivity.this);
    }

    @Override
    protected void setListener() {

    }


    /**
     * Posts the post id with userid. On code 10000 it shows the server's msg and reloads. Any
     * other code, or a network failure, shows a failure toast and leaves the list unchanged.
     */
    private void deleteMsg(String m_id){
        showProgressDialog();
        final AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("m_id", m_id);

        finalHttp.post("http://203.0.113.10/mxh/wap.php/Meixiquan/delMsg", params, new AjaxCallBack<String>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                Log.e("TAG", "===================" + result);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if("10000".equals(code)){
                        String msg = jsonObject.optString("msg");
                        showToast(msg);
                        // Dropping the adapter and resetting page means the reload builds a new
                        // adapter; even if isRefreshing is still "false", page 0 forces the
                        // replace branch in getData.
                        adapter =null;
                        page = 0;
                        getData(page);
                    }else{
                        showToast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                showToast("删除失败");
            }
        });

    }


    /**
     * Given to MyDynamicAdapter in setAdapter; a what-1 message must carry the post id as a
     * String, because obj is cast to String.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    final String m_id = (String) msg.obj;
                    AlertDialog.Builder builder = new AlertDialog.Builder(PersonalMyDynamicActivity.this,5);
                    builder.setMessage("是否删除该条动态？");
                    builder.setTitle("提示");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The delete request is sent only from the positive button; the
                            // negative button just closes the dialog.
                            deleteMsg(m_id);
                        }
                    });
                    builder.create().show();
                    break;
            }

        }
    };


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        // Only the first load shows the dialog here, since getData does not show it itself;
        // pull-to-refresh and load-more run without it.
        showProgressDialog();
        getData(page);
    }

    /**
     * The page parameter shadows the field, and the replace-or-append test uses this passed value,
     * which every caller takes from the field.
     */
    private void getData(final int page) {
        final AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("page", page + "");

        finalHttp.post("http://203.0.113.10/mxh/wap.php/activity/my_trends", params, new AjaxCallBack<String>() {
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                Log.e("TAG", "===================" + result);
                ArrayList<LifeMeixiBean> meixiBeans = new ArrayList<LifeMeixiBean>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    if ("10000".equals(code)) {
                        String info = jsonObject.optString("info");
                        Gson gson = new Gson();
                        List<LifeMeixiBean> meixis = gson.fromJson(info, new TypeToken<List<LifeMeixiBean>>() {
                        }.getType());
                        // Replaces when the user pulled down or this is page 0. For example, a
                        // load-more for page 2 with isRefreshing "false" skips this branch and
                        // appends.
                        if (isRefreshing.equals("true") || page == 0) {
                            meixiBeans.addAll(meixis);
                            allListBeans = meixiBeans;
                            // A new list object is bound, so later appends go into it and not into
                            // the list shown before the refresh.
                            list = null;
                            list = meixiBeans;
                            MeixiList(list);
                        } else if (isRefreshing.equals("false")) {
                            // Load-more is only possible after MeixiList has installed the
                            // listener, and by then list already holds the first page.
                            list.addAll(meixis);
                            MeixiList(list);
                        }
                    } else if ("10099".equals(code)) {
                        String msg = jsonObject.optString("msg");
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        xListView.stopLoadMore();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Runs after every successful page. Each time it enables both pull directions and installs a
     * new listener whose callbacks set page and isRefreshing before calling getData.
     */
    private void MeixiList(ArrayList<LifeMeixiBean> products) {
        setAdapter(products);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //将下拉刷新的页数归0
                page = 0;
                isRefreshing = "true";
                //重新获取数据
                getData(page);


            }

            @Override
            public void onLoadMore() {

                isRefreshing = "false";
                //每上拉一次，将页数加1
                page++;
                getData(page);

            }
        });
    }

    /**
     * Null input is ignored. With no adapter, one is built around products; otherwise refresh is
     * used after a pull-down and setResoures after a load-more, and when isRefreshing is empty
     * neither is called. In every non-null case both pull indicators are then stopped.
     */
    private void setAdapter(ArrayList<LifeMeixiBean> products) {
        if (products == null) {
            return;
        }
        if (adapter == null) {


            adapter = new MyDynamicAdapter(products, getApplicationContext(),handler);
            xListView.setAdapter(adapter);
        } else if (isRefreshing.equals("true")) {
            adapter.refresh(products);
        } else if (isRefreshing.equals("false")) {
            adapter.setResoures(products);
        }
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // refreshDate is computed once in findViewById and not updated afterwards, so every
        // refresh shows that same time.
        xListView.setRefreshTime(refreshDate);


    }


}
