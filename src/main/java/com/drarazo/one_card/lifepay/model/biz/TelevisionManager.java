/*
 * Handles opening cable TV. getOpenParams builds the request for the current user.
 * OnMessageResponse shows a failure Toast when the reply is empty; otherwise it shows a success
 * Toast and closes the screen.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.drarazo.R;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.activity.TelevisionOpenActivity;

import org.json.JSONException;

/**
 * 有线电视相关功能的逻辑处理类
 */
public class TelevisionManager extends BaseManager{

    public TelevisionManager(Context mContext) {
        super(mContext);
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {
        if(url.equals("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/preopen/tv")){
            // Both null and "" count as failure, and the screen stays open.
            if(TextUtils.isEmpty(response)) {
                Toast.makeText(mContext, R.string.msg_open_failure, Toast.LENGTH_SHORT).show();
            }
            else{
                // Any non-empty body counts as success. mContext must be a TelevisionOpenActivity,
                // or the cast on the next line throws ClassCastException.
                Toast.makeText(mContext, R.string.msg_open_success, Toast.LENGTH_SHORT).show();
                ((TelevisionOpenActivity)mContext).finish();
            }
        }
    }

    public RequestParams getOpenParams(String contact, String cellphone, int operatorId, int residentialId){
        RequestParams params = new RequestParams();
        params.put("userid", queryUserInfo().getId());
        params.put("contact", contact);
        params.put("cellphone", cellphone);
        // The ints are sent as decimal strings under the keys carriersid and neighborhoodid.
        params.put("carriersid", operatorId + "");
        params.put("neighborhoodid", residentialId + "");

        return params;
    }
}
