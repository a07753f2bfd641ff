/*
 * Stand-in for the afinal library's FinalDb (net.tsz.afinal), which is not served by any
 * registry: stores plain entity objects in SQLite, one table per class (named after the class,
 * one column per field, the int field "id" as the auto-increment key), with the members the app
 * calls.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

    private static final String DB_NAME = "afinal.db";
    private static FinalDb instance;

    private final SQLiteDatabase db;

    private FinalDb(Context context) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static synchronized FinalDb create(Context context) {
        if (instance == null || !instance.db.isOpen()) {
            instance = new FinalDb(context);
        }
        return instance;
    }

    public void save(Object entity) {
        Class<?> type = entity.getClass();
        table(type);
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(type)) {
                if (f.getName().equals("id")) continue;
                Object v = f.get(entity);
                if (v != null) values.put(f.getName(), v.toString());
            }
            long id = db.insert(tableName(type), null, values);
            // Unlike afinal's save, which leaves the entity's id as it was (its saveBindId is the
            // call that writes the new key back), this stub writes the key SQLite assigned into
            // the id field after each successful insert.
            Field idField = idField(type);
            if (idField != null && id >= 0) {
                if (idField.getType() == long.class || idField.getType() == Long.class) idField.set(entity, id);
                else idField.set(entity, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> type, String orderBy) {
        return query(type, null, null, orderBy);
    }

    /** where is a raw SQL condition on the entity's columns. */
    public <T> List<T> findAllByWhere(Class<T> type, String where) {
        return query(type, where, null, null);
    }

    public void deleteById(Class<?> type, Object id) {
        table(type);
        db.delete(tableName(type), "id = ?", new String[] {String.valueOf(id)});
    }

    public void deleteAll(Class<?> type) {
        table(type);
        db.delete(tableName(type), null, null);
    }

    private <T> List<T> query(Class<T> type, String where, String[] args, String orderBy) {
        table(type);
        List<T> out = new ArrayList<T>();
        Cursor c = db.query(tableName(type), null, where, args, null, null, orderBy);
        try {
            while (c.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                for (Field f : fields(type)) {
                    int col = c.getColumnIndex(f.getName());
                    if (col < 0 || c.isNull(col)) continue;
                    Class<?> ft = f.getType();
                    if (ft == int.class || ft == Integer.class) f.set(row, c.getInt(col));
                    else if (ft == long.class || ft == Long.class) f.set(row, c.getLong(col));
                    else if (ft == double.class || ft == Double.class) f.set(row, c.getDouble(col));
                    else if (ft == float.class || ft == Float.class) f.set(row, c.getFloat(col));
                    else if (ft == boolean.class || ft == Boolean.class) f.set(row, Boolean.parseBoolean(c.getString(col)));
                    else if (ft == String.class) f.set(row, c.getString(col));
                }
                out.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return out;
    }

    private void table(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(type)) {
            if (f.getName().equals("id")) continue;
            sql.append(", ").append(f.getName()).append(' ').append(columnType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static String columnType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return "TEXT";
    }

    private static String tableName(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    private static Field idField(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.getName().equals("id")) return f;
        }
        return null;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<Field>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
            f.setAccessible(true);
            out.add(f);
        }
        return out;
    }
}
