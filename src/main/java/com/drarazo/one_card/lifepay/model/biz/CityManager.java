/*
 * Parses the all-city response into a list of CityInfo and passes it to the registered callback;
 * responses for other URLs are ignored.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;

import com.drarazo.one_card.lifepay.model.ICityService;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;
import com.drarazo.one_card.lifepay.model.imp.CityService;

import java.util.List;

import org.json.JSONException;

/**
 * 获取城市的业务逻辑处理Manager
 */
public class CityManager extends BaseManager {

    private ICityService dao = new CityService(gson);

    public CityManager(Context mContext) {
        super(mContext);
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {
        //接口回调
        if ("http://203.0.113.16:8080/common_payment_mobile_service/mobile/publicservice/allcity".equals(url)) {
            List<CityInfo> list = dao.getCityList(response);
            // msgCallback is used here without a null check, so addMessageCallback must be called
            // before this response arrives.
            msgCallback.OnMessageCallBack(url, list);
        }
    }
}
