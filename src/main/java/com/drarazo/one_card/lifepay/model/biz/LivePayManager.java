/*
 * Supports utility bill payment. It builds the card lookup parameters and packs the chosen unit,
 * card and subject into a Bundle for the verify screen. It then turns that Bundle, the chosen
 * channel and the amount into the pay request. Responses are dispatched by URL: the lookup result
 * becomes a card name for the callback, and the pay response opens the payment activity from
 * LivePayVerifyActivity.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;
import android.os.Bundle;

import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.activity.LivePayVerifyActivity;
import com.drarazo.one_card.lifepay.model.ILivePayService;
import com.drarazo.one_card.lifepay.model.entity.CardInfo;
import com.drarazo.one_card.lifepay.model.entity.LoginInfo;
import com.drarazo.one_card.lifepay.model.entity.PayUnit;
import com.drarazo.one_card.lifepay.model.imp.LivePayService;

import org.json.JSONException;

public class LivePayManager extends BaseManager {

    private ILivePayService dao = new LivePayService();

    public LivePayManager(Context mContext) {
        super(mContext);
    }

    /**
     * 查询该资产账号下的缴费户号
     */
    public RequestParams getParams(String cardno) {
        RequestParams params = new RequestParams();
        params.put("cardno", cardno);

        return params;
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {

        if (url.equals("http://203.0.113.16:8080/common_payment_mobile_service/mobile/fixtel/pay")) {//查询公共事物户号、账户余额
            if (msgCallback != null) {
                //解析
                String cardName = dao.parseJson(response);

                msgCallback.OnMessageCallBack(url, cardName);
            }
        } else if (url.equals("http://203.0.113.16:8080/common_payment_mobile_service/mobile/live/pay")) {//公共事业缴费
            // The pay branch needs mContext to be a LivePayVerifyActivity, otherwise the cast
            // throws ClassCastException.
            LivePayVerifyActivity act = (LivePayVerifyActivity)mContext;
            jumpToPingActivity(act, response);
        }

    }

    public Bundle getParams(String subject, int paytype, String cardno, CardInfo card, PayUnit payUnit) {
        Bundle b = new Bundle();
        b.putString("subject", subject);
        b.putString("body", subject);
        // paytype is stored as a String, so 3 becomes "3", because getVerifyParams reads every
        // field back with getString.
        b.putString("paytype", paytype +"");
        b.putString("unitid", payUnit.getPayUnitId());
        b.putString("payName", payUnit.getPayUnitName());
        b.putString("cardno", cardno);
        b.putString("cardName", card.getCardName());
        b.putString("balance", card.getBalance());

        return b;
    }

    public RequestParams getVerifyParams(Bundle extras, String channel, String amount) {
        RequestParams params = new RequestParams();
        LoginInfo loginInfo = queryUserInfo();
        params.put("userid", loginInfo.getId());
        // subject, body, paytype, unitid and cardno are read from the keys the Bundle-building
        // getParams wrote. The balance, cardName and payName carried in that Bundle are not sent.
        params.put("userpwd", loginInfo.getPasswd());

        params.put("channel", channel);
        params.put("subject", extras.getString("subject"));
        params.put("body", extras.getString("body"));

        params.put("paytype", extras.getString("paytype") );//公共事物缴费
        params.put("unitid", extras.getString("unitid"));
        params.put("cardno", extras.getString("cardno"));
        params.put("pervalue", amount);

        return params;
    }

}
