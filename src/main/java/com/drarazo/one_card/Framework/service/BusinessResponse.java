/*
 * Callback pair that receives a request URL with either its data or its error message.
 */
package com.drarazo.one_card.Framework.service;

import org.json.JSONException;

/**
 * 业务逻辑返回
 */
public interface BusinessResponse {
    abstract void OnMessageResponse(String url, String response)throws JSONException;
    abstract void OnMessageFailureResponse(String url, String response)throws JSONException;
}
