/*
 * Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ):
 * only its name and its share parameters, which the stand-in ShareSDK turns into an Android ACTION_SEND.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
