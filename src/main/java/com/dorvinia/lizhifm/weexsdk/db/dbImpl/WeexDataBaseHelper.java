package com.dorvinia.lizhifm.weexsdk.db.dbImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvinia.lizhifm.weexsdk.base.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Weex sdk's database: one SQLite file under the application context (ApplicationUtil.mContext).
 * The storages (WeexKeyValueStorage, WeexBundleStorage) create their tables through buildTable and
 * are registered by WeexManager.init with setStorageList, so onUpgrade reaches each of them.
 */
public class WeexDataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "weex_sdk.db";
    private static final int DB_VERSION = 1;

    private static volatile WeexDataBaseHelper sInstance;

    private final List<BaseStorage> mStorageList = new ArrayList<>();

    private WeexDataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static WeexDataBaseHelper getInstance() {
        if (sInstance == null) {
            synchronized (WeexDataBaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new WeexDataBaseHelper(ApplicationUtil.mContext);
                }
            }
        }
        return sInstance;
    }

    public synchronized void setStorageList(List<BaseStorage> storages) {
        mStorageList.clear();
        if (storages != null) {
            mStorageList.addAll(storages);
        }
    }

    /**
     * Runs the storage's CREATE TABLE statement (its "IF NOT EXISTS" makes repeats harmless) and
     * remembers the storage for upgrades.
     */
    public synchronized void buildTable(BaseStorage storage, String createSql) {
        if (storage != null && !mStorageList.contains(storage)) {
            mStorageList.add(storage);
        }
        getWritableDatabase().execSQL(createSql);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created by each storage through buildTable.
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (BaseStorage storage : mStorageList) {
            storage.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
