/*
 * Fetches the utility payment units for a city and payment type. getParams builds POST fields, and
 * getUrl builds a GET URL from the saved city. OnMessageResponse parses any response into PayUnit
 * objects for the callback.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;

import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.model.ICommPayUnitService;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;
import com.drarazo.one_card.lifepay.model.entity.PayUnit;
import com.drarazo.one_card.lifepay.model.imp.CommPayUnitService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**用于获取公共事业缴费单位列表的Manager
 */
public class CommPayUnitManager extends BaseManager {

    private ICommPayUnitService dao = new CommPayUnitService(gson);

    public CommPayUnitManager(Context mContext) {
        super(mContext);
    }

    /**
     * post请求的参数
     */
    public RequestParams getParams(String provId, String cityId, String type) {
        RequestParams params =new RequestParams();
        params.put("provinceid", provId);
        params.put("cityId", cityId);
        params.put("type", type);

        // platform is fixed to "OF" for every request.
        params.put("platform", "OF");

        return params;
    }

    @Override
    public void OnMessageResponse(String url, String response) {
        // Every response is parsed as a unit list whatever its URL, and msgCallback must already
        // be registered.
        List<PayUnit> list = dao.parseResp(response);

        msgCallback.OnMessageCallBack(url, list);
    }

    /**
     * 构造get请求的URL
     */
    public String getUrl(int type) {
        String url = "";

        try {
            // queryCityInfo falls back to the default city when none is saved, so a URL is still
            // built. Type 1, for example, appends "&type=1". If encoding failed, url keeps
            // whatever parts were appended before the exception.
            CityInfo city = queryCityInfo();
            url += "http://203.0.113.10:8080/common_payment_mobile_service/mobile/publicservice/unitlist" + "?cityId=" + URLEncoder.encode(city.getCityid(), "utf-8");
            url += "&provId=" + URLEncoder.encode(city.getProvinceid(), "utf-8");
            url += "&type=" + URLEncoder.encode(type + "", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
}
