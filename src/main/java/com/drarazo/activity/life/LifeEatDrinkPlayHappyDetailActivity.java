/*
 * Shows one goods item: it fetches the item's details, shop info and line items from the server,
 * fills the page, and lets the user order, add or remove it as a favourite, or share it through a
 * popup of social platforms. Server replies arrive in AjaxCallBack callbacks, which fill most
 * views directly. They also post the parsed beans to the Handler, which stores them in detailBean
 * and shopBean and sets the favourite state. The order and favourite buttons read that shared
 * state, so they only work fully after the detail request has succeeded. Share results from
 * ShareSDK come back through the same Handler as toasts.
 */
package com.drarazo.activity.life;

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
import com.drarazo.adapter.FindTitleViewPagerAdapter;
import com.drarazo.adapter.PersonalOrderGoodsDetailAdapter;
import com.drarazo.bean.FindDetailShareBean;
import com.drarazo.bean.LifeGoodsDetailBean;
import com.drarazo.bean.LifeGoodsDetailShopInfoBean;
import com.drarazo.bean.PersonalOrderGoodsDetailBean;
import com.drarazo.customer.CustomViewPager;
import com.drarazo.customer.MyListView;
import com.drarazo.util.DateUtils;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeEatDrinkPlayHappyDetailActivity extends BaseActivity {

    /**
     * Passed to ShareSDK.initSDK when the layout is loaded; every share branch in the popup needs
     * that initialization to have happened first.
     */
    private static final String APPKEY = "YOUR_SHARESDK_APPKEY";
    private FinalHttp finalHttp;
    private CustomViewPager customViewPager;
    /**
     * Goods id read from the "g_id" intent extra; it keys all three server requests, the local
     * favourite flag and every share link.
     */
    private String g_id;
    /**
     * Set only by the Handler's message 1, so it stays null until the detail request has succeeded
     * and that message has been handled.
     */
    private LifeGoodsDetailBean detailBean;
    /**
     * Set only by the Handler's message 2; the order button does nothing while it or detailBean is
     * still null.
     */
    private LifeGoodsDetailShopInfoBean shopBean;
    private MyListView goodsDetail;
    private FinalBitmap finalBitmap;
    private TextView goodsPrice;
    private TextView goodsType;
    private TextView goodsDes;
    private TextView shopName;
    private TextView shopAddr;
    private TextView shopTel;
    private TextView goodsAvail;
    private TextView goodsUseTime;
    private TextView goodsUseRule;
    private TextView goodsNotice;
    private TextView goodsAdvice;
    private TextView goodsOrder;
    private TextView title;
    private RelativeLayout share;
    private ImageView back;
    private RelativeLayout goods_collect;
    private ImageView iv_collect;
    /**
     * Raw "collect" value from the server, kept so the Handler can compare it against "1".
     */
    private String is_collect;
    private String userid;
    /**
     * Chooses which request a favourite tap sends: false sends the add request, true sends the
     * remove request. It starts false and changes only from the server's detail reply or a
     * successful add/remove.
     */
    private boolean isCollect=false;
    private ImageView star1,star2,star3,star4,star5;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_life_eat_drink_paly_happy_detail);
        // Runs once per activity creation, before any share platform is fetched from ShareSDK.
        ShareSDK.initSDK(getApplicationContext(), APPKEY);
    }

    @Override
    protected void findViewById() {
        finalHttp=new FinalHttp();
        // processLogic reads g_id and userid, so this method has to run before it.
        g_id = getIntent().getStringExtra("g_id");
        userid = SharedPreHelper.getInstance().getStringData("userid");
        customViewPager = (CustomViewPager) findViewById(R.id.life_eat_drink_paly_paly_detail_viewpager);
        goodsPrice= (TextView) findViewById(R.id.life_goods_detail_price);
        goodsType= (TextView) findViewById(R.id.life_goods_detail_type);
        goodsDes= (TextView) findViewById(R.id.life_goods_detail_describle);
        shopName= (TextView) findViewById(R.id.life_goods_detail_shop_name);
        shopAddr= (TextView) findViewById(R.id.life_goods_detail_shop_addr);
        shopTel= (TextView) findViewById(R.id.life_goods_detail_shop_tel);
        goodsDetail= (MyListView) findViewById(R.id.life_order_detail_detail);
        goodsAvail= (TextView) findViewById(R.id.life_goods_detail_available_time);
        goodsUseTime= (TextView) findViewById(R.id.life_goods_detail_use_time);
        goodsUseRule= (TextView) findViewById(R.id.life_goods_detail_use_rule);
        goodsNotice= (TextView) findViewById(R.id.life_goods_detail_notice);
        goodsAdvice= (TextView) findViewById(R.id.life_goods_detail_addvice);
        goodsOrder= (TextView) findViewById(R.id.life_goods_detail_order);
        title = (TextView) findViewById(R.id.title_content);
        share = (RelativeLayout) findViewById(R.id.title_share);
        goods_collect = (RelativeLayout) findViewById(R.id.layout_goods_collect);
        iv_collect = (ImageView) findViewById(R.id.life_goods_detail_collect_img);
        back = (ImageView) findViewById(R.id.titlebar_back);
        star1 = (ImageView) findViewById(R.id.star_img1);
        star2 = (ImageView) findViewById(R.id.star_img2);
        star3 = (ImageView) findViewById(R.id.star_img3);
        star4 = (ImageView) findViewById(R.id.star_img4);
        star5 = (ImageView) findViewById(R.id.star_img5);

        goodsOrder.setOnClickListener(this);
        share.setOnClickListener(this);
        goods_collect.setOnClickListener(this);
        back.setOnClickListener(this);
        // Shows the last favourite state saved on this device for this goods id. isCollect itself
        // is not set here, so until the server reply arrives a tap always sends the add request.
        if (SharedPreHelper.getInstance().getBooleanData("isGoodsCollect" + g_id)) {
            iv_collect.setImageResource(R.drawable.find_detail_collect_on);
        } else {
            iv_collect.setImageResource(R.drawable.find_detail_collect_off);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onClickEvent(View v) {
        // Dispatches on the id of the clicked view; only the four views registered above reach
        // this method.
        switch (v.getId()){
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.title_share:
                initPopupWindow();
                // initPopupWindow builds the window on the first call; on later calls it only
                // dismisses the existing one, and this line shows it again.
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.life_goods_detail_order:
                // The login flag is a string preference; only the exact value "1" counts as logged
                // in.
                if(SharedPreHelper.getInstance().getStringData("login").equals("1")){
                    // Guards against ordering before the detail and shop messages have been
                    // handled, since the next intent reads both beans.
                    if (detailBean == null || shopBean == null) {
                        break;
                    }
                    Intent orderIntent = new Intent(getApplicationContext(), LifeGoodsDetailOrderActivity.class);
                    orderIntent.putExtra("goodsName",detailBean.getName());
                     orderIntent.putExtra("goodsPrice",detailBean.getPrice());
                    orderIntent.putExtra("goodsPhone",shopBean.getTel());
                    orderIntent.putExtra("goodsId",detailBean.getG_id());
                    orderIntent.putExtra("shopId",detailBean.getS_id());
                    startActivity(orderIntent);
                }else{
                    showToast("请登录");
                    Intent intent3 = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent3);
                    finish();
                }

                break;
            case R.id.layout_goods_collect:
                // Same login check as ordering; when logged in, the current isCollect value
                // decides between adding and removing.
                if(SharedPreHelper.getInstance().getStringData("login").equals("1")){
                    if (!isCollect) {
                        goodsCollect();
                    } else {
                        goodsUnCollect();
                    }
                }else{
                    showToast("请登录");
                    Intent intent3 = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent3);
                    finish();
                }
                break;
        }

    }
    /**
     * Sends a remove-favourite request for this user and goods id. Only a reply whose "code" is
     * "10000" changes anything: isCollect becomes false, the server's "msg" is toasted, the icon
     * switches off and the false value is saved under the preference key. Any other code, a JSON
     * error or a network failure leaves the state unchanged with no message to the user.
     */
    private void goodsUnCollect() {
        AjaxParams params = new AjaxParams();
        params.put("userid", userid);
        params.put("good_id", g_id);
        finalHttp.post("http://203.0.113.10/mxh/wap.php/play/cancel_good_collect",params,new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Debuger.log_e(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("10000".equals(code)) {
                        isCollect = false;
                        String msg = jsonObject.optString("msg");
                        showToast(msg);
                        // isCollect was just set to false, so the else branch is the one that
                        // runs.
                        if (isCollect) {
                            iv_collect.setImageResource(R.drawable.find_detail_collect_on);
                            SharedPreHelper.getInstance().setData("isGoodsCollect" + g_id, isCollect);
                        } else {
                            iv_collect.setImageResource(R.drawable.find_detail_collect_off);
                            SharedPreHelper.getInstance().setData("isGoodsCollect" + g_id, isCollect);
                        }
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
     * Mirror of goodsUnCollect: on code "10000" it sets isCollect to true, toasts the server
     * message, turns the icon on and saves true under "isGoodsCollect" plus the goods id. Other
     * replies and failures change nothing.
     */
    private void goodsCollect() {
        AjaxParams params = new AjaxParams();
        params.put("userid",userid);
        params.put("good_id",g_id);
        finalHttp.post("http://203.0.113.10/mxh/wap.php/play/collect_good", params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Debuger.log_e(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("10000".equals(code)) {
                        isCollect = true;
                        String msg = jsonObject.optString("msg");
                        showToast(msg);
                        // isCollect was just set to true, so this branch runs and the saved flag
                        // becomes true.
                        if (isCollect) {
                            iv_collect.setImageResource(R.drawable.find_detail_collect_on);
                            SharedPreHelper.getInstance().setData("isGoodsCollect" + g_id, isCollect);
                        } else {
                            iv_collect.setImageResource(R.drawable.find_detail_collect_off);
                        }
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

    @Override
    protected void processLogic() {
        // Starts the only request made when the page opens; everything else on the page waits for
        // its reply.
        getGoodsInfo(g_id,userid);

    }
    /**
     * Posts g_id and userid and expects a JSON object whose "code" is "10000" and whose "info"
     * object holds the goods fields, a nested "shop" object and a "detail" array. The progress
     * dialog is shown before the post and dismissed on both success and failure. A reply with any
     * other code dismisses the dialog and leaves the page unfilled with no toast.
     */
    private void getGoodsInfo(String g_id, String userid) {
        AjaxParams params=new AjaxParams();
        params.put("g_id",g_id);
        params.put("userid",userid);
        showProgressDialog();
        finalHttp.post("http://203.0.113.10/mxh/wap.php/Shop/oneGoods",params,new AjaxCallBack<String>(){
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Debuger.log_e(s);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String code=jsonObject.optString("code");
                    if("10000".equals(code)){
                        String info=jsonObject.optString("info");
                        Gson gson=new Gson();
                        // This local bean shadows the field of the same name; the field is only
                        // set later, when the Handler processes the message below.
                        LifeGoodsDetailBean detailBean=gson.fromJson(info,LifeGoodsDetailBean.class);
                        // The bean travels to the Handler as message 1. sendMessage only queues
                        // it, so detailBean and isCollect change after this callback returns.
                        Message message=handler.obtainMessage();
                        message.obj=detailBean;
                        message.what=1;
                        handler.sendMessage(message);
                        String imgs=detailBean.getImgs();
                        String regex="\\|";
                        // "|" is a regex metacharacter and has to be escaped for split. For
                        // example "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"], and an empty string
                        // gives one empty element.
                        String[] imgarray=imgs.split(regex);
                        // Only the first image is used as the share picture; the name becomes the
                        // share title or text.
                        shareImg=imgarray[0];
                        shareName=detailBean.getName();
                        inintViewPager(imgarray);
                        goodsPrice.setText("￥"+detailBean.getPrice()+"起");
                        goodsType.setText("类型："+detailBean.getTag());
                        goodsDes.setText("简介："+detailBean.getDescrible());
                        goodsAvail.setText(detailBean.getAvailable_time());
                        // Begin and end values go through DateUtils.getStrTime and are joined with
                        // "--".
                        goodsUseTime.setText(DateUtils.getStrTime(detailBean.getValid_date_begin())+"--"+DateUtils.getStrTime(detailBean.getValid_date_end()));
                        goodsUseRule.setText(detailBean.getPark());
                        goodsAdvice.setText(detailBean.getLimiting_condition());
                        goodsNotice.setText(detailBean.getNotice());
                        title.setText(detailBean.getName());
                        // Lights the first N of the five stars for a rating string "1" to "5". Any
                        // other value, including "0", leaves all five stars as the layout set
                        // them.
                        if (detailBean.getCmt_star().equals("5")) {
                            star1.setImageResource(R.drawable.articlelist_item_rating_on);
                            star2.setImageResource(R.drawable.articlelist_item_rating_on);
                            star3.setImageResource(R.drawable.articlelist_item_rating_on);
                            star4.setImageResource(R.drawable.articlelist_item_rating_on);
                            star5.setImageResource(R.drawable.articlelist_item_rating_on);
                        } else if (detailBean.getCmt_star().equals("4")) {
                            star1.setImageResource(R.drawable.articlelist_item_rating_on);
                            star2.setImageResource(R.drawable.articlelist_item_rating_on);
                            star3.setImageResource(R.drawable.articlelist_item_rating_on);
                            star4.setImageResource(R.drawable.articlelist_item_rating_on);
                            star5.setImageResource(R.drawable.articlelist_item_rating_off);
                        } else if (detailBean.getCmt_star().equals("3")) {
                            star1.setImageResource(R.drawable.articlelist_item_rating_on);
                            star2.setImageResource(R.drawable.articlelist_item_rating_on);
                            star3.setImageResource(R.drawable.articlelist_item_rating_on);
                            star4.setImageResource(R.drawable.articlelist_item_rating_off);
                            star5.setImageResource(R.drawable.articlelist_item_rating_off);
                        } else if (detailBean.getCmt_star().equals("2")) {
                            star1.setImageResource(R.drawable.articlelist_item_rating_on);
                            star2.setImageResource(R.drawable.articlelist_item_rating_on);
                            star3.setImageResource(R.drawable.articlelist_item_rating_off);
                            star4.setImageResource(R.drawable.articlelist_item_rating_off);
                            star5.setImageResource(R.drawable.articlelist_item_rating_off);
                        } else if (detailBean.getCmt_star().equals("1")) {
                            star1.setImageResource(R.drawable.articlelist_item_rating_on);
                            star2.setImageResource(R.drawable.articlelist_item_rating_off);
                            star3.setImageResource(R.drawable.articlelist_item_rating_off);
                            star4.setImageResource(R.drawable.articlelist_item_rating_off);
                            star5.setImageResource(R.drawable.articlelist_item_rating_off);
                        }
                        // "info" is parsed a second time as a JSONObject to reach the nested
                        // "shop" object and the "detail" array, which the Gson bean is not used
                        // for.
                        JSONObject jsonObject1=jsonObject.optJSONObject("info");
                        String shop=jsonObject1.optString("shop");
                        LifeGoodsDetailShopInfoBean shopInfoBean=gson.fromJson(shop, LifeGoodsDetailShopInfoBean.class);
                        shopName.setText(shopInfoBean.getName());
                        shopAddr.setText("地址："+shopInfoBean.getAddr());
                        shopTel.setText("电话："+shopInfoBean.getTel());
                        // The shop bean goes to the Handler as message 2, queued after message 1,
                        // so shopBean is set after detailBean.
                        Message message1=handler.obtainMessage();
                        message1.obj=shopInfoBean;
                        message1.what=2;
                        handler.sendMessage(message1);
                        // "detail" is an array of arrays; all inner objects are flattened in order
                        // into one list. For example [[x, y], [z]] gives three rows x, y, z, each
                        // carrying its "row", "name", "num" and "price" strings.
                        JSONArray detail=jsonObject1.optJSONArray("detail");
                        ArrayList<PersonalOrderGoodsDetailBean> PersonalOrderGoodsDetailBeans = new ArrayList<>();
                        for(int i=0;i<detail.length();i++){
                            JSONArray jsonArray=detail.optJSONArray(i);
                            for(int j=0;j<jsonArray.length();j++){
                                PersonalOrderGoodsDetailBean personalOrderGoodsDetailBean=new PersonalOrderGoodsDetailBean();
                                personalOrderGoodsDetailBean.setRow(jsonArray.optJSONObject(j).optString("row"));
                                personalOrderGoodsDetailBean.setName(jsonArray.optJSONObject(j).optString("name"));
                                personalOrderGoodsDetailBean.setNum(jsonArray.optJSONObject(j).optString("num"));
                                personalOrderGoodsDetailBean.setPrice(jsonArray.optJSONObject(j).optString("price"));
                                PersonalOrderGoodsDetailBeans.add(personalOrderGoodsDetailBean);
                            }
                        }
                        // A new adapter is set on each successful reply, replacing any earlier
                        // list.
                        PersonalOrderGoodsDetailAdapter goodsDetailAdapter=new PersonalOrderGoodsDetailAdapter(PersonalOrderGoodsDetailBeans,getApplicationContext());
                        goodsDetail.setAdapter(goodsDetailAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dismissProgressDialog();
                showToast("加载失败");
            }
        });
    }

    /**
     * Builds one FIT_XY ImageView per image URL, in array order, and hands them to the pager
     * adapter. Each image is loaded asynchronously by FinalBitmap.display, and the field keeps
     * only the FinalBitmap created for the last image.
     */
    private void inintViewPager(String[] imgarray) {
        List<View> viewpagerList = new ArrayList<>();
        for (int i = 0; i < imgarray.length; i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            finalBitmap = FinalBitmap.create(getApplicationContext());
            finalBitmap.display(imageView, imgarray[i]);
            viewpagerList.add(imageView);
        }
        customViewPager.setAdapter(new FindTitleViewPagerAdapter(viewpagerList));
    }
    /**
     * Receives three message kinds: 1 stores the goods bean and sets the favourite state, 2 stores
     * the shop bean, and 3 reports a share result. Messages from the network callbacks and from
     * ShareSDK are all handled here, in the order they were posted.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    detailBean=new LifeGoodsDetailBean();
                    // The instance created on the line above is replaced at once by the bean
                    // carried in the message.
                    detailBean= (LifeGoodsDetailBean) msg.obj;
                    is_collect=detailBean.getCollect();
                    // The server value overrides the locally saved favourite icon and decides what
                    // the next favourite tap sends.
                    isCollect = "1".equals(is_collect);
                    if (is_collect.equals("1")) {
                        iv_collect.setImageResource(R.drawable.find_detail_collect_on);
                    } else {
                        iv_collect.setImageResource(R.drawable.find_detail_collect_off);
                    }
                    break;
                case 2:
                    shopBean=new LifeGoodsDetailShopInfoBean();
                    shopBean= (LifeGoodsDetailShopInfoBean) msg.obj;
                    break;
                case 3:
                    // onComplete sends the string "yes"; onError sends the Throwable, whose
                    // toString is never "yes". So errors always show the failure toast.
                    String isShare = msg.obj.toString();
                    if ("yes".equals(isShare))
                        Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * The popup and its views are built once by AddPopupWindow and then reused for the rest of the
     * activity's life.
     */
    private PopupWindow mPopupWindow;
    private int mScreenHeight, mScreenWidth;
    private String[] sharename;
    private Button bt_cancleshare;
    private GridView find_detail_share;
    private ArrayList<FindDetailShareBean> list;
    /**
     * Builds the popup on the first call. On later calls it only dismisses the existing one; the
     * caller shows it again straight after.
     */
    public void initPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        } else {

            AddPopupWindow();
        }
    }

    /**
     * Inflates the share layout into a popup that spans the full screen width and two fifths of
     * its height, and fills its grid with seven share targets. Each grid position maps to a
     * platform in the order of the icon array.
     */
    public void AddPopupWindow() {
        mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        View view = LayoutInflater.from(LifeEatDrinkPlayHappyDetailActivity.this).inflate(R.layout.finddetailsharepopup, null);
        // Integer arithmetic: a 1920-pixel-high screen gives 1920 * 2 / 5 = 768 pixels.
        mPopupWindow = new PopupWindow(view, mScreenWidth, mScreenHeight * 2 / 5);
        bt_cancleshare = (Button) view.findViewById(R.id.bt_cancelshare);
        bt_cancleshare.setText(getResources().getString(R.string.cancleshare));
        bt_cancleshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

            }
        });
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background drawable for outside touches
        // to dismiss it; this empty bitmap drawable provides one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setFocusable(true);
        find_detail_share = (GridView) view.findViewById(R.id.gv_articleshare);
        // Must hold at least seven names, because the loop below indexes it by every position in
        // the icon array.
        sharename = getResources().getStringArray(R.array.find_detail_share);

        // Order matters: the position of each icon here is the switch case that handles its tap.
        int[] pic = {R.drawable.xinlang, R.drawable.tengxun, R.drawable.weixinfriend, R.drawable.weixin, R.drawable.qqfriends,R.drawable.qqkongjian, R.drawable.shortmessage};
        list = new ArrayList<>();
        for (int i = 0; i < pic.length; i++) {
            FindDetailShareBean findDetailShareBean = new FindDetailShareBean();
            findDetailShareBean.setName(sharename[i]);
            findDetailShareBean.setPic(pic[i]);
            list.add(findDetailShareBean);
        }
        FindDetailShareAdapter bean = new FindDetailShareAdapter(getApplicationContext(), list);
        find_detail_share.setAdapter(bean);
        find_detail_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// 新浪微博
                        // Sina Weibo: the name goes in as the post text, with the image and the
                        // title link.
                        Platform.ShareParams sp = new SinaWeibo.ShareParams();
                        sp.setImageUrl(shareImg);
                        sp.text = shareName;
                        sp.setTitleUrl("http://203.0.113.10/mxh/wap.php/Youlife/goods_detail?g_id="+g_id);
                        Platform weibo = ShareSDK.getPlatform(getApplicationContext(), SinaWeibo.NAME);
                        weibo.setPlatformActionListener(sinalistener); // 设置分享事件回调
                        weibo.share(sp);
                        break;
                    case 1:// 腾讯微博
                        // Tencent Weibo uses the same fields as the Sina case.
                        Platform.ShareParams ssp = new TencentWeibo.ShareParams();
                        ssp.text = shareName;
                        ssp.setImageUrl(shareImg);
                        ssp.setTitleUrl("http://203.0.113.10/mxh/wap.php/Youlife/goods_detail?g_id="+g_id);
                        Platform tewb = ShareSDK.getPlatform(getApplicationContext(), TencentWeibo.NAME);
                        tewb.setPlatformActionListener(sinalistener); // 设置分享事件回调
                        // 执行图文分享
                        tewb.share(ssp);
                        // Clears the platform's stored account right after the share is requested.
                        tewb.removeAccount();
                        break;
                    case 2:// 朋友圈
                        // WeChat Moments sets title, image and link fields directly, with share
                        // type 4 as used by the other branches.
                        WechatMoments.ShareParams ps = new WechatMoments.ShareParams();
                        ps.title = shareName;;
                        ps.shareType = 4;
                        ps.imageUrl = shareImg;
                        ps.url="http://203.0.113.10/mxh/wap.php/Youlife/goods_detail?g_id="+g_id;
                        Platform wechats = ShareSDK.getPlatform(getApplicationContext(), WechatMoments.NAME);
                        wechats.setPlatformActionListener(sinalistener); // 设置分享事件回调
                        // Here the stored account is cleared before the share is sent, the reverse
                        // of the Tencent Weibo case.
                        wechats.removeAccount();
                        wechats.share(ps);
                        break;

                    case 3:// 微信
                        // WeChat friend share takes the same fields as the Moments case, without
                        // clearing the account.
                        Wechat.ShareParams wxsp = new Wechat.ShareParams();
                        wxsp.title = shareName;
                        wxsp.imageUrl = shareImg;
                        wxsp.url="http://203.0.113.10/mxh/wap.php/Youlife/goods_detail?g_id="+g_id;
                        wxsp.shareType = 4;
                        Platform wechat = ShareSDK.getPlatform(getApplicationContext(), Wechat.NAME);
                        wechat.setPlatformActionListener(sinalistener); // 设置分享事件回调
                        // 执行图文分享
                        wechat.share(wxsp);
                        break;

                    case 4:// qq好友
                        // QQ friend share puts the link in titleUrl rather than url.
                        QQ.ShareParams qqsp = new QQ.ShareParams();
                        qqsp.imageUrl = shareImg;
                        qqsp.title = shareName;
                        qqsp.titleUrl = "http://203.0.113.10/mxh/wap.php/Youlife/goods_detail?g_id="+g_id;
                        qqsp.setShareType(4);
                        Platform qqs = ShareSDK.getPlatform(getApplicationContext(), QQ.NAME);
                        qqs.setPlatformActionListener(sinalistener); // 设置分享事件回调
                        // 执行图文分享
                        qqs.share(qqsp);
                        break;

                    case 5:// qq空间
                        Platform.ShareParams qsp = new Platform.ShareParams();
                        qsp.setTitle(shareName);
                        qsp.setTitleUrl("http://203.0.113.10/mxh/wap.php/Youlife/goods_detail?g_id="+g_id); // 标题的超链接
                        // QZone gets a fixed text string instead of the goods name, which goes
                        // into the title.
                        qsp.setText("源自梅溪湖");
                        qsp.setImageUrl(shareImg);
                        qsp.setShareType(4);
                        Platform qzone = ShareSDK.getPlatform(getApplicationContext(), QZone.NAME);
                        qzone.setPlatformActionListener(sinalistener); // 设置分享事件回调
                        qzone.share(qsp);
                        break;
                    case 6:// 短信
                        // SMS share sends only the name as text plus the link; no image is set.
                        Platform.ShareParams msgsp = new Platform.ShareParams();
                        msgsp.setText(shareName); // 设置分享文本
                        msgsp.setTitleUrl("http://203.0.113.10/mxh/wap.php/Youlife/goods_detail?g_id="+g_id);
                        // This getPlatform overload takes no Context, unlike the other branches.
                        Platform msg = ShareSDK.getPlatform(ShortMessage.NAME);
                        msg.setPlatformActionListener(sinalistener); // 设置分享事件回调
                        msg.share(msgsp);
                        break;

                }

            }
        });


    }
    /**
     * Filled in by the detail reply; a share started before that reply arrives sends null image
     * and name values.
     */
    private String shareImg,shareName;
    /**
     * Shared by all seven share branches. ShareSDK may call it off the main thread, so it only
     * posts messages and leaves UI work to the Handler.
     */
    PlatformActionListener sinalistener = new PlatformActionListener() {

        public void onError(Platform plat, int action, Throwable t) {
            // Any error, including one during authorization, goes to the Handler as message 3
            // carrying the Throwable.
            System.out.println("授权失败..........");
            Message msg = new Message();
            msg.obj = t;
            msg.what = 3;
            handler.sendMessage(msg);
            System.out.println(t);
        }

        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            // 分享成功的回调
            System.out.println("onComplete........");
            Message msg = new Message();
            msg.obj = "yes";
            msg.what = 3;
            handler.sendMessage(msg);

        }

        // Cancelling posts no message, so the user sees no toast.
        public void onCancel(Platform plat, int action) {

            // 取消分享的回调
        }

    };

}
