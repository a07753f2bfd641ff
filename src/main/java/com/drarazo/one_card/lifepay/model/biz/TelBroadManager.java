/*
 * Handles fixed-line and broadband requests. It builds parameters for a recharge and, in both
 * request formats, for a broadband opening request. Replies are routed by URL: a pay reply goes to
 * jumpToPingActivity. A bandwidth reply is parsed by TelBroadService into Broadband items for
 * msgCallback. An opening reply shows a success or a failure Toast. Operator data is read through
 * the same service.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.model.ITelBroadService;
import com.drarazo.one_card.lifepay.model.entity.Broadband;
import com.drarazo.one_card.lifepay.model.entity.LoginInfo;
import com.drarazo.one_card.lifepay.model.imp.TelBroadService;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 宽带固话费逻辑处理类
 */
public class TelBroadManager extends BaseManager{
    private ITelBroadService dao;

    public TelBroadManager(Context mContext) {
        super(mContext);
        // The service is given the base class's gson instance to parse with.
        dao = new TelBroadService(gson);
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {
        if("http://203.0.113.10:8080/common_payment_mobile_service/mobile/fixtel/pay".equals(url)) {
            // mContext must be an Activity here, and the raw reply is passed on without being
            // parsed.
            jumpToPingActivity((Activity) mContext, response);
        }
        else if("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/bandwidth".equals(url)){
            List<Broadband> datas = dao.parseBand(response);
            msgCallback.OnMessageCallBack(url, datas);
        }
        else if("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/preopen/network".equals(url)){
            // TextUtils.isEmpty treats both null and "" as failure. Any other body counts as
            // success, whatever it contains.
            if(TextUtils.isEmpty(response)) {
                Toast.makeText(mContext, R.string.msg_open_failure, Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(mContext, R.string.msg_open_success, Toast.LENGTH_SHORT).show();
                // The callback gets null data, so only the URL tells the listener which request
                // succeeded.
                msgCallback.OnMessageCallBack(url, null);
            }
        }
    }

    public RequestParams getRechargeParams(String phoneNo, String amount, String payName, int chargeType, int teletype, String describe){
        RequestParams params = new RequestParams();
        // The user id and the stored password both come from this one LoginInfo, which must be
        // present.
        LoginInfo userInfo = queryUserInfo();
        params.put("userid", userInfo.getId());
        params.put("password", userInfo.getPasswd());
        params.put("channel", payName);
        // The describe text fills both subject and body.
        params.put("subject", describe);
        params.put("body", describe);
        // The int arguments are sent as decimal strings, and teletype goes out under the key
        // teltype.
        params.put("teltype", teletype + "");
        params.put("chargeType", chargeType + "");
        params.put("phoneno", phoneNo);
        params.put("pervalue", amount);

        return params;
    }

    public RequestParams getBroadOpenParams(int residentialId, int operatorId, int bandWidthId, String contact, String cellphone){
        RequestParams params = new RequestParams();
        params.put("userid", queryUserInfo().getId());
        // operatorId is sent as carriersid and residentialId as neighborhoodid.
        // getBroadOpenAjaxParams sends the same keys and must stay in step with this method.
        params.put("carriersid", operatorId + "");
        params.put("neighborhoodid", residentialId + "");
        params.put("bandwidthid", bandWidthId + "");
        params.put("cellphone", cellphone);
        params.put("contact", contact);

        return params;
    }

    public AjaxParams getBroadOpenAjaxParams(int residentialId, int operatorId, int bandWidthId, String contact, String cellphone){
        AjaxParams params = new AjaxParams();
        params.put("userid", queryUserInfo().getId());
        params.put("carriersid", operatorId + "");
        params.put("neighborhoodid", residentialId + "");
        params.put("bandwidthid", bandWidthId + "");
        params.put("cellphone", cellphone);
        params.put("contact", contact);

        return params;
    }

    public List<Broadband> getOperators() {
        return dao.getOpeators();
    }
}
