/*
 * Callback pair for a request: the response text on success, the VolleyError on failure.
 */
package com.drarazo.one_card.Framework.utils.volley;

import com.android.volley.VolleyError;

/**
 * @描述  网络请求成功或者失败回调接口
 */
public interface RequestListener {
	public void requestSuccess(String response);
	public void requestError(VolleyError error);



}
