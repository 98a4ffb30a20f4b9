/*
 * Keeps one SQLite row per bundle package version in the weex_bundle table and converts rows to
 * WeexBundle or WeexBundleInfo objects and back. getInstence creates the single instance lazily,
 * and its constructor issues the CREATE TABLE statement through WeexDataBaseHelper, so the table
 * exists before any read or write through this object. Writes go through replace, update and
 * delete on the shared helper. Reads open a cursor, copy each row with fillBundle or an inline
 * mapping, and close the cursor in finally. Most filters select by package name, escaped as an SQL
 * literal, and the version column narrows deletes to one version or to older versions.
 */
package com.dorvinia.lizhifm.weexsdk.db.dbImpl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.bean.WeexBundleInfo;
import com.dorvinia.lizhifm.weexsdk.db.IWeexBundleStorage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class WeexBundleStorage extends BaseStorage implements IWeexBundleStorage {

    /**
     * Private, so instances come only from getInstence; table creation is tied to the first access
     * of the singleton.
     */
    private WeexBundleStorage() {
        createTable();
    }

    /**
     * volatile, so a thread that sees a non-null reference also sees the fully constructed object
     * in the double-checked locking below.
     */
    private static volatile WeexBundleStorage mWeexBundleStorage;

    public static WeexBundleStorage getInstence() {
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each building an instance and
        // running createTable twice.
        if (null == mWeexBundleStorage) {
            synchronized (WeexBundleStorage.class) {
                if (null == mWeexBundleStorage) {
                    mWeexBundleStorage = new WeexBundleStorage();
                }
            }
        }
        return mWeexBundleStorage;
    }

    public static final String TABLE = "weex_bundle";

    public static final String BUNDLE_ID = "bundle_id";
    public static final String NAME = "name";
    public static final String PACKAGE = "package_name";
    public static final String URL = "url";
    public static final String KEY_ID = "key_id";

    public static final String MD5_ZIP_ECRPTY = "md5_zip_ecrpty";
    public static final String MD5_ZIP = "md5_zip";
    public static final String MD5_JS = "md5_JS";
    public static final String VERSION = "version";
    public static final String DOWN_MODE = "down_mode";
    public static final String MIN_CACHE_TIME_STAMP = "min_cache_time_stamp";
    public static final String IS_NOT_READY = "is_not_ready";


    @Override
    protected void createTable() {
        // The composite primary key (bundle_id, version) lets several versions of one bundle
        // coexist, while a second row with the same id and version collides with the first. IF NOT
        // EXISTS makes this statement do nothing when the table already exists, so edits to the
        // column list do not reach existing databases while onUpgrade stays empty.
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
                + " ( "
                + BUNDLE_ID + " INTEGER, "
                + NAME + " TEXT, "
                + PACKAGE + " TEXT, "
                + URL + " TEXT, "
                + KEY_ID + " INTEGER, "
                + MD5_ZIP_ECRPTY + " TEXT, "
                + MD5_ZIP + " TEXT, "
                + MD5_JS + " TEXT, "
                + VERSION + " INTEGER, "
                + DOWN_MODE + " INTEGER, "
                + MIN_CACHE_TIME_STAMP + " INTEGER, "
                + IS_NOT_READY + " INTEGER, "
                + "PRIMARY KEY ( " + BUNDLE_ID + ", " + VERSION + "))";

        WeexDataBaseHelper.getInstance().buildTable(this, CREATE_TABLE);
    }

    /**
     * Empty, so no migration runs for this table when the database version changes.
     */
    @Override
    protected void onUpgrade(final SQLiteDatabase db, int from, final int to) {
    }

    @Override
    public void addBundleRecord(WeexBundle weexBundle) {
        // A null bundle is ignored silently and nothing is logged.
        if (null == weexBundle) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(BUNDLE_ID, weexBundle.bundleId);
        values.put(NAME, weexBundle.name);
        values.put(PACKAGE, weexBundle.packageName);
        values.put(URL, weexBundle.url);
        values.put(KEY_ID, weexBundle.keyId);
        values.put(MD5_ZIP_ECRPTY, weexBundle.md5ZipEcrpty);
        values.put(MD5_ZIP, weexBundle.zipMD5);
        values.put(MD5_JS, weexBundle.md5JS);
        values.put(VERSION, weexBundle.version);
        values.put(DOWN_MODE, weexBundle.downMode);
        // The bean's minCacheversion is stored in the column named min_cache_time_stamp;
        // fillBundle and getSampleBundleInfo read it back into the same field.
        values.put(MIN_CACHE_TIME_STAMP, weexBundle.minCacheversion);
        values.put(IS_NOT_READY, weexBundle.isNotReady);
        long id = WeexDataBaseHelper.getInstance().replace(TABLE, null, values);//有则更新，无则新建
        // The result is only logged; the method returns nothing, so a failed write is not reported
        // to the caller.
        Log.e("WeexBundleStorage", "add jsBundleRecord id =" + id);
    }

    @Override
    public void updateBundleTag(String weexPackage, int isNotReady) {
        // Every row of the package gets the flag, whatever its version. String.valueOf turns a
        // null package into the text null, and sqlEscapeString quotes the value and doubles inner
        // quotes, e.g. a'b becomes 'a''b'.
        ContentValues values = new ContentValues(1);
        values.put(IS_NOT_READY, isNotReady);
        int result = WeexDataBaseHelper.getInstance().update(TABLE, values, PACKAGE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(weexPackage)), null);
        Log.e("WeexBundleStorage", "update jsBundleRecord result = " + result);
    }

    @Override
    public void updateZipMD5(String weexPackage, String zipMD5) {
        // As in updateBundleTag, the same zip MD5 is written into every version row of the
        // package.
        ContentValues values = new ContentValues(1);
        values.put(MD5_ZIP, zipMD5);
        int result = WeexDataBaseHelper.getInstance().update(TABLE, values, PACKAGE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(weexPackage)), null);
        Log.e("WeexBundleStorage", "update zipMD5 result = " + result);
    }

    @Override
    public TreeSet<WeexBundle> getBundlesInfo(String bundlePackage) {
        // The set orders and de-duplicates through WeexBundle's own comparison; when two rows
        // compare equal, add keeps the one read first and drops the later one.
        TreeSet<WeexBundle> bundleList = new TreeSet<>();
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, null, PACKAGE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(bundlePackage)), null, null);
        try {
            while (cursor.moveToNext()) {
                WeexBundle bundle = new WeexBundle();
                fillBundle(cursor, bundle);
                bundleList.add(bundle);
            }
        } finally {
            cursor.close();
        }
        return bundleList;
    }

    @Override
    public List<WeexBundleInfo> getSampleBundleInfo(String weexPackageName) {
        // A null or empty name returns null rather than an empty list, while a name with no rows
        // returns an empty list, so callers must handle both.
        if (TextUtils.isEmpty(weexPackageName)) {
            return null;
        }
        List<WeexBundleInfo> bundleInfoList = new ArrayList<>();
        String where = PACKAGE + " = " + DatabaseUtils.sqlEscapeString(weexPackageName);
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, null, where, null, null);
        try {
            while (cursor.moveToNext()) {
                WeexBundleInfo bundleInfo = new WeexBundleInfo();
                // Only a subset of columns is copied; bundle id, url, key id and the MD5 values
                // are not read into the info object.
                bundleInfo.name = cursor.getString(cursor.getColumnIndex(NAME));
                bundleInfo.packageName = cursor.getString(cursor.getColumnIndex(PACKAGE));
                bundleInfo.version = cursor.getInt(cursor.getColumnIndex(VERSION));
                bundleInfo.downMode = cursor.getInt(cursor.getColumnIndex(DOWN_MODE));
                bundleInfo.minCacheversion = cursor.getInt(cursor.getColumnIndex(MIN_CACHE_TIME_STAMP));
                bundleInfo.isNotReady = cursor.getInt(cursor.getColumnIndex(IS_NOT_READY));
                bundleInfoList.add(bundleInfo);
            }
        } finally {
            cursor.close();
        }
        return bundleInfoList;
    }

    /**
     * Reads all twelve columns by name, so column order in the cursor does not matter, but the
     * cursor must contain each of them; a missing column gives getColumnIndex -1.
     */
    private void fillBundle(Cursor cursor, WeexBundle bundle) {
        bundle.bundleId = cursor.getInt(cursor.getColumnIndex(BUNDLE_ID));
        bundle.name = cursor.getString(cursor.getColumnIndex(NAME));
        bundle.packageName = cursor.getString(cursor.getColumnIndex(PACKAGE));
        bundle.url = cursor.getString(cursor.getColumnIndex(URL));
        bundle.keyId = cursor.getInt(cursor.getColumnIndex(KEY_ID));
        bundle.md5ZipEcrpty = cursor.getString(cursor.getColumnIndex(MD5_ZIP_ECRPTY));
        bundle.md5JS = cursor.getString(cursor.getColumnIndex(MD5_JS));
        bundle.zipMD5 = cursor.getString(cursor.getColumnIndex(MD5_ZIP));
        bundle.version = cursor.getInt(cursor.getColumnIndex(VERSION));
        bundle.downMode = cursor.getInt(cursor.getColumnIndex(DOWN_MODE));
        bundle.minCacheversion = cursor.getInt(cursor.getColumnIndex(MIN_CACHE_TIME_STAMP));
        bundle.isNotReady = cursor.getInt(cursor.getColumnIndex(IS_NOT_READY));
    }

    @Override
    public LinkedList<WeexBundle> getPreloadedBundles() {
        LinkedList<WeexBundle> bundles = new LinkedList<>();
        // Selects rows where both down_mode and is_not_ready equal 1, across all packages and
        // versions; the literals are fixed, so no escaping is needed.
        String where = DOWN_MODE + " = 1 and " + IS_NOT_READY + " = 1";
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, null, where, null, null);
        try {
            while (cursor.moveToNext()) {
                WeexBundle bundle = new WeexBundle();
                fillBundle(cursor, bundle);
                bundles.add(bundle);
            }
        } finally {
            cursor.close();
        }
        return bundles;
    }

    @Override
    public List<WeexBundle> getAllBundle() {
        List<WeexBundle> bundleList = new ArrayList<>();
        // No filter, so every version of every package is returned, in the order the cursor yields
        // them.
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                WeexBundle bundle = new WeexBundle();
                fillBundle(cursor, bundle);
                bundleList.add(bundle);
            }
        } finally {
            cursor.close();
        }
        return bundleList;
    }

    @Override
    public List<String> getAllPackageName() {
        List<String> list = new ArrayList<>();
        // Only the package column is read, one value per row, so a package stored in several
        // versions appears several times in the list.
        Cursor cursor = WeexDataBaseHelper.getInstance().query(TABLE, new String[]{PACKAGE}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex(PACKAGE));
                list.add(packageName);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void removeBundleRecord(String weexPackage) {
        // Deletes all versions of the package at once, not just the newest.
        String where = PACKAGE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(weexPackage));
        int id = WeexDataBaseHelper.getInstance().delete(TABLE, where, null);
        Log.e("WeexBundleStorage", "removeJsBundleRecord: delete id=" + id);
    }

    @Override
    public void removeOldBundle(String packageName, int timeStamp) {
        // Deletes only the row whose version equals the given value; e.g. package p with timeStamp
        // 5 removes p's version 5 and keeps versions 4 and 6.
        String where = PACKAGE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " and "
                + VERSION + " = " + timeStamp;
        int id = WeexDataBaseHelper.getInstance().delete(TABLE, where, null);
        Log.e("WeexBundleStorage", "removeOldJsBundle: delete id=" + id + " packageName=" + packageName);
    }

    @Override
    public void removeAllOldBundle(String packageName, int timeStamp) {
        // Strictly less than: with timeStamp 5, versions 3 and 4 are removed, while version 5 and
        // newer stay.
        String where = PACKAGE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " and "
                + VERSION + " < " + timeStamp;
        int id = WeexDataBaseHelper.getInstance().delete(TABLE, where, null);
        Log.e("WeexBundleStorage", "removeAllOldJsBundle: delete id=" + id + " packageName=" + packageName);
    }

    @Override
    public void clearTable() {
        // Removes every row but keeps the table and its schema, so later writes need no new
        // createTable call.
        WeexDataBaseHelper.getInstance().execSQL("DELETE FROM " + TABLE);
    }
}
