/*
 * Handles the network side of the login screen. It builds request parameters for password login,
 * for SMS-code login and for requesting an SMS code. Replies from either login URL are parsed by
 * UserService into a LoginInfo and handed to the base class's saveUserInfo. A reply to the
 * send-code URL is shown word for word in a short Toast.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;
import android.widget.Toast;

import com.drarazo.one_card.Framework.utils.MD5;
import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.model.IUserService;
import com.drarazo.one_card.lifepay.model.entity.LoginInfo;
import com.drarazo.one_card.lifepay.model.imp.UserService;

import org.json.JSONException;

/**
 * 登录模块的逻辑类
 */
public class LoginManager extends BaseManager{
    /**
     * Parser for login replies, created once in the constructor.
     */
    private IUserService dao;

    public LoginManager(Context mContext) {
        super(mContext);
        dao = new UserService();
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {
        // Matches by exact string equality, so a reply from any other URL falls through both
        // branches and is ignored.
        if ("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/smslogin".equals(url)
                || "http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/login".equals(url)) {
            LoginInfo loginInfo = dao.parseLoginRes(response);
            saveUserInfo(loginInfo);
        }
        else if("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/sendsmscode".equals(url)){
            Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
        }
    }

    public RequestParams getPasswdParams(String passport, String password){
        RequestParams params = new RequestParams();
        params.put("passport", passport);
        // The password is passed through MD5.getMD5 before it goes into the parameters.
        params.put("password", MD5.getMD5(password));

        return params;
    }

    public RequestParams getSmsParams(String passport, String smscode){
        RequestParams params = new RequestParams();
        params.put("passport", passport);
        params.put("smscode", smscode);

        return params;
    }

    public RequestParams getSmsCode(String cellphone){
        RequestParams params = new RequestParams();
        params.put("cellphone", cellphone);
        // Sends type "1"; RegisterManager's method of the same name sends "0" under this key.
        params.put("type", "1");

        return params;
    }
}
