/*
 * Stores a few named numbers in the two-column weex_key_value table: the bundle list timestamp,
 * the frame version and the built-in bundle version. Each setter writes the row for its fixed key,
 * and each getter reads that row back, returning a default when the row is absent. As with the
 * bundle storage, one lazily built instance creates the table on first access through
 * WeexDataBaseHelper.
 */
package com.dorvinia.lizhifm.weexsdk.db.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.db.IWeexKeyValueStorage;

/**
 * 存储键值对的的数据库操作实现类
 */

public class WeexKeyValueStorage extends BaseStorage implements IWeexKeyValueStorage {


    private WeexKeyValueStorage() {
        createTable();
    }

    /**
     * volatile, for the double-checked locking in getInstance, so a thread that sees a non-null
     * reference also sees the instance fully constructed.
     */
    private static volatile WeexKeyValueStorage mWeexKeyValueStorage;

    public static WeexKeyValueStorage getInstance() {
        if (mWeexKeyValueStorage == null) {
            synchronized (WeexKeyValueStorage.class) {
                if (mWeexKeyValueStorage == null) {
                    mWeexKeyValueStorage = new WeexKeyValueStorage();
                }
            }
        }
        return mWeexKeyValueStorage;
    }

    public static final String TABLE = "weex_key_value";

    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String LIST_TIMESTAMP = "list_timestamp";//列表最后更新的时间戳

    public static final String WEEX_FRAME_VERSION = "weex_frame_version";//web通栏兼容版本
    public static final String WEEX_BUILTIN_VERSION = "weex_builtin_version";//内置Bundle的版本

    @Override
    protected void createTable() {
        // key is the primary key, so each fixed key names at most one row. value is declared
        // INTEGER and holds both the long timestamp and the int versions.
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
                + " ( "
                + KEY + " TEXT PRIMARY KEY, "
                + VALUE + " INTEGER )";

        WeexDataBaseHelper.getInstance().buildTable(this, CREATE_TABLE);
    }

    @Override
    protected void onUpgrade(final SQLiteDatabase db, int from, final int to) {
    }

    @Override
    public long getBundleLTS() {
        // Returns 0 when the timestamp row does not exist yet, so callers cannot tell a missing
        // timestamp from a stored 0.
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, null, KEY + " = " + "\"" + LIST_TIMESTAMP + "\"", null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex(VALUE));
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    @Override
    public void addBundleLTS(long timestamp) {
        ContentValues values = new ContentValues();
        // Always writes under the list_timestamp key, the table's primary key, so at most one
        // timestamp row can exist.
        values.put(KEY, LIST_TIMESTAMP);
        values.put(VALUE, timestamp);
        long id = WeexDataBaseHelper.getInstance().replace(TABLE, null, values);
        Log.e("WeexKeyValueStorage", "add JsBundleLTS id = " + id);
    }

    @Override
    public int getWeexFrameVersion() {
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, null, KEY + " = " + "\"" + WEEX_FRAME_VERSION + "\"", null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex(VALUE));
            }
        } finally {
            cursor.close();
        }
        // -1 means not stored, which differs from the 0 default of getBundleLTS.
        return -1;
    }

    @Override
    public void addWeexFrameVersion(int version) {
        ContentValues values = new ContentValues();
        values.put(KEY, WEEX_FRAME_VERSION);
        values.put(VALUE, version);
        long id = WeexDataBaseHelper.getInstance().replace(TABLE, null, values);
        Log.e("WeexKeyValueStorage", "add WeexFrameVersion id = " + id);
    }

    @Override
    public int getBuiltinVersion() {
        // Reads like getWeexFrameVersion, only under the built-in version key, and also gives -1
        // when the row is absent.
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, null, KEY + " = " + "\"" + WEEX_BUILTIN_VERSION + "\"", null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndex(VALUE));
            }
        } finally {
            cursor.close();
        }
        return -1;
    }

    @Override
    public void addBuiltinVersion(int version) {
        ContentValues values = new ContentValues();
        values.put(KEY, WEEX_BUILTIN_VERSION);
        values.put(VALUE, version);
        long id = WeexDataBaseHelper.getInstance().replace(TABLE, null, values);
        Log.e("WeexKeyValueStorage", "add BuiltinVersion id = " + id);
    }

    @Override
    public void clearTable() {
        // Clears all three keys at once; afterwards the getters return their defaults, 0 for the
        // timestamp and -1 for both versions.
        WeexDataBaseHelper.getInstance().execSQL("DELETE FROM " + TABLE);
    }
}
