/*
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), the callback of a share:
 * the stand-in Platform calls onComplete once the share is handed to Android, onError when no app
 * takes it. Only the members the app calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
