/*
 * Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal): the callbacks FinalHttp makes
 * on the main thread. Subclasses override the ones they need and call super.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status, or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
