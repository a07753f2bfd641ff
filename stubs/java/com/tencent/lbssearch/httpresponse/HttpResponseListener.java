/*
 * Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves:
 * TencentSearch's answer, on the main thread.
 */
package com.tencent.lbssearch.httpresponse;

import org.apache.http.Header;

public interface HttpResponseListener {

    void onSuccess(int statusCode, Header[] headers, BaseObject object);

    void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);
}
