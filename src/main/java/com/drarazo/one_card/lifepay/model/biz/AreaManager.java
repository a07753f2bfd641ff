/*
 * Requests and parses the area list and the carrier list for the current city. getUrl and
 * getParams read the saved city through queryCityInfo to build a request. The network layer then
 * hands the raw body to OnMessageResponse, which picks a parser by exact URL match and forwards
 * the parsed list to the registered callback.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;

import com.drarazo.one_card.Framework.utils.LogUtils;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.model.IAreaService;
import com.drarazo.one_card.lifepay.model.entity.AreaInfo;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;
import com.drarazo.one_card.lifepay.model.entity.Operators;
import com.drarazo.one_card.lifepay.model.imp.AreaService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;

/**
 * 获取地区的Manager类
 */
public class AreaManager extends BaseManager {

    private IAreaService dao = new AreaService();

    public AreaManager(Context mContext) {
        super(mContext);
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {
        // Responses for any other URL are ignored, and when no callback is registered the parsed
        // list is dropped.
        if ("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/arealist".equals(url)) {//查当前城市所有地区
            List<AreaInfo> list = dao.parseAreaList(response);
            if (msgCallback != null) {
                msgCallback.OnMessageCallBack(url, list);
            }
        } else if ("http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/carrierslist".equals(url)) {//运营商
            LogUtils.i(response);
            List<Operators> list = dao.parseOperatorList(response);
            if (msgCallback != null) {
                msgCallback.OnMessageCallBack(url, list);
            }
        }
    }

    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        // queryCityInfo never returns null. With no saved city it opens the city picker and
        // returns the default city, so this request goes out with the default city id.
        CityInfo city = queryCityInfo();
        params.put("cityId", city.getCityid());
        return params;
    }

    public String getUrl() {
        String url = "";
        CityInfo city = queryCityInfo();
        try {
            // The city id is URL-encoded as UTF-8. If that encoding were unsupported, the
            // exception is printed and the empty string set above is returned.
            url = "http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/arealist" + "?cityid=" + URLEncoder.encode(city.getCityid(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
