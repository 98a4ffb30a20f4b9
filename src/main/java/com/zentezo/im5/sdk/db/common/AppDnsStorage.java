/*
 * Persists the app's DNS and endpoint configuration in one SQLite row with id 0 and reads it back
 * column by column. saveDefaultConfig inserts that row only when the table is empty, and every
 * other writer runs an update with no where clause, so writes persist only once the row exists and
 * clearAppDns removes it until the next default insert. Most getters scan the whole cursor and
 * keep the last row's value, returning null when the table is empty or reading fails. The httpdns
 * column holds JSON text that saveHttpDnsForHost merges into and getHttpDnsIps looks up by host.
 * isAppDnsPastDate and isHttpDnsPastDate compare stored millisecond timestamps against stored
 * intervals, and callers share a lazily created singleton that onOpen drops.
 */
package com.zentezo.im5.sdk.db.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import android.database.sqlite.SQLiteDatabase;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.appdns.DnsConfig;
import com.zentezo.im5.sdk.db.TableSchema;
import com.zentezo.im5.sdk.storage.DatabaseProvider;
import com.zentezo.im5.sdk.dns.bean.ResponseData;
import com.zentezo.im5.sdk.dns.bean.ResponseDns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDnsStorage extends TableSchema {
    private static final String LOG_TAG = "IM5.AppDnsStorage";
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object; onOpen resets it to null.
     */
    private static volatile AppDnsStorage instance;
    /**
     * Id of the single row; writers put it into their values too, so an update keeps the id at 0.
     */
    private static final int DEFAULT_ROW_ID = 0;

    private static final String TABLE_NAME = "appdns";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_APPDNS_TIME = "appdns_time";//dns记录当前时间 ，毫秒
    private static final String COLUMN_HTTPDNS_TIME = "httpdns_time";//httpdns记录时间，毫秒
    /**
     * Compared against appdns_time by isAppDnsPastDate.
     */
    private static final String COLUMN_UPDATE_INTERVAL = "update_inteval";//更新间隔，毫秒
    /**
     * Compared against httpdns_time by isHttpDnsPastDate.
     */
    private static final String COLUMN_HTTPDNS_UPDATE_INTERVAL = "httpdns_update_inteval";//httpdns更新间隔，毫秒
    private static final String COLUMN_IDC = "idc";
    private static final String COLUMN_DNS = "dns";
    /**
     * Holds JSON text: either a host-to-IP-array map written by saveHttpDnsForHost or one record
     * object written by saveHttpDnsRecord.
     */
    private static final String COLUMN_HTTPDNS = "httpdns";//http dns result
    private static final String COLUMN_IDC_BACKUP = "idcbackup";
    private static final String COLUMN_CDN = "cdn";
    private static final String COLUMN_LONGLINK = "longlink";
    private static final String COLUMN_SHORTLINK = "shortlink";

    private AppDnsStorage() {
    }

    public static AppDnsStorage getInstance() {
        BlockTracer2.enter(5313);
        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AppDnsStorage.class) {
                if (instance == null) {
                    instance = new AppDnsStorage();
                }
            }
        }
        // Copying the field to a local means a concurrent onOpen that nulls it after this read
        // does not change the value returned.
        AppDnsStorage storage = instance;
        BlockTracer2.exit(5313);
        return storage;
    }

    @Override
    public void onOpen() {
        // The next getInstance call builds a new object; the class keeps no per-instance state, so
        // references already handed out keep working.
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BlockTracer2.enter(5318);
        if (db != null) {
            // IF NOT EXISTS lets this run against a database that already has the table. Numeric
            // columns default to 0 and text columns to '', so values left out of an insert read
            // back as zeros and empty strings rather than null.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                    + COLUMN_ID + " INTEGER PRIMARY KEY"
                    + ", " + COLUMN_APPDNS_TIME + " long DEFAULT 0"
                    + ", " + COLUMN_HTTPDNS_TIME + " long DEFAULT 0"
                    + ", " + COLUMN_UPDATE_INTERVAL + " long DEFAULT 0"
                    + ", " + COLUMN_HTTPDNS_UPDATE_INTERVAL + " long DEFAULT 0"
                    + ", " + COLUMN_IDC + " TEXT DEFAULT ''"
                    + ", " + COLUMN_DNS + " TEXT DEFAULT ''"
                    + ", " + COLUMN_IDC_BACKUP + " TEXT DEFAULT ''"
                    + ", " + COLUMN_CDN + " TEXT DEFAULT ''"
                    + ", " + COLUMN_HTTPDNS + " TEXT DEFAULT ''"
                    + ", " + COLUMN_LONGLINK + " TEXT DEFAULT ''"
                    + ", " + COLUMN_SHORTLINK + " TEXT DEFAULT ''"
                    + ");");
        }
        BlockTracer2.exit(5318);
    }

    @Override
    public void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        BlockTracer2.enter(5321);
        // No schema change is made here; the table keeps the layout onCreate gave it across
        // version changes.
        Logs.d("IM5.AppDnsStorage", "onUpgrade ---------------");
        BlockTracer2.exit(5321);
    }

    /**
     * 保存默认配置
     */
    public void saveDefaultConfig(DnsConfig defaultConfig) {
        BlockTracer2.enter(5325);
        if (defaultConfig == null) {
            BlockTracer2.exit(5325);
            return;
        }
        // Any existing row, whatever its id, counts as already configured, so a default never
        // overwrites values saved earlier.
        Cursor cursor = DatabaseProvider.getSessionStore()
                .query(TABLE_NAME
                        , new String[]{COLUMN_ID}
                        , null
                        , null
                        , null);
        try {
            while (cursor.moveToNext()) {//存在则不更新
                cursor.close();
                BlockTracer2.exit(5325);
                return;
            }
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage"
                    , "setDefaultDns():" + e.getMessage());
        } finally {
            cursor.close();
        }

        // Both timestamps start at the insert time, so the staleness checks measure from now: with
        // a refresh interval of 600000, isAppDnsPastDate stays false for ten minutes.
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, DEFAULT_ROW_ID);
        cv.put(COLUMN_APPDNS_TIME, System.currentTimeMillis());
        cv.put(COLUMN_HTTPDNS_TIME, System.currentTimeMillis());
        // The refresh interval fills update_inteval and the cache TTL fills the httpdns interval;
        // the httpdns column is left out and takes its '' default.
        cv.put(COLUMN_UPDATE_INTERVAL, defaultConfig.getRefreshInterval());
        cv.put(COLUMN_HTTPDNS_UPDATE_INTERVAL, defaultConfig.getCacheTtl());
        cv.put(COLUMN_IDC, defaultConfig.getFullHostTable());
        cv.put(COLUMN_IDC_BACKUP, defaultConfig.getShortHostTable());
        cv.put(COLUMN_CDN, defaultConfig.getDnsIpTable());
        cv.put(COLUMN_DNS, defaultConfig.getAppDnsUrl());
        cv.put(COLUMN_LONGLINK, defaultConfig.getLongPortTable());
        cv.put(COLUMN_SHORTLINK, defaultConfig.getCgiPortTable());

        // An insert is used because the check above found the table empty; every update-based save
        // in this class depends on this row existing.
        DatabaseProvider.getSessionStore()
                .insert(TABLE_NAME
                        , null
                        , cv);
        BlockTracer2.exit(5325);
    }

    /**
     * 只保存AppDnsResponse的 响应结果
     */
    public void saveAppDns(ResponseDns dnsResponse) {
        // dnsResponse must be non-null because its time is read unconditionally; that time, not
        // the current clock, becomes appdns_time.
        BlockTracer2.enter(5341);
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID, DEFAULT_ROW_ID);
        cv.put(COLUMN_APPDNS_TIME, dnsResponse.time);
        ResponseData data = dnsResponse.decodeData;

        // When decodeData is null only the id and timestamp are written, which still restarts the
        // refresh interval.
        if (data != null) {
            cv.put(COLUMN_UPDATE_INTERVAL, data.update_inteval);
            //add httpdns update interval
            cv.put(COLUMN_HTTPDNS_UPDATE_INTERVAL, data.httpdns_update_inteval);
            // A field whose text is empty is left out of the values, so its column keeps the
            // previous content instead of being blanked.
            if (!TextUtils.isEmpty(data.idc.toString())) {
                cv.put(COLUMN_IDC, data.idc.toString());
            }
            if (!TextUtils.isEmpty(data.idc_backup.toString())) {
                cv.put(COLUMN_IDC_BACKUP, data.idc_backup.toString());
            }
            if (!TextUtils.isEmpty(data.cdn.toString())) {
                cv.put(COLUMN_CDN, data.cdn.toString());
            }
            if (!TextUtils.isEmpty(data.longlink.toString())) {
                cv.put(COLUMN_LONGLINK, data.longlink.toString());
            }
            if (!TextUtils.isEmpty(data.shortlink.toString())) {
                cv.put(COLUMN_SHORTLINK, data.shortlink.toString());
            }
            if (!TextUtils.isEmpty(data.dns.toString())) {
                cv.put(COLUMN_DNS, data.dns.toString());
            }
        }
        // With no where clause every row is updated; row is the affected count, 0 when no default
        // row exists, in which case nothing is stored.
        int row = DatabaseProvider.getSessionStore()
                .update(TABLE_NAME
                        , cv
                        , null
                        , null);
        Logs.i("IM5.AppDnsStorage", "saveAppDns() row=" + row);
        BlockTracer2.exit(5341);
    }

    /**
     * 保存http dns 结果
     * {"host":ips[]()}
     *
     * @param host http dns 获取的 hostname
     * @param ips  http dns 获取的结果
     */
    public void saveHttpDnsForHost(String host, String[] ips) {
        BlockTracer2.enter(5345);
        // Nothing is written for a null or empty IP list, so an entry already stored for the host
        // survives.
        if (ips == null || ips.length < 1) {
            BlockTracer2.exit(5345);
            return;
        }
        JSONObject jsonObject = null;

        try {
            // Read-modify-write: the stored map is parsed and only this host's entry replaced. For
            // example stored {"a":["x"]} plus host "b" with ips ["y"] gives {"a":["x"],"b":["y"]};
            // calling again for "a" replaces ["x"].
            String httpdns = getHttpDns();
            if (!TextUtils.isEmpty(httpdns)) {
                // Stored text that is not a JSON object throws here and is caught below, so the
                // new entry is dropped and the column keeps its old text.
                jsonObject = new JSONObject(httpdns);
            } else {
                jsonObject = new JSONObject();
            }

            JSONArray array = new JSONArray();
            for (String s : ips) {
                array.put(s);
            }
            jsonObject.put(host, array);
            Logs.i("IM5.AppDnsStorage", "saveHttpDNS() " + jsonObject.toString());
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ID, DEFAULT_ROW_ID);
            cv.put(COLUMN_HTTPDNS, jsonObject.toString());
            // The timestamp is shared by all hosts, so saving one host restarts the expiry window
            // for every entry in the map.
            cv.put(COLUMN_HTTPDNS_TIME, System.currentTimeMillis());
            DatabaseProvider.getSessionStore().update(TABLE_NAME, cv, null, null);
        } catch (JSONException e) {
            Logs.e("IM5.AppDnsStorage", "saveHttpDNS():" + e.getMessage());
        }
        BlockTracer2.exit(5345);
    }


    private String getHttpDns() {
        // Returns the httpdns text of the last row, or null when the table is empty or the query
        // throws; a row still holding the default gives ''.
        BlockTracer2.enter(5315);
        Cursor cursor = null;
        String httpdns = null;
        try {
            cursor = DatabaseProvider.getSessionStore()
                    .query(TABLE_NAME
                            , new String[]{COLUMN_HTTPDNS}
                            , null
                            , null
                            , null);

            while (cursor.moveToNext()) {
                httpdns = cursor.getString(cursor.getColumnIndex(COLUMN_HTTPDNS));
            }
            return httpdns;
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage"
                    , "getHttpDns():" + e.getMessage());
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            BlockTracer2.exit(5315);
        }
    }

    public void saveHttpDnsRecord(String[] ips, String host, int ttl) {
        // Unlike saveHttpDnsForHost, this replaces the whole column with one object keyed "ips",
        // "host" and "ttl", so host entries stored earlier are replaced. The ttl lives only inside
        // that JSON; httpdns_update_inteval is not changed.
        BlockTracer2.enter(5357);
        if (ips == null || ips.length < 1) {
            BlockTracer2.exit(5357);
            return;
        }
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            for (String s : ips) {
                array.put(s);
            }
            jsonObject.put("ips", array);
            jsonObject.put("host", host);
            jsonObject.put("ttl", ttl);
            Logs.i("IM5.AppDnsStorage", "saveHttpDNS(string,sting,int) " + jsonObject.toString());
            ContentValues cv = new ContentValues();
            cv.put(COLUMN_ID, DEFAULT_ROW_ID);
            cv.put(COLUMN_HTTPDNS, jsonObject.toString());
            cv.put(COLUMN_HTTPDNS_TIME, System.currentTimeMillis());
            DatabaseProvider.getSessionStore().update(TABLE_NAME, cv, null, null);
        } catch (JSONException e) {
            Logs.e("IM5.AppDnsStorage", "saveHttpDNS() :" + e.getMessage());
        }
        BlockTracer2.exit(5357);
    }

    /**
     * 获取http dns解析到的ip地址
     */
    public String[] getHttpDnsIps(String host) {
        // Never returns null: a missing host, a value that is not an array, empty storage or
        // unparsable JSON all yield a zero-length array.
        BlockTracer2.enter(5385);
        String httpdns = getHttpDns();
        if (!TextUtils.isEmpty(httpdns)) {
            try {
                JSONObject jsonObject = new JSONObject(httpdns);
                if (jsonObject.has(host)) {
                    // optJSONArray gives null when the key exists but its value is not an array,
                    // which falls through to the empty result.
                    JSONArray array = jsonObject.optJSONArray(host);
                    if (array != null) {
                        String[] ips = new String[array.length()];
                        for (int i = 0; i < array.length(); i++) {
                            // A JSONException thrown while filling the array is caught below, the
                            // partly filled array is discarded and the empty result returned.
                            ips[i] = array.getString(i);
                        }
                        BlockTracer2.exit(5385);
                        return ips;
                    }
                }
            } catch (JSONException e) {
                Logs.e("IM5.AppDnsStorage", "getHttpDns() JSONException:" + e.getMessage());
            }
        }
        String[] empty = new String[0];
        BlockTracer2.exit(5385);
        return empty;
    }

    public void clearAppDns() {
        BlockTracer2.enter(5388);
        // The row itself is deleted rather than blanked, so until saveDefaultConfig inserts again
        // every update-based save affects no rows and the getters return null.
        DatabaseProvider.getSessionStore().execSQL2("delete from " + TABLE_NAME);
        BlockTracer2.exit(5388);
    }


    public void saveDnsServers(String dns) {
        // The text is written as given; getAppDns later parses this column as a JSON object with
        // an "appdns" key, so other text makes that getter return null.
        BlockTracer2.enter(5340);
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_DNS, dns);
        DatabaseProvider.getSessionStore().update(TABLE_NAME, cv, null, null);
        BlockTracer2.exit(5340);
    }

    public String getAppDns() {
        // Returns the "appdns" string from the dns column's JSON. An empty table, the '' default
        // or text that is not an object makes parsing throw, which is logged and gives null; a
        // valid object without the key gives an empty string from optString.
        BlockTracer2.enter(5384);
        String dns = null;
        Cursor cursor = DatabaseProvider.getSessionStore()
                .query(TABLE_NAME
                        , new String[]{COLUMN_DNS}
                        , null
                        , null
                        , null);
        try {
            while (cursor.moveToNext()) {
                dns = cursor.getString(cursor.getColumnIndex(COLUMN_DNS));
            }
            JSONObject jsonObject = new JSONObject(dns);
            dns = jsonObject.optString("appdns");
            return dns;
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage"
                    , "getAppDns():" + e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.exit(5384);
        }
        return null;
    }


    public JSONObject getCdnConfig() {
        // Unlike the other getters this returns from the first row. The '' default is not valid
        // JSON, so before a cdn table is saved the result is null, as it is for an empty table.
        BlockTracer2.enter(5379);
        Cursor cursor = DatabaseProvider.getSessionStore()
                .query(TABLE_NAME
                        , new String[]{COLUMN_CDN}
                        , null
                        , null
                        , null);
        try {
            while (cursor.moveToNext()) {
                String cdn = cursor.getString(cursor.getColumnIndex(COLUMN_CDN));
                return new JSONObject(cdn);
            }
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage"
                    , "getCdn():" + e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.exit(5379);
        }
        return null;
    }

    public String getIdc() {
        // Keeps the last row's value; null when the table has no row or the query throws, while a
        // row that was never filled still gives '' from the column default.
        BlockTracer2.enter(5377);
        String idc = null;
        Cursor cursor = DatabaseProvider.getSessionStore()
                .query(TABLE_NAME
                        , new String[]{COLUMN_IDC}
                        , null
                        , null
                        , null);
        try {
            while (cursor.moveToNext()) {
                idc = cursor.getString(cursor.getColumnIndex(COLUMN_IDC));
            }
            return idc;
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage"
                    , "getIdc():" + e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.exit(5377);
        }
        return null;
    }

    public String getIdcBackup() {
        // Same pattern as getIdc, for the column filled from the short host table by default or
        // from idc_backup in a response.
        BlockTracer2.enter(5381);
        String idc_backup = null;
        Cursor cursor = DatabaseProvider.getSessionStore().query(TABLE_NAME
                , new String[]{COLUMN_IDC_BACKUP}
                , null
                , null
                , null);
        try {

            while (cursor.moveToNext()) {
                idc_backup = cursor.getString(cursor.getColumnIndex(COLUMN_IDC_BACKUP));
            }
            return idc_backup;
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage", "getIdcBackup():" + e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.exit(5381);
        }
        return null;
    }

    public String getLongLink() {
        // Same pattern as getIdc, for the column filled from the long port table by default or
        // from longlink in a response.
        BlockTracer2.enter(5382);
        String longLink = null;
        Cursor cursor = DatabaseProvider.getSessionStore().query(TABLE_NAME
                , new String[]{COLUMN_LONGLINK}
                , null
                , null
                , null);
        try {

            while (cursor.moveToNext()) {
                longLink = cursor.getString(cursor.getColumnIndex(COLUMN_LONGLINK));
            }
            return longLink;
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage", "getLongLink():" + e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.exit(5382);
        }
        return null;
    }

    public String getShortLink() {
        // Same pattern as getIdc, for the column filled from the CGI port table by default or from
        // shortlink in a response.
        BlockTracer2.enter(5383);
        String shortLink = null;
        Cursor cursor = DatabaseProvider.getSessionStore().query(TABLE_NAME
                , new String[]{COLUMN_SHORTLINK}
                , null
                , null
                , null);
        try {

            while (cursor.moveToNext()) {
                shortLink = cursor.getString(cursor.getColumnIndex(COLUMN_SHORTLINK));
            }
            return shortLink;
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage", "getShortLink():" + e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.exit(5383);
        }
        return null;
    }

    public boolean isAppDnsPastDate() {
        // Stale when more milliseconds than the stored interval have passed since appdns_time. For
        // example time 1000, interval 600000, now 500000: 499000 > 600000 is false. With no row
        // both values stay 0, so elapsed equals the current clock and the result is true.
        BlockTracer2.enter(5386);
        long lastFreshTime = 0;
        long updateInteval = 0;
        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSessionStore().query(TABLE_NAME
                    , new String[]{COLUMN_APPDNS_TIME, COLUMN_UPDATE_INTERVAL}
                    , null
                    , null
                    , null);
            while (cursor.moveToNext()) {
                lastFreshTime = cursor.getLong(cursor.getColumnIndex(COLUMN_APPDNS_TIME));
                updateInteval = cursor.getLong(cursor.getColumnIndex(COLUMN_UPDATE_INTERVAL));
                Logs.d("IM5.AppDnsStorage"
                        , "isAppDnsPastDate() lastTime=" + lastFreshTime + " updateInteval=" + updateInteval);
            }

            long curTime = System.currentTimeMillis();
            // Strictly greater: elapsed time equal to the interval still counts as fresh, and an
            // interval of 0 makes any later call stale.
            return ((curTime - lastFreshTime) > updateInteval);
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage"
                    , "isAppDnsPastDate() Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            BlockTracer2.exit(5386);
        }
        // Reached only after an exception, so a failing query reports the config as not stale.
        return false;
    }


    public boolean isHttpDnsPastDate() {
        // This check also writes: an empty or expired record is blanked before true is returned.
        // Fresh means elapsed strictly less than the interval, so equality counts as expired here,
        // the opposite of isAppDnsPastDate.
        BlockTracer2.enter(5387);
        long lastFreshTime = 0;
        long updateInteval = 0;
        String name = null;
        Cursor cursor = DatabaseProvider.getSessionStore().query(TABLE_NAME
                , new String[]{COLUMN_HTTPDNS, COLUMN_HTTPDNS_TIME, COLUMN_HTTPDNS_UPDATE_INTERVAL}
                , null
                , null
                , null);
        try {
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex(COLUMN_HTTPDNS));
                lastFreshTime = cursor.getLong(cursor.getColumnIndex(COLUMN_HTTPDNS_TIME));
                updateInteval = cursor.getLong(cursor.getColumnIndex(COLUMN_HTTPDNS_UPDATE_INTERVAL));
            }

            long curTime = System.currentTimeMillis();

            // For example httpdns_time 1000, interval 60000, now 30000: 29000 < 60000, so rst is
            // true and, with non-empty text, false is returned. With no row the interval stays 0,
            // making rst false.
            boolean rst = ((curTime - lastFreshTime) < updateInteval);

            // 记录为空或已过期时清除 httpdns 记录
            if (TextUtils.isEmpty(name) || !rst) {
                ContentValues cv = new ContentValues();
                // Only the JSON text is cleared; the time and interval are kept, and because the
                // text is now '' each later call reports expired until new text is saved.
                cv.put(COLUMN_HTTPDNS, "");
                DatabaseProvider.getSessionStore().update(TABLE_NAME, cv, null, null);
                return true;
            }
            return false;
        } catch (Exception e) {
            Logs.e("IM5.AppDnsStorage"
                    , "isHttppDnsPastDate():" + e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.exit(5387);
        }

        // Reached only when an exception was caught, so a failing query or update reports the
        // record as expired.
        return true;
    }
}
