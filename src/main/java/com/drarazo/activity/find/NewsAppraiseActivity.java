/*
 * Shows the comment list for one news item and lets the user post a new comment to it. The
 * overridden base-activity hooks bind the views and read the news id, start the first list fetch
 * behind a progress dialog, and route clicks. The send button posts the comment, and on success
 * clears the input and fetches the list again. The fetch, list-building and adapter methods share
 * the page counter and the isRefreshing flag to decide whether a response replaces the shown rows
 * or is appended to them. Pull-to-refresh and load-more listeners are installed again after each
 * successful fetch.
 */
package com.drarazo.activity.find;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.NewsAppraiseListAdapter;
import com.drarazo.bean.NewsAppraiseListBean;
import com.drarazo.customer.XListView;
import com.drarazo.util.DateUtils;
import com.drarazo.util.Debuger;
import com.drarazo.util.NetUtils;
import com.drarazo.util.SharedPreHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 写评论 ... ...
 */
public class NewsAppraiseActivity extends BaseActivity {
    private ImageView back;
    private XListView xListView;
    private Button bt_comments;
    private EditText comment_content;

    /**
     * One-based page counter: onRefresh resets it to 1, and onLoadMore increments it before
     * comparing it with pages.
     */
    private int page = 1;
    private int pages;

    private String refreshDate;
    private String username;
    private String newsId;
    private String userId;
    /**
     * Mode flag read by getData and setAdapter: "true" replaces the rows, "false" appends them. It
     * starts empty, so the first fetch relies on the page == 1 test and the adapter == null branch
     * instead.
     */
    private String isRefreshing = "";
    private String appraise_time;
    private String appraise_content;
    private FinalHttp finalHttp;
    private ArrayList<NewsAppraiseListBean> allListBeans;
    /**
     * Rows currently shown: replaced by a fresh list on refresh, extended in place on load more.
     */
    private ArrayList<NewsAppraiseListBean> list;
    private NewsAppraiseListAdapter adapter;
    private InputMethodManager imm;


    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override protected void loadViewLayout() {
        setContentView(R.layout.activity_appraise_list);
    }

    @Override protected void findViewById() {
        // The news id picks whose comments are fetched and which item a posted comment is attached
        // to.
        newsId = getIntent().getStringExtra("news_id");
        // The stored user id is sent with every posted comment.
        userId = SharedPreHelper.getInstance().getStringData("userid");
        xListView = (XListView) findViewById(R.id.comment_list);
        xListView.setVerticalScrollBarEnabled(false);
        bt_comments = (Button) findViewById(R.id.bt_comments);
        back = (ImageView) findViewById(R.id.comment_list_back);
        comment_content = (EditText) findViewById(R.id.my_cooment);
        // Captured once here and shown as the refresh time after each adapter update, so it does
        // not advance on later refreshes.
        refreshDate = DateUtils.getRefreshTime();
        allListBeans = new ArrayList<NewsAppraiseListBean>();
        list = new ArrayList<NewsAppraiseListBean>();

        Log.e("TAG", newsId);
        appraise_content = comment_content.getText().toString().trim();
        Debuger.log_e(appraise_content);
    }

    @Override protected void setListener() {
        bt_comments.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.comment_list_back:
                finish();
                break;
            case R.id.bt_comments:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // The input is read and trimmed at click time, before the network check, so the
                // text typed so far is what gets sent.
                appraise_content = comment_content.getText().toString().trim();
                if (NetUtils.hasNet(getApplicationContext())) {
                    // The phone number held in shared preferences is sent as the username field.
                    username = SharedPreHelper.getInstance().getStringData("phone");
                    // The current time is formatted and then passed through DateUtils.getTime; the
                    // exact value the server receives depends on that helper.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String strtime = formatter.format(curDate);
                    comments(newsId, userId, username, DateUtils.getTime(strtime), appraise_content);
                } else {
                    Toast.makeText(getApplicationContext(), "网络无连接", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Builds a form POST with the news id, user id, username, time and comment text; the response
     * is handled only in the callbacks below.
     */
    private void comments(String news_id, String userid, String username, String appraise_time, String appraise_content) {

        AjaxParams params = new AjaxParams();
        params.put("news_id", news_id);
        params.put("userid", userid);
        params.put("username", username);
        params.put("appraise_time", appraise_time);
        params.put("appraise", appraise_content);
        finalHttp = new FinalHttp();
        finalHttp.post                ("http://203.0.113.10/mxh/wap.php/News/add_appraise",
                params,
                new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        Log.e("TAG", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            // Only on this code does the screen show the server message, hide the
                            // keyboard, clear the input and set refresh mode, so the reload
                            // replaces the list and includes the new comment. Any other code just
                            // shows the message.
                            if ("10000".equals(code)) {
                                showToast(msg);
                                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                //隐藏软键盘
                                imm.hideSoftInputFromWindow(comment_content.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                comment_content.setText("");
                                isRefreshing = "true";
                                getData();

                            } else {
                                showToast(msg);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // On a request failure a generic toast is shown and the input is kept, so
                        // the user can press send again.
                        showToast("网络不佳，请稍后再试！");
                    }
                });
    }

    @Override protected void processLogic() {
        // The dialog shown here is dismissed in both getData callbacks.
        showProgressDialog();
        getData();
    }

    private void getData() {
        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("news_id", newsId);
        // A new list is built for each call. On refresh it becomes the shown list, so the previous
        // list object is replaced, not cleared.
        final ArrayList<NewsAppraiseListBean> arrayList = new ArrayList<NewsAppraiseListBean>();
        finalHttp.post                (
                "http://203.0.113.10/mxh/wap.php/News/appraise_list", params,
                new AjaxCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        dismissProgressDialog();
                        Log.e("TAG", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if ("10000".equals(code)) {
                                // The response is expected to hold a data object whose "list"
                                // entry is a JSON array that Gson turns into beans.
                                JSONObject data = jsonObject.optJSONObject("data");
                                String count = data.optString("count");
                                String s1 = data.optString("list");
                                Gson gson = new Gson();
                                List<NewsAppraiseListBean> newsAppraiseListBeans = gson.fromJson(s1, new TypeToken<List<NewsAppraiseListBean>>()
                                {
                                }.getType());
                                // For example, the first load has isRefreshing empty and page 1,
                                // so it replaces. onRefresh sets page 1 and "true", so it
                                // replaces. onLoadMore sets "false" with page 2 or more, so it
                                // appends.
                                if (isRefreshing.equals("true") || page == 1) {
                                    arrayList.addAll(newsAppraiseListBeans);
                                    allListBeans = arrayList;
                                    list = null;
                                    list = arrayList;
                                    NewsAppraiseList(list);
                                } else if (isRefreshing.equals("false")) {
                                    list.addAll(newsAppraiseListBeans);
                                    NewsAppraiseList(list);
                                }
                            } else {
                                // For any other code both indicators stop and load more is
                                // switched off until the next successful fetch enables it again.
                                xListView.stopRefresh();
                                xListView.stopLoadMore();
                                xListView.setPullLoadEnable(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // A failed fetch only dismisses the dialog.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Hands the rows to the adapter, enables both pull gestures and replaces the list view's
     * listener on every successful fetch.
     */
    private void NewsAppraiseList(final ArrayList<NewsAppraiseListBean> products) {
        setAdapter(products);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                page = 1;
                isRefreshing = "true";
                getData();
            }
            
            public void onLoadMore() {
                // Sets append mode and moves to the next page. It fetches only while page <=
                // pages; otherwise it shows a toast and stops the load indicator without sending a
                // request.
                isRefreshing = "false";
                page++;
                if (page <= pages) {
                    getData();
                } else {
                    Toast.makeText(getApplicationContext(), "没有更多了", Toast.LENGTH_SHORT).show();
                    xListView.stopLoadMore();
                }
            }
        });
        
    }

    /**
     * A null or empty list leaves the adapter and refresh time untouched, but both indicators
     * still stop. The first non-empty list creates the adapter; later ones refresh it or add rows,
     * depending on the mode flag.
     */
    private void setAdapter(ArrayList<NewsAppraiseListBean> productLists) {
        if (productLists != null && !productLists.isEmpty()) {
            if (adapter == null) {
                adapter = new NewsAppraiseListAdapter(productLists, getApplicationContext());
                xListView.setAdapter(adapter);
            } else if (isRefreshing.equals("true")) {
                adapter.refresh(productLists);
            } else if (isRefreshing.equals("false")) {
                adapter.setResoures(productLists);
            }
            xListView.setRefreshTime(refreshDate);
        }
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }


}
