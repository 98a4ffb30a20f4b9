package com.dorvinia.lizhifm.lzlogan.database.daos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvinia.lizhifm.lzlogan.upload.task.base.UploadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload table of the log files (database logz_upload.db, table ufile): one row per file
 * (name, path) with its status (0 waiting or failed, 1 uploaded), how often its upload was tried,
 * its upload type and when it was last tried.
 */
public class LoganUFileDao {

    public static final int STATUS_WAIT = 0;
    public static final int STATUS_DONE = 1;

    private static final String TABLE = "ufile";
    private static volatile LoganUFileDao instance;
    private final SQLiteOpenHelper helper;

    private LoganUFileDao(Context context) {
        helper = new SQLiteOpenHelper(context, "logz_upload.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (name TEXT NOT NULL, path TEXT NOT NULL, "
                        + "status INTEGER NOT NULL DEFAULT 0, retry INTEGER NOT NULL DEFAULT 0, "
                        + "type INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL DEFAULT 0, "
                        + "PRIMARY KEY (name, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LoganUFileDao getInstance(Context context) {
        if (instance == null) {
            synchronized (LoganUFileDao.class) {
                if (instance == null) {
                    instance = new LoganUFileDao(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public synchronized void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * The file's status, or -1 when the table does not know it.
     */
    public synchronized int queryUploadStatus(String name, String path) {
        return queryInt("status", name, path);
    }

    /**
     * How often the file's upload was tried, or -1 when the table does not know it.
     */
    public synchronized int queryRetryTime(String name, String path) {
        return queryInt("retry", name, path);
    }

    /**
     * An upload of the file starts: the row is added (or its try count raised) with status 0.
     */
    public synchronized void onUploadStart(String name, String path, int type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int retry = queryInt("retry", name, path);
        ContentValues values = new ContentValues();
        values.put("status", STATUS_WAIT);
        values.put("type", type);
        values.put("time", System.currentTimeMillis());
        if (retry < 0) {
            values.put("name", name);
            values.put("path", path);
            values.put("retry", 1);
            db.insert(TABLE, null, values);
        } else {
            values.put("retry", retry + 1);
            db.update(TABLE, values, "name = ? AND path = ?", new String[]{name, path});
        }
    }

    public synchronized void onUploadSuccess(String name, String path) {
        ContentValues values = new ContentValues();
        values.put("status", STATUS_DONE);
        helper.getWritableDatabase().update(TABLE, values, "name = ? AND path = ?", new String[]{name, path});
    }

    public synchronized void delete(String name, String path) {
        if (name == null || path == null) {
            return;
        }
        helper.getWritableDatabase().delete(TABLE, "name = ? AND path = ?", new String[]{name, path});
    }

    public synchronized void deleteByPath(String path) {
        if (path == null) {
            return;
        }
        helper.getWritableDatabase().delete(TABLE, "path = ?", new String[]{path});
    }

    /**
     * Files still waiting (status 0) that were last tried at or after since (ms); type limits
     * them to one upload type, or all types when it is 0.
     */
    public synchronized List<UploadItem> queryWaiting(long since, int type) {
        List<UploadItem> items = new ArrayList<>();
        String where = "status = ? AND time >= ?" + (type != 0 ? " AND type = ?" : "");
        String[] args = type != 0
                ? new String[]{String.valueOf(STATUS_WAIT), String.valueOf(since), String.valueOf(type)}
                : new String[]{String.valueOf(STATUS_WAIT), String.valueOf(since)};
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name", "path"}, where, args,
                null, null, "time")) {
            while (cursor.moveToNext()) {
                items.add(new UploadItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return items;
    }

    private int queryInt(String column, String name, String path) {
        if (name == null || path == null) {
            return -1;
        }
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{column},
                "name = ? AND path = ?", new String[]{name, path}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }
}
