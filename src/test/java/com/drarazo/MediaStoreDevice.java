package com.drarazo;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's media store and contacts, which Robolectric doesn't have, and the device's own apps
 * that the app asks for. The media store lists the gallery's photos (the file of each in DATA, one
 * by its content URI content://media/external/images/media/N, N from 1), and adds the file a
 * camera is to write when the platform scans it. The contacts hold one contact with a number. answer() plays the camera,
 * the crop and the gallery and contact picks.
 */
public class MediaStoreDevice extends ContentProvider {

    /** The number of the device's one contact (id 1). */
    public static final String CONTACT_NUMBER = "13912345678";

    private static List<String> photos = new ArrayList<>();

    /** Registers the media store, its gallery holding these photos, and the contacts. */
    public static void install(String... galleryPhotos) {
        photos = new ArrayList<>(Arrays.asList(galleryPhotos));
        Robolectric.setupContentProvider(MediaStoreDevice.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(MediaStoreDevice.class, Contacts.CONTENT_URI.getAuthority());
    }

    /** Writes a picture of one colour to the device's camera folder; its path. */
    public static String photo(String name, int color) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(color).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    private static Bitmap picture(int color) {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * The answer of the device's app that takes this request, or null when none does: the camera
     * writes its picture where EXTRA_OUTPUT asks (else hands back a small one as "data"), the crop
     * cuts the picture at its data URI to aspectX:aspectY, scales it to outputX x outputY and hands
     * it back as "data", the gallery pick gives its first photo and the contact pick the contact.
     */
    public static ActivityResult answer(Intent request) {
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
                Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output == null) return new ActivityResult(Activity.RESULT_OK,
                        new Intent().putExtra("data", Bitmap.createScaledBitmap(picture(0xFF8E5AB5), 160, 120, true)));
                try (OutputStream out = new FileOutputStream(file(output))) {
                    picture(0xFF8E5AB5).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return new ActivityResult(Activity.RESULT_OK, null);
            }
            if ("com.android.camera.action.CROP".equals(request.getAction())) {
                Bitmap b;
                try (InputStream in = new FileInputStream(file(request.getData()))) {
                    b = BitmapFactory.decodeStream(in);
                }
                if (b == null) return new ActivityResult(Activity.RESULT_CANCELED, null);
                int ax = request.getIntExtra("aspectX", b.getWidth()), ay = request.getIntExtra("aspectY", b.getHeight());
                int w = Math.min(b.getWidth(), b.getHeight() * ax / ay), h = w * ay / ax;
                b = Bitmap.createBitmap(b, (b.getWidth() - w) / 2, (b.getHeight() - h) / 2, w, h);
                b = Bitmap.createScaledBitmap(b, request.getIntExtra("outputX", w), request.getIntExtra("outputY", h), true);
                return new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("data", b));
            }
            if (Intent.ACTION_PICK.equals(request.getAction()) && Contacts.CONTENT_URI.equals(request.getData())) {
                return new ActivityResult(Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, 1)));
            }
            if (Intent.ACTION_PICK.equals(request.getAction())) {
                return photos.isEmpty() ? new ActivityResult(Activity.RESULT_CANCELED, null)
                        : new ActivityResult(Activity.RESULT_OK, new Intent().setData(uri(0)));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** The file behind a picture's URI: a file URI's path, else the media store's DATA for it. */
    private static File file(Uri uri) {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            return new File(c.moveToFirst() ? c.getString(0) : "");
        }
    }

    private static Uri uri(int index) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, index + 1);
    }

    /** The platform's scan of a file (MediaStore.scanFile, arg its path): the file joins the store; its content URI. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        photos.add(arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri(photos.size() - 1));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (uri.getAuthority().equals(Contacts.CONTENT_URI.getAuthority())) {
            // the one contact, found by its URI (contacts/1) or, for its number, by contact_id = 1
            MatrixCursor cursor = new MatrixCursor(new String[] {Contacts._ID, Contacts.DISPLAY_NAME, Phone.CONTACT_ID, Phone.NUMBER});
            if ("1".equals(args != null ? args[0] : uri.getLastPathSegment())) cursor.addRow(new Object[] {1, "湖畔邻居", 1, CONTACT_NUMBER});
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
        for (int i = 0; i < photos.size(); i++) {
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || uri.equals(uri(i))) cursor.addRow(new Object[] {photos.get(i)});
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
