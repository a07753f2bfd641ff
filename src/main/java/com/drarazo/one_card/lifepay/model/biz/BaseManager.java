/*
 * Base class for the lifepay managers. It holds the single business callback that subclasses
 * notify after parsing a response, and it keeps user selections in the private SharedPreferences
 * file "userInfo". Each save/query pair uses matching keys. The query methods return null or empty
 * strings when a required key is missing, except queryCityInfo, which returns defaults and
 * launches the city picker. jumpToPingActivity hands a charge response to the payment activity.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarazo.one_card.Framework.service.BaseModel;
import com.drarazo.one_card.Framework.service.IBusinessCallBack;
import com.drarazo.one_card.lifepay.LifePayConst;
import com.drarazo.one_card.lifepay.activity.CityListActivity;
import com.drarazo.one_card.lifepay.model.entity.AreaInfo;
import com.drarazo.one_card.lifepay.model.entity.CityInfo;
import com.drarazo.one_card.lifepay.model.entity.LoginInfo;
import com.drarazo.one_card.lifepay.model.entity.Operators;
import com.drarazo.one_card.lifepay.model.entity.PayUnit;
import com.drarazo.one_card.lifepay.model.entity.Payment;

/**业务逻辑处理基类
 *
 */
public class BaseManager extends BaseModel{

    /**
     * Only one listener is kept, so addMessageCallback replaces any earlier one. Subclasses read
     * this field when forwarding parsed results.
     */
    public IBusinessCallBack msgCallback = null;

    public BaseManager() {
    }

    public BaseManager(Context mContext) {
        super(mContext);
    }

    public void addMessageCallback(IBusinessCallBack messageCallback) {
        msgCallback = messageCallback;
    }

    public void saveCityInfo(CityInfo city) {
        // All preference helpers share the "userInfo" file, so key names must not clash by
        // accident. The key "cellphone", for example, is written by both saveContact and
        // savePhoneNum, and the later call wins.
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cityId", city.getCityid());
        editor.putString("cityName", city.getCityname());
        editor.putString("provinceid", city.getProvinceid());
        // commit writes synchronously, so queryCityInfo can read the new city as soon as this
        // method returns.
        editor.commit();
    }

    public CityInfo queryCityInfo() {
        CityInfo cityInfo = null;

        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String cityId = sp.getString("cityId", "");
        String cityName = sp.getString("cityName", "");
        String provinceId = sp.getString("provinceid", "");

        // A city is rebuilt only when all three fields are non-empty, so a partly saved city
        // counts as missing.
        if ((!TextUtils.isEmpty(cityId))&&(!TextUtils.isEmpty(cityName))&& ((!TextUtils.isEmpty(provinceId)))) {
            cityInfo = new CityInfo();
            cityInfo.setCityid(cityId);
            cityInfo.setCityname(cityName);
            cityInfo.setProvinceid(provinceId);
        } else {
            //如果没有查到当前城市(第一次进入app)，跳转到城市列表进行选择
            Activity act = (Activity)mContext;
            // mContext must be an Activity, otherwise the cast throws ClassCastException. Request
            // code 104 lets the calling activity recognise the city picker's result in
            // onActivityResult.
            act.startActivityForResult(new Intent(act, CityListActivity.class), 104);
            // The default city is returned at once so that callers such as getUrl can still build
            // a request. The user's real choice arrives later through the picker result.
            cityInfo = new CityInfo();
            cityInfo.setCityid(LifePayConst.DEFAULT_CITYID);
            cityInfo.setCityname(LifePayConst.DEFAULT_CITYNAME);
            cityInfo.setProvinceid(LifePayConst.DEFAULT_PROVINCEID);
        }
        return cityInfo;
    }

    public void saveUserInfo(LoginInfo loginInfo ) {

        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Each login field is stored as a String under its own key, and queryUserInfo reads the
        // same keys back.
        editor.putString("id", loginInfo.getId());
        editor.putString("password", loginInfo.getPasswd());
        editor.putString("passport", loginInfo.getPassport());
        editor.putString("nickname", loginInfo.getNickname());
        editor.putString("headimage", loginInfo.getHeadimage());
        editor.putString("status", loginInfo.getStatus());

        editor.commit();
    }

    public LoginInfo queryUserInfo() {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        // Unlike the other queries this never returns null: a user who was never saved comes back
        // with every field set to "".
        LoginInfo info = new LoginInfo();
        info.setId(sp.getString("id", ""));
        info.setPasswd(sp.getString("password", ""));
        info.setPassport(sp.getString("passport", ""));
        info.setHeadimage(sp.getString("headimage", ""));
        info.setNickname(sp.getString("nickname", ""));
        info.setStatus(sp.getString("status", ""));
        return info;
    }

    public void saveLastPayment(Payment payment) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("channelCode", payment.getChannelCode());
        editor.putString("channelText", payment.getChannelText());
        editor.commit();
    }

    public Payment queryPayment() {
        Payment payment = null;

        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String channelCode = sp.getString("channelCode", "");
        String channelText = sp.getString("channelText", "");

        // Returns null unless both the channel code and the channel text were saved, so callers
        // must handle a first-time user with no last payment.
        if (!TextUtils.isEmpty(channelCode) && !TextUtils.isEmpty(channelText)) {
            payment = new Payment();
            payment.setChannelCode(channelCode);
            payment.setChannelText(channelText);
        }

        return payment;
    }

    /**
     * 跳转到ping++
     */
    public void jumpToPingActivity(Activity act, String response) {
        // A null response means no charge was obtained, so only a message is shown and no activity
        // is started.
        if (response == null) {
            showMsg("请求出错", "请检查URL", "URL无法获取charge");
        } else {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();
            // The target is this app's activity named packageName + ".wxapi.WXPayEntryActivity";
            // for package com.example that is com.example.wxapi.WXPayEntryActivity. The response
            // string travels in the Ping++ charge extra, and the result comes back to act with
            // request code 101.
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", response);
            act.startActivityForResult(intent, 101);
        }
    }

    /**
     * 保存区域选择了哪个运营商
     */
    public void saveOperators(Operators operators) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The operator id is stored as an int. queryOperators treats -1 as "not saved", so an
        // operator whose id is -1 could not be read back.
        editor.putInt("operatorId", operators.getId());
        editor.putString("operatorName", operators.getName());
        editor.commit();
    }

    public Operators queryOperators() {
        Operators operators = null;

        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        int id = sp.getInt("operatorId", -1);
        String name = sp.getString("operatorName", "");

        // -1 is the default passed to getInt, so it marks an entry that was never written.
        if (id != -1 && !TextUtils.isEmpty(name)) {
            operators = new Operators();
            operators.setId(id);
            operators.setName(name);
        }

        return operators;
    }

    /**
     * 保存选择的区域
     */
    public void saveArea(AreaInfo area) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The area's city id and name go under areaId and areaName, kept apart from the
        // current-city keys cityId and cityName.
        editor.putInt("areaId", area.getCityid());
        editor.putString("areaName", area.getCityname());
        editor.commit();
    }

    public AreaInfo queryArea() {
        AreaInfo area = null;

        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        int id = sp.getInt("areaId", -1);
        String name = sp.getString("areaName", "");

        if (id != -1 && !TextUtils.isEmpty(name)) {
            area = new AreaInfo();
            area.setCityid(id);
            area.setCityname(name);
        }

        return area;
    }

    /**
     * 保存联系人和联系人的电话号码
     */
    public void saveContact(String contact, String phoneno) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The number shares the "cellphone" key with savePhoneNum, so getCellPhone returns
        // whichever of the two wrote last.
        editor.putString("userName", contact);
        editor.putString("cellphone", phoneno);
        editor.commit();
    }

    public String getContact() {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Returns "" rather than null when nothing is saved.
        return sp.getString("userName", "");
    }

    public String getCellPhone() {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getString("cellphone", "");
    }

    /**
     *保存手机号
     */
    public void savePhoneNum(String phoneNum) {

        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cellphone", phoneNum);
        editor.commit();
    }

    /**
     * 按缴费类型保存缴费单位
     */
    public void savePayUnit(int type, PayUnit entity) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Each key gets the payment type as a suffix, so every type keeps its own unit. Type 2,
        // for example, writes payunitId2, payunitName2 and payunitProjId2.
        editor.putString("payunitId" + type, entity.getPayUnitId());
        editor.putString("payunitName" + type, entity.getPayUnitName());
        editor.putString("payunitProjId" + type, entity.getPayProJectId());
        editor.commit();
    }

    public PayUnit queryPayUnit(int type) {
        PayUnit payUnit = null;

        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String id = sp.getString("payunitId" + type, "");
        String name = sp.getString("payunitName" + type, "");
        String projId = sp.getString("payunitProjId" + type, "");

        // Only the id and the name are required. A unit saved without a project id comes back with
        // an empty project id.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            payUnit = new PayUnit();
            payUnit.setPayUnitId(id);
            payUnit.setPayUnitName(name);
            payUnit.setPayProJectId(projId);
        }

        return payUnit;
    }

    /**
     * 按缴费类型保存卡号
     */
    public void saveCardno(int type, String cardno) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Uses the same per-type suffix as the pay unit, so type 3 uses the key cardno3, and an
        // unsaved type reads back as "".
        editor.putString("cardno" + type, cardno);
        editor.commit();
    }

    public String queryCardno(int type) {
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sp.getString("cardno" + type, "");
    }
}
