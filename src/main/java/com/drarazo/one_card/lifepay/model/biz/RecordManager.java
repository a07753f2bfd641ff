/*
 * Produces data for the payment-record list. getDefaultListData builds one placeholder row per
 * payment kind. The two param methods build the same paged query for the current user, in two
 * request formats. OnMessageResponse turns a JSON array from the record URL into RecordItem rows
 * and passes them to msgCallback.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;

import com.drarazo.R;
import com.drarazo.one_card.Framework.utils.PhoneUtils;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.Urls;
import com.drarazo.one_card.lifepay.model.entity.RecordItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缴费记录中的逻辑处理
 */
public class RecordManager extends BaseManager{

    /**
     * icons, titles and kinds must stay the same length and order, because a kind's index in kinds
     * selects its icon and its title.
     */
    private int[] icons = {R.mipmap.icon_pay_phone, R.mipmap.icon_pay_tel, R.mipmap.icon_pay_property,
            R.mipmap.icon_pay_gas, R.mipmap.icon_pay_water, R.mipmap.icon_pay_tv};
    private String[] titles = {"手机缴费", "宽带固话费", "物业费", "燃气费", "水费", "有线电视费"};
    private String[] kinds = {"phone", "fixtel", "property", "gas", "water", "tv"};

    public RecordManager(Context mContext) {
        super(mContext);
    }

    public List<RecordItem> getDefaultListData(){
        List<RecordItem> list = new ArrayList<>();
        int len = icons.length;
        for(int i=0; i<len; i++){
            RecordItem item = new RecordItem();
            item.setIconId(icons[i]);
            item.setTitle(titles[i]);
            // Placeholder rows carry a zero amount, a paid status and the date from
            // PhoneUtils.getCurrentDate with the pattern yyyy-MM-dd.
            item.setAmount(0);
            item.setDate(PhoneUtils.getCurrentDate("yyyy-MM-dd"));
            item.setStatus("缴费成功");
            list.add(item);
        }

        return list;
    }

    public RequestParams getRecordParams(int pageNo){
        RequestParams params = new RequestParams();
        // Needs a stored user, since the result of queryUserInfo() is used without a check.
        params.put("userid", queryUserInfo().getId());
        params.put("page", pageNo + "");
        // The page size is fixed at ten records, and pageNo is sent as its decimal string.
        params.put("rows", "10");

        return params;
    }

    public AjaxParams getRecordAjaxParams(int pageNo){
        AjaxParams params = new AjaxParams();
        params.put("userid", queryUserInfo().getId());
        params.put("page", pageNo + "");
        params.put("rows", "10");

        return params;
    }

    /**
     * 一页缴费记录：图标和标题取自同类，没有同类的用记录的名称
     */
    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {
        if (Urls.PHONE_RECORD.equals(url)) {
            List<RecordItem> list = new ArrayList<>();
            JSONArray records = new JSONArray(response);
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                // indexOf gives -1 for any kind not in kinds, including a missing field, which
                // optString reads as an empty string. For example, "gas" gives 3, so the row gets
                // icon_pay_gas and "燃气费"; an unknown kind gets no icon and uses subject as its
                // title.
                int kind = Arrays.asList(kinds).indexOf(record.optString("kind"));
                RecordItem item = new RecordItem();
                if (kind >= 0) {
                    item.setIconId(icons[kind]);
                }
                item.setTitle(kind < 0 ? record.optString("subject") : titles[kind]);
                // optDouble yields NaN when amount is missing or not numeric. A missing paid flag
                // reads as false, so that row shows "未支付".
                item.setAmount(record.optDouble("amount"));
                item.setDate(record.optString("time"));
                item.setStatus(record.optBoolean("paid") ? "缴费成功" : "未支付");
                list.add(item);
            }
            msgCallback.OnMessageCallBack(url, list);
        }
    }
}
