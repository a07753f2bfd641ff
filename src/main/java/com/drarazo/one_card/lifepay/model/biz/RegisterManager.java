/*
 * Drives registration by building the parameters for a registration SMS code and for the register
 * call, and by handling the replies. A send-code reply is shown in a Toast. A register reply is
 * parsed into a LoginInfo, saved through saveUserInfo, and then the hosting screen is closed.
 */
package com.drarazo.one_card.lifepay.model.biz;

import android.content.Context;
import android.widget.Toast;

import com.drarazo.one_card.Framework.utils.volley.RequestParams;
import com.drarazo.one_card.lifepay.activity.RegisterActivity;
import com.drarazo.one_card.lifepay.model.IUserService;
import com.drarazo.one_card.lifepay.model.entity.LoginInfo;
import com.drarazo.one_card.lifepay.model.imp.UserService;

import org.json.JSONException;

/**
 * 注册模块的逻辑类
 */
public class RegisterManager extends BaseManager{
    private IUserService dao;

    public RegisterManager(Context mContext) {
        super(mContext);
        dao = new UserService();
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {

        if(url.equals("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/sendsmscode")){//获取验证码的提示
            Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
        }
        else if(url.equals("http://203.0.113.16:8080/common_payment_mobile_service/mobile/user/register")){//注册成功
            LoginInfo loginInfo = dao.parseLoginRes(response);
            // The user info is saved before the screen closes. mContext must be a
            // RegisterActivity, or the cast on the next line throws ClassCastException.
            saveUserInfo(loginInfo);
            ((RegisterActivity)mContext).finish();
        }
    }

    public RequestParams getSmsCode(String cellphone){
        RequestParams params = new RequestParams();
        params.put("cellphone", cellphone);
        // Sends type "0"; LoginManager's method of the same name sends "1" under this key.
        params.put("type", "0");

        return params;
    }

    public RequestParams getRegisterParams(String passport, String smscode, String password){
        RequestParams params = new RequestParams();
        params.put("passport", passport);
        params.put("smscode", smscode);
        // The same unhashed password fills both password and repassword, so the two always match.
        params.put("password", password);
        params.put("repassword", password);

        return params;
    }
}
