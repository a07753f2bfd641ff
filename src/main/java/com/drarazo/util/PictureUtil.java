package com.drarazo.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photos of the camera and the gallery: the file the camera writes to, its entry in the gallery,
 * and the reduced bitmaps the screens show and upload.
 */
public class PictureUtil {
    /** The file the last createImageFile made: the camera writes the photo there. */
    public static String mCurrentPhotoPath;

    /** The long and the short side a photo is reduced to (getSmallBitmap, the uploads). */
    static final int SMALL_LONG = 800;
    static final int SMALL_SHORT = 480;

    /** Makes an empty JPEG file in the public pictures folder and keeps its path. */
    public static File createImageFile() throws IOException {
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File image = File.createTempFile(name, ".jpg", dir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /** Asks the media scanner to add the photo, so the gallery (and PhotoWallActivity) shows it. */
    public static void galleryAddPic(Context context, String path) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(scan);
    }

    /** Deletes the file the camera was to fill, when the photo was not taken. */
    public static void deleteTempFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Decodes a photo reduced by a power of two until its long side is at most 800 and its short
     * side at most 480 pixels; null when the file is no picture.
     */
    public static Bitmap getSmallBitmap(String path) {
        return decode(path, SMALL_LONG, SMALL_SHORT);
    }

    /** Decodes a picture file reduced by a power of two to fit maxLong by maxShort pixels. */
    static Bitmap decode(String path, int maxLong, int maxShort) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / sample > maxLong || shortSide / sample > maxShort) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return decodeStream(path, options);
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /** A copy of the bitmap with its corners rounded by the given radius; null stays null. */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int px) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), px, px, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
