/*
 * Shows the details of one order fetched from the server. processLogic posts the "o_id" intent
 * extra together with the stored userid and token, and the success callback fills the screen from
 * the reply's "info" node. That node is read twice: once through Gson into PersonalOrderDetailBean
 * for the header and order fields, and once as a raw JSONObject to reach its nested "coupons",
 * "goods" and "shop" parts. Coupon beans and flattened goods rows each go into their own
 * MyListView adapter. The callback writes into the bound views, so findViewById must have run
 * before the reply arrives.
 */
package com.drarazo.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarazo.R;
import com.drarazo.activity.BaseActivity;
import com.drarazo.adapter.PersonalOrderDetailCouponsAdapter;
import com.drarazo.adapter.PersonalOrderGoodsDetailAdapter;
import com.drarazo.bean.PersonalOrderDetailBean;
import com.drarazo.bean.PersonalOrderDetailCouponsBean;
import com.drarazo.bean.PersonalOrderGoodsBean;
import com.drarazo.bean.PersonalOrderGoodsDetailBean;
import com.drarazo.bean.PersonalOrderShopBean;
import com.drarazo.customer.MyListView;
import com.drarazo.util.Debuger;
import com.drarazo.util.SharedPreHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 用户中心订单详情界面
 */
public class PersonalOrderDetailActivity extends BaseActivity {
    private ImageView back;// 顶部返回按钮
    private ImageView head_img;// 头部图片
    private TextView head_num;// 头部数量
    private TextView head_price;// 头部价錢
    private TextView head_name;// 头部产品名称
    private TextView head_stat;// 头部订单状态
    private MyListView lv_coupons;// 使用的优惠券
    private MyListView lv_goods_detail;// 所购产品详情
    private TextView goods_shop_name;// 产品的商家名称
    private TextView goods_shop_tel;// 产品的商家电话
    private TextView goods_shop_address;// 产品商家地址
    private TextView goods_order_name;// 订单号
    private TextView goods_order_pay_time;// 订单付款时间
    private FinalHttp finalHttp;
    private FinalBitmap bitmap;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_personal_order_detail);
    }

    @Override
    protected void findViewById() {
        head_img = (ImageView) findViewById(R.id.personal_order_detail_head_img);
        head_num = (TextView) findViewById(R.id.personal_order_detail_head_num);
        head_price = (TextView) findViewById(R.id.personal_order_detail_head_all_price);
        head_name = (TextView) findViewById(R.id.personal_order_detail_head_name);
        head_stat = (TextView) findViewById(R.id.personal_order_detail_head_state);
        lv_coupons = (MyListView) findViewById(R.id.personal_order_detail_coupons);
        lv_goods_detail = (MyListView) findViewById(R.id.personal_order_detail_detail);
        goods_shop_address = (TextView) findViewById(R.id.personal_detail_order_shop_address);
        goods_shop_tel = (TextView) findViewById(R.id.personal_detail_order_shop_tel);
        goods_shop_name = (TextView) findViewById(R.id.personal_detail_order_shop_name);
        goods_order_name = (TextView) findViewById(R.id.personal_detail_order_name);
        goods_order_pay_time = (TextView) findViewById(R.id.personal_detail_order_pay_time);
        back = (ImageView) findViewById(R.id.titlebar_back);
        // setOnClickListener(this) requires the activity to be a View.OnClickListener; the
        // titlebar_back case in onClickEvent closes the screen.
        back.setOnClickListener(this);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {
        // Only the back button is handled; any other view id reaches default and does nothing.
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

        finalHttp = new FinalHttp();
        AjaxParams params = new AjaxParams();
        // The caller must pass the order id as the "o_id" string extra; it is sent to the server
        // unchanged.
        String o_id = getIntent().getStringExtra("o_id");
        Debuger.log_e(o_id);
        // userid and token are read from shared preferences and sent with the order id on every
        // request.
        params.put("userid", SharedPreHelper.getInstance().getStringData("userid"));
        params.put("token", SharedPreHelper.getInstance().getStringData("token"));
        params.put("o_id", o_id);
        // The dialog is closed in both onSuccess and onFailure, so every finished request clears
        // it.
        showProgressDialog();
        finalHttp.post("http://203.0.113.1/mxh/wap.php/Shop/orderDetail", params, new AjaxCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Debuger.log_e(t);
                // The dialog is closed before parsing, so a JSONException thrown below still
                // leaves it dismissed.
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(t);
                    // optString returns "" for a missing key, so a reply without "code" takes the
                    // failure branch and shows the toast.
                    String code = object.optString("code");
                    String info = object.optString("info");
                    if ("10000".equals(code)) {
                        Gson gson = new Gson();
                        // optString on a nested object returns its JSON text, which Gson then maps
                        // onto the bean's fields.
                        PersonalOrderDetailBean detailBean = gson.fromJson(info, PersonalOrderDetailBean.class);
                        head_name.setText(detailBean.getG_name());
                        head_num.setText("数量：" + detailBean.getNum());
                        head_price.setText("总价：￥" + detailBean.getAll_price());
                        // Only stat "1" is shown as paid; "0" or any other value is shown as
                        // unpaid.
                        if (detailBean.getStat().equals("1")) {
                            head_stat.setText("订单状态：已支付");
                        } else {
                            head_stat.setText("订单状态：未支付");
                        }
                        bitmap = FinalBitmap.create(getApplicationContext());
                        bitmap.display(head_img, detailBean.getG_img());
                        goods_order_name.setText("订单号：" + detailBean.getOut_trade_no());
                        goods_order_pay_time.setText("付款时间：" + detailBean.getPay_time());
                        // The same "info" node is read again as a JSONObject so that its nested
                        // parts can be taken out one by one.
                        JSONObject jsonObject = object.optJSONObject("info");
                        String coupons = jsonObject.optString("coupons");
                        // The check is on text: an empty array is "[]" and hides the list. Any
                        // other text, such as a one-element array, is parsed through a TypeToken,
                        // because the element type of a generic List is erased at runtime.
                        if (!coupons.equals("[]")) {
                            Type type = new TypeToken<List<PersonalOrderDetailCouponsBean>>() {}.getType();
                            ArrayList<PersonalOrderDetailCouponsBean> detailCouponsBeans = gson.fromJson(coupons, type);
                            PersonalOrderDetailCouponsAdapter adapter = new PersonalOrderDetailCouponsAdapter(detailCouponsBeans, getApplicationContext());
                            lv_coupons.setAdapter(adapter);
                        } else {
                            lv_coupons.setVisibility(View.GONE);
                        }

                        String  goods = jsonObject.optString("goods");
                        PersonalOrderGoodsBean goodsBean = gson.fromJson(goods, PersonalOrderGoodsBean.class);
                      String shop =  jsonObject.optString("shop");
                        PersonalOrderShopBean shopBean = gson.fromJson(shop, PersonalOrderShopBean.class);
                        // The shop's name, tel and addr fields fill the three merchant lines.
                        goods_shop_name.setText(shopBean.getName());
                        goods_shop_tel.setText(shopBean.getTel());
                        goods_shop_address.setText(shopBean.getAddr());

                        // "detail" is an array of arrays and the two loops flatten it in order.
                        // For example, [[a,b],[c]] yields the three rows a, b, c.
                        JSONArray detailArray = jsonObject.optJSONObject("goods").optJSONArray("detail");
                        ArrayList<PersonalOrderGoodsDetailBean> goodsDetailBeans = new ArrayList<PersonalOrderGoodsDetailBean>();
                        for (int i = 0; i < detailArray.length(); i++) {
                            JSONArray array = detailArray.optJSONArray(i);
                            for (int j = 0; j < array.length(); j++) {
                                PersonalOrderGoodsDetailBean goodsDetailBean = new PersonalOrderGoodsDetailBean();
                                // Each row copies four string fields; a missing key gives an empty
                                // string, not null.
                                goodsDetailBean.setRow(array.optJSONObject(j).optString("row"));
                                goodsDetailBean.setName(array.optJSONObject(j).optString("name"));
                                goodsDetailBean.setNum(array.optJSONObject(j).optString("num"));
                                goodsDetailBean.setPrice(array.optJSONObject(j).optString("price"));
                                goodsDetailBeans.add(goodsDetailBean);
                            }
                        }
                        PersonalOrderGoodsDetailAdapter adapter = new PersonalOrderGoodsDetailAdapter(goodsDetailBeans, getApplicationContext());
                        lv_goods_detail.setAdapter(adapter);
                    } else {
                        // Any code other than "10000" shows the failure toast and leaves the views
                        // unfilled.
                        showToast("获取订单详情失败");
                    }
                } catch (JSONException e) {
                    // A malformed reply ends here with the same failure toast as a rejected one.
                    e.printStackTrace();
                    showToast("获取订单详情失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A network failure only closes the dialog; no message is shown.
                dismissProgressDialog();
            }
        });
    }
}
