/*
 * Drives mobile top-up for CellularPhoneActivity. It supplies the preset amounts, builds the check
 * and pay request parameters in two forms (Volley RequestParams and afinal AjaxParams), and
 * handles the responses. A passed check goes to the callback, and a pay response goes to
 * jumpToPingActivity. parsePayResp interprets the payment result returned to the activity. Failed
 * requests and non-success results re-enable the activity's recharge button. The manager must be
 * built with a CellularPhoneActivity as its context.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.drarazo.one_card.Framework.utils.PhoneUtils;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.activity.CellularPhoneActivity;
import com.drarazo.one_card.lifepay.model.ICellphoneService;
import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.LoginInfo;
import com.drarazo.one_card.lifepay.model.entity.PhonePayRes;
import com.drarazo.one_card.lifepay.model.imp.CellphoneService;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 手机充值的Manager类
 */
public class CellularPhoneManager extends BaseManager{

    private Map<String, String> postParams;//post方法请求的参数

    private CellularPhoneActivity mActivity;

    public CellularPhoneManager(Context context) {
        super(context);

        // This cast ties the manager to CellularPhoneActivity, and any other context throws
        // ClassCastException here. The activity reference is kept so the manager can re-enable
        // btnRecharge and finish the screen.
        mActivity = (CellularPhoneActivity)mContext;
    }

    private ICellphoneService dao = new CellphoneService(gson);

    /**
     * 查询手机的固定充值金额
     */
    public List<Broadband> getAmounts() {
        return dao.getAmount();
    }

    public RequestParams getParams(String phoneNum, String finalAmount) {
        RequestParams params = new RequestParams();
        params.put("cellphone", phoneNum);
        params.put("price", finalAmount);

        return params;
    }

    public AjaxParams getAJXParams(String phoneNum, String finalAmount) {
        AjaxParams params = new AjaxParams();
        params.put("cellphone", phoneNum);
        params.put("price", finalAmount);
        return params;
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {

        if (url.equals("http://203.0.113.16:8080/common_payment_mobile_service/mobile/phone/telcheck")) {//手机应用服务查询
            //解析service对象
            PhonePayRes phonePayRes = dao.parseCheckRes(response);
            // A check_code of 1 forwards the result. Any other code shows the server's check_msg
            // and re-enables the button so the user can retry.
            if (phonePayRes.getCheck_code() == 1) {
                if (msgCallback != null) {
                    msgCallback.OnMessageCallBack(url, phonePayRes);
                }
            } else {
                //复使按钮
                mActivity.btnRecharge.setEnabled(true);
                Toast.makeText(mContext, phonePayRes.getCheck_msg(), Toast.LENGTH_SHORT).show();
            }
        } else if (url.equals("http://203.0.113.16:8080/common_payment_mobile_service/mobile/phone/pay")) {//手机充值
            jumpToPingActivity(mActivity, response);
        }
    }

    @Override
    public void OnMessageFailureResponse(String url, String response) throws JSONException {
        // A failed request only re-enables the button; nothing is shown to the user.
        mActivity.btnRecharge.setEnabled(true);
    }

    /**
     * 查询手机通讯录中当前选择联系人的电话号码
     */
    public String getContactPhoneNum(Uri data) {
        String phoneNum = "";
        //得到ContentResolver对象
        ContentResolver reContentResolver= mContext.getContentResolver();
        //取得电话本中开始一项的光标
        Cursor contactCursor = reContentResolver.query(data,null,null,null, null);
        // The picked contact's URI gives its _ID, which then selects its rows in the phone data
        // table. Only the first number found is returned, and the result is "" when the contact or
        // the number is missing.
        if(contactCursor.moveToFirst()) {

            String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

            Cursor phoneCursor = reContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (phoneCursor.moveToFirst()) {
                phoneNum = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            }

            phoneCursor.close();
        }
        contactCursor.close();
        return phoneNum;
    }

    public RequestParams getPayParams(String phoneNo, String amount, String channel) {
        RequestParams params = new RequestParams();
        LoginInfo loginInfo = queryUserInfo();
        // The saved user's id and password are sent with each pay request. With no saved user,
        // both are empty strings.
        params.put("userid", loginInfo.getId());
        params.put("userpwd", loginInfo.getPasswd());
        Log.e("", loginInfo.getId());

        params.put("channel", channel);
        // Both subject and body are fixed to the top-up label.
        params.put("subject", "手机充值");
        params.put("body", "手机充值");
        params.put("phoneno", phoneNo);
        params.put("pervalue", amount);

        return params;
    }

    public AjaxParams getAJXPayParams(String phoneNo, String amount, String channel) {
        AjaxParams params = new AjaxParams();
        LoginInfo loginInfo = queryUserInfo();
        params.put("userid", loginInfo.getId());
        params.put("userpwd", loginInfo.getPasswd());

        params.put("channel", channel);
        params.put("subject", "手机充值");
        params.put("body", "手机充值");
        params.put("phoneno", phoneNo);
        params.put("pervalue", amount);
        return params;
    }

    /**
     * 支付成功之后判断是否成功
     */
    public void parsePayResp(Intent data) {

        /**
         * 处理返回值
         * "success" - 支付成功
         * "fail"    - 支付失败
         * "cancel"  - 取消支付
         * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
         * "unknown" - app进程异常被杀死(一般是低内存状态下,app进程被杀死)
         */
        String result = data.getExtras().getString("pay_result");
        // Only "success" closes the screen. Every other value leaves it open with the recharge
        // button enabled again.
        if (result.equals("success")) {
            Toast.makeText(mContext, "充值成功", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }else {
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息

            // "unknown" and any unlisted value show no message; they only re-enable the button
            // below.
            if (result.equals("fail")) {
                showMsg("支付失败", "", "");
            } else if (result.equals("cancel")) {
                showMsg("支付取消", "", "");
            } else if (result.equals("invalid")) {
                showMsg("缺少银联插件", "", "");
            }

            mActivity.btnRecharge.setEnabled(true);
        }

    }

    /**
     * 默认号码
     */
    public String getDefalutPhoneno() {
        // A saved number takes priority. Only when none is stored does this fall back to the
        // device number from PhoneUtils.
        String phoneno = getCellPhone();
        if (TextUtils.isEmpty(phoneno)) {
            phoneno = PhoneUtils.getPhoneNum(mContext);
        }
        return phoneno;
    }
}
