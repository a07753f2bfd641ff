/*
 * Stand-in for the Tencent LBS search SDK (com.tencent.lbssearch), which no registry serves:
 * the base of the answers TencentSearch parses; status 0 is success, else message tells why.
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
