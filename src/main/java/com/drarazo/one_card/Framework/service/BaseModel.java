/*
 * Parses a JSON reply into a STATUS object and passes the outcome on to registered
 * BusinessResponse listeners. A true result with non-empty data goes to each listener's
 * OnMessageResponse. A false result goes to OnMessageFailureResponse and also shows its message in
 * a toast. The model itself implements BusinessResponse, and its two callbacks are the loops that
 * call the listeners in the order they were added.
 */
package com.drarazo.one_card.Framework.service;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.drarazo.R;
import com.drarazo.one_card.Framework.utils.LogUtils;
import com.drarazo.one_card.lifepay.STATUS;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MVC的通用模型
 *
 */
public class BaseModel implements BusinessResponse{
    /**
     * addResponseListener refuses duplicates, so each listener is called at most once per reply.
     */
    protected List<BusinessResponse> businessResponseList = new ArrayList<BusinessResponse>();
    public Gson gson;
    /**
     * Only the one-argument constructor sets this; every toast in parseResponse and the dialog in
     * showMsg use it.
     */
    protected Context mContext;

    public BaseModel(){
        gson = new Gson();
    }
    public BaseModel(Context context){
        mContext = context;
        gson = new Gson();
    }

    public void addResponseListener(BusinessResponse listener){
        if(!businessResponseList.contains(listener)){
            businessResponseList.add(listener);
        }
    }

    public void removeResponseLIstener(BusinessResponse listener){
        businessResponseList.remove(listener);
    }

    public void parseResponse(String url, String response){
        try {
            JSONObject json = new JSONObject(response);
            if (json == null){
                Toast.makeText(mContext, R.string.msg_error_network, Toast.LENGTH_SHORT).show();
            }
            STATUS responseStatus = new STATUS();
            responseStatus.fromJsonObj(json);
            LogUtils.i(responseStatus.toString());

            // If the result is true but the data is empty or null, a toast is shown and no
            // listener is called.
            if (responseStatus.result) {  //请求正常
                String resp = responseStatus.data;
                if (TextUtils.isEmpty(resp)) {
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                }else{
                    OnMessageResponse(url, resp);
                }
            } else {  //请求返回有错误
                if (!responseStatus.result) {
                    OnMessageFailureResponse(url, responseStatus.message);
                    Toast.makeText(mContext, responseStatus.message, Toast.LENGTH_SHORT).show();
                }
            }
        }catch(JSONException e){
            Toast.makeText(mContext, R.string.msg_json_exception, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, String response) throws JSONException {
        for(BusinessResponse listener:businessResponseList){
            listener.OnMessageResponse(url, response);
        }
    }

    @Override
    public void OnMessageFailureResponse(String url, String response) throws JSONException {
        for(BusinessResponse listener:businessResponseList){
            listener.OnMessageFailureResponse(url, response);
        }
    }

    /**
     * Joins the non-empty parts with newlines: showMsg("A","","C") shows "A\nC" in a dialog whose
     * OK button only dismisses it.
     */
    public void showMsg(String title,String msg1,String msg2){
        String message=title;
        if(msg1.length()!=0){
            message+="\n";
            message+=msg1;
        }
        if(msg2.length()!=0){
            message+="\n";
            message+=msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

}
