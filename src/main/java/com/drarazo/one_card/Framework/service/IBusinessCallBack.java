/*
 * Single callback that receives a URL and its response as an untyped Object.
 */
package com.drarazo.one_card.Framework.service;

/**
 * 请求后的回调接口
 *
 */
public interface IBusinessCallBack {
    void OnMessageCallBack(String url,Object response);
}
