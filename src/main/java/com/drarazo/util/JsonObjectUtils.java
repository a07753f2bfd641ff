/*
 * Both overloads return null instead of throwing when the text cannot be parsed, so callers must
 * null-check before reading the array.
 */
package com.drarazo.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析json返回的{code:"",msg:"",info:{}}数据工具类
 * 返回一个数组，[code, msg, infoobj]
 */
public class JsonObjectUtils {

    /**
     * Code and msg default to empty strings, and slot 2 is filled only when code is exactly "200"
     * and info is non-empty. A non-null t supplies its runtime class as the Gson target type. Any
     * exception, including a Gson failure, makes the whole result null.
     */
    public static<T> Object[] jsonObjectUntil(String s, T t) {

        Object[] objects = new Object[3];
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code", "");
            String msg = jsonObject.optString("msg", "");
            objects[0] = code;
            objects[1] = msg;
            if ("200".equals(code)) {
                String goodsinfo = jsonObject.optString("info", "");
                if( !"".equals(goodsinfo)) {
                    Type goodsType = t != null ? t.getClass() : new TypeToken<T>() {}.getType();
                    Gson gson = new Gson();
                    t = gson.fromJson(goodsinfo, goodsType);
                    objects[2] = t;
                } else {
                    objects[2] = null;
                }
            }
        } catch (Exception e) {
            objects = null;
        }
        return objects;
    }

    /**
     * Reads only code and msg into a two-slot array and returns null when s is not a JSON object.
     */
    public static Object[] jsonObjectUntil(String s) {

        Object[] objects = new Object[2];
        try {
            JSONObject jsonObject = new JSONObject(s);
            String code = jsonObject.optString("code", "");
            String msg = jsonObject.optString("msg", "");
            objects[0] = code;
            objects[1] = msg;
        } catch (JSONException e) {
            objects = null;
        }
        return objects;
    }

}
