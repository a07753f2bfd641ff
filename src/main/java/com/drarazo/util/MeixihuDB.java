package com.drarazo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Offline cache of a tab: the database named by the caller keeps the latest response body in
 * column json_string, so the tab can show it when there is no network.
 */
public class MeixihuDB extends SQLiteOpenHelper {

    private static final String TABLE = "cache";

    public MeixihuDB(Context context, String name, CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (json_string TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Stores body in place of the one kept before. */
    public void insert(String body) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            ContentValues values = new ContentValues();
            values.put("json_string", body);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The kept value of that column, "" when nothing is kept. */
    public String query(String column) {
        Cursor c = getReadableDatabase().query(TABLE, new String[] { column }, null, null, null, null, null);
        try {
            String value = c.moveToFirst() ? c.getString(0) : null;
            return value == null ? "" : value;
        } finally {
            c.close();
        }
    }
}
