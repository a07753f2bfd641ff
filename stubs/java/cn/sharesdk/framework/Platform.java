/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), a sharing service that is not rebuilt
 * here: share hands the title, the text and the link to Android's ACTION_SEND (the user picks the
 * app) and then tells the listener it completed. No account is kept and no image is sent. Only the
 * members the app calls.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class Platform {
    /** The share type of a web page: a title with its link. */
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Nothing to remove: the stand-in signs into no account. */
    public void removeAccount() {
    }

    /**
     * Sends the title as the subject and the text (the title when there is none) followed by the
     * link (titleUrl, else url) as the body.
     */
    public void share(ShareParams sp) {
        StringBuilder body = new StringBuilder(sp.text != null ? sp.text : sp.title != null ? sp.title : "");
        String link = sp.titleUrl != null ? sp.titleUrl : sp.url;
        if (link != null) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, sp.title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, name);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, e);
            return;
        }
        if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** What to share; the callers set the fields directly or through the setters. */
    public static class ShareParams {
        public String text;
        public String title;
        public String imageUrl;
        public String url;
        public String titleUrl;
        public int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
