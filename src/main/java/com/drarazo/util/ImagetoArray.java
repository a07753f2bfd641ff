package com.drarazo.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Pictures as the Base64 text the upload forms send: the photos of a post or an event (img[i])
 * and the avatar. The text has no line breaks.
 */
public class ImagetoArray {
    /** The largest JPEG a photo is sent as; the quality is lowered step by step to fit. */
    static final int MAX_BYTES = 100 * 1024;

    /**
     * A photo file reduced as PictureUtil.getSmallBitmap does, as a JPEG of at most MAX_BYTES
     * (unless even the lowest quality is larger); "" when the file is no picture.
     */
    public static String imagetoArray(String path) {
        Bitmap bitmap = PictureUtil.getSmallBitmap(path);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The cropped avatar as a PNG, which keeps its rounded corners transparent. */
    public static String headimagetoArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
