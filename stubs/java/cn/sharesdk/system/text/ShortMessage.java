/*
 * Stand-in for ShareSDK's text message platform (cn.sharesdk.system.text.ShortMessage): only
 * its name, which the stand-in ShareSDK hands to an Android ACTION_SEND.
 */
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
