/*
 * Keeps upload records in one SQLite table through SqliteDB, copying BaseUpload fields into
 * columns in putUploadInValues and back out in fillUpload, while each subclass decides how a
 * cursor becomes one record or a list. Each write returns a count of changed rows, and
 * checkResult, addUpload and stopUpload turn a positive count into a delayed callback to every
 * registered listener. Methods that change status find their row by the local _id, so the record
 * passed in must already carry the _id of an existing row, such as the one addUpload returns.
 * UploadStorageBuildTable supplies the create and upgrade statements for the same table name.
 */
package com.dorvinia.lizhifm.uploadlibrary.db;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.db.StorageColumnNotifier;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责持久化文件在数据库的增删改查
 */
public abstract class AbsUploadStorage<T extends BaseUpload> extends StorageColumnNotifier {
    /**
     * Database used for every query and write, and also handed to the superclass.
     */
    protected final SqliteDB mSqlDB;
    /**
     * Table name used by every statement here; it is set to "lz_uploads" in the constructor and
     * must match the private name in UploadStorageBuildTable, which creates the table.
     */
    public String TABLE;
    /**
     * Registered listeners; postUIThread posts once to each of them after a write succeeds.
     */
    protected List<OnUploadDataChangedListener> mListeners;
    public static final String KEY = "key";
    public static final String TOKEN = "token";
    public static final String PRIORITY = "priority";
    public static final String TIME_OUT = "time_out";
    public static final String PLATFORM = "platform";
    public static final String MEDIA_TYPE = "media_type";
    public static final String LAST_MODIFY_TIME = "last_modify_time";
    public static final String CURRENT_SIZE = "current_size";
    public static final String UPLOAD_PATH = "upload_path";
    public static final String UPLOAD_STATUS = "upload_status";
    public static final String CREATE_TIME = "create_time";
    public static final String SIZE = "size";
    public static final String TYPE = "type";
    public static final String JOCKEY = "jockey";
    public static final String UPLOAD_ID = "upload_id";
    /**
     * Autoincrement primary key of the table, read into the record's localId.
     */
    public static final String ID = "_id";

    /**
     * The callback carries no data, so a listener has to query again to see what changed.
     */
    public interface OnUploadDataChangedListener {
        void onUploadDataChanged();
    }

    public AbsUploadStorage(SqliteDB sqliteDB) {
        super(sqliteDB);
        mSqlDB = sqliteDB;
        TABLE = "lz_uploads";
        mListeners = new ArrayList<>();
    }

    /**
     * sql update result
     */
    private boolean checkResult(int result) {
        // Used by the deletes: any positive row count notifies all listeners, whoever owns the
        // rows.
        if (result > 0) {
            if (mListeners != null) {
                postUIThread();
            }
            return true;
        }
        return false;
    }

    /**
     * sql update result，只在数据属于当前登录用户时通知
     */
    private boolean checkResult(T u, int result) {
        // A row that changed but belongs to another jockey returns false and sends no notice; for
        // example, u.jockey 0 with session uid 123 gives false even though getUploads(123) lists
        // jockey-0 rows.
        if (result > 0 && u.jockey == LzUploadManager.getSessionUid()) {
            if (mListeners != null) {
                postUIThread();
            }
            return true;
        }
        return false;
    }

    protected void postUIThread() {
        if (mListeners != null && mListeners.size() > 0) {
            for (final OnUploadDataChangedListener listener : mListeners) {
                // Each listener gets its own Runnable on the main handler, run 200 ms later, so
                // callbacks arrive on that thread after the write has returned, and several quick
                // writes give several callbacks.
                ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onUploadDataChanged();
                        }
                    }
                }, 200);
            }
        }
    }

    public void addUploadDataChangedListener(OnUploadDataChangedListener listener) {
        // contains uses equals, so adding the same listener twice keeps one entry.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeUploadDataChangedListener(OnUploadDataChangedListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 添加一条新的上传数据
     *
     * @return 返回插入的数据在数据库中的id
     */
    public long addUpload(T u) {
        // The insert does not set u.localId; a non-positive id is returned without notifying
        // anyone.
        long localId = mSqlDB.insert(TABLE, null, putUploadInValues(u));
        if (localId > 0) {
            if (mListeners != null) {
                postUIThread();
            }
        }
        return localId;
    }

    public ContentValues putUploadInValues(T u) {
        ContentValues values = new ContentValues();

        values.put(UPLOAD_ID, u.uploadId);
        values.put(JOCKEY, u.jockey);
        values.put(CREATE_TIME, u.createTime);
        values.put(SIZE, u.size);
        values.put(CURRENT_SIZE, u.currentSize);
        // This stamps the current time on the caller's object as well, so addUpload, replaceUpload
        // and resetUpload all refresh it; _id is never put, so an insert gets a new key and an
        // update keeps the old one.
        u.lastModifyTime = System.currentTimeMillis();
        values.put(LAST_MODIFY_TIME, u.lastModifyTime);
        values.put(UPLOAD_STATUS, u.uploadStatus);
        values.put(UPLOAD_PATH, u.uploadPath);
        values.put(TIME_OUT, u.timeout);
        values.put(TYPE, u.type);
        values.put(MEDIA_TYPE, u.mediaType);
        values.put(PLATFORM, u.platform);
        values.put(KEY, u.key);
        values.put(TOKEN, u.token);
        values.put(PRIORITY, u.priority);
        return  values;
    }

    /**
     * 根据path删除一条数据
     */
    public boolean deleteUpload(String path) {
        // An empty path returns false before any query runs.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Looking the row up first makes an unknown path return false without running the delete;
        // getBaseUpload closes the lookup cursor.
        T oldU = getUploadByPath(path);
        if (oldU == null) {
            return false;
        }

        String where = UPLOAD_PATH + " = ?";
        // The path is bound as an argument, and every row with that path is removed.
        int ret = mSqlDB.delete(TABLE, where, new String[]{path});
        return checkResult(ret);
    }

    /**
     * 根据id删除一条数据
     */
    public boolean deleteUploadByLocalId(long localId) {
        // An id with no row deletes 0 rows, so the result is false.
        String where = ID + " = " + localId;
        int ret = mSqlDB.delete(TABLE, where, null);
        return checkResult(ret);
    }

    /**
     * 根据UploadId删除一条数据
     */
    public boolean deleteUploadByUploadId(long uploadId) {
        String where = UPLOAD_ID + " = " + uploadId;
        int ret = mSqlDB.delete(TABLE, where, null);
        return checkResult(ret);
    }

    /**
     * 获取所有数据
     */
    public List<T> getAllUploads() {
        // Covers all jockeys but leaves out status 32, newest _id first.
        String where = UPLOAD_STATUS + " != " + 32;
        String order = ID + " DESC ";
        Cursor cursor = mSqlDB.query(TABLE, null, where, null, order);
        return getUploads(cursor);
    }

    /**
     * 获取需要显示的数据
     */
    public List<T> getUploads(long jockey) {
        // For jockey 123 this gives "(jockey = 123 OR jockey = 0) and upload_status != 32", so
        // rows with no owner show for every user.
        String where = "(" + JOCKEY + " = " + jockey +
                " OR " + JOCKEY + " = " + 0 + ") and " + UPLOAD_STATUS + " != " + 32;
        String order = ID + " DESC ";
        Cursor cursor = mSqlDB.query(TABLE, null, where, null, order);
        return getUploads(cursor);
    }

    /**
     * Same filter as getUploads(long), but the open cursor is returned and the caller must close
     * it.
     */
    public Cursor getUploadsCursor(long jockey) {
        String where = "(" + JOCKEY + " = " + 0 + " or " +
                JOCKEY + " = " + jockey + ") and " + UPLOAD_STATUS + " != " + 32;
        String order = ID + " DESC ";
        return mSqlDB.query(TABLE, null, where, null, order);
    }

    /**
     * Gets the open cursor from getAllUploads and getUploads(long), which never close it, so the
     * implementation has to.
     */
    public abstract List<T> getUploads(Cursor cursor);

    /**
     * 获取需要显示的数据数量
     */
    public int getUploadCount(long jockey) {
        String where = "(" + JOCKEY + " = " + jockey +
                " OR " + JOCKEY + " = " + 0 + ") and " + UPLOAD_STATUS + " != " + 32;
        String order = ID + " DESC ";
        // The count comes from running the full query; on an exception it logs and returns 0, and
        // the cursor is always closed.
        Cursor cursor = mSqlDB.query(TABLE, null, where, null, order);
        int nCount = 0;
        try {
            if (cursor != null) {
                nCount = cursor.getCount();
            }
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nCount;
    }

    public T getUploadByPath(String path) {
        String where = UPLOAD_PATH + " = ?";
        // If several rows share a path, only the first row read by getBaseUpload is returned.
        Cursor cursor = mSqlDB.query(TABLE, null, where, new String[]{String.valueOf(path)}, UPLOAD_PATH);
        return getBaseUpload(cursor);
    }

    /**
     * 根据upload_id找到数据
     */
    public T getUploadByUploadId(long uploadId) {
        String where = UPLOAD_ID + " = " + uploadId;
        // Ordered by _id, so the oldest row wins when an uploadId repeats.
        Cursor cursor = mSqlDB.query(TABLE, null, where, null, ID);
        return getBaseUpload(cursor);
    }

    /**
     * 根据id找到数据
     */
    public T getUploadById(long localId) {
        String where = ID + " = " + localId;
        Cursor cursor = mSqlDB.query(TABLE, null, where, null, ID);
        return getBaseUpload(cursor);
    }

    /**
     * Returns null when the cursor has no row; the implementation owns closing the cursor.
     */
    @Nullable
    public abstract T getBaseUpload(Cursor cursor);

    public void fillUpload(T u, Cursor cursor) {
        // Every query here selects all columns, so each getColumnIndex call finds its column;
        // size, currentSize and createTime are read as int.
        u.localId = cursor.getLong(cursor.getColumnIndex(ID));
        u.uploadId = cursor.getLong(cursor.getColumnIndex(UPLOAD_ID));
        u.jockey = cursor.getLong(cursor.getColumnIndex(JOCKEY));
        u.size = cursor.getInt(cursor.getColumnIndex(SIZE));
        u.currentSize = cursor.getInt(cursor.getColumnIndex(CURRENT_SIZE));
        u.createTime = cursor.getInt(cursor.getColumnIndex(CREATE_TIME));
        u.lastModifyTime = cursor.getLong(cursor.getColumnIndex(LAST_MODIFY_TIME));
        u.timeout = cursor.getLong(cursor.getColumnIndex(TIME_OUT));
        u.uploadStatus = cursor.getInt(cursor.getColumnIndex(UPLOAD_STATUS));
        u.uploadPath = cursor.getString(cursor.getColumnIndex(UPLOAD_PATH));
        u.type = cursor.getInt(cursor.getColumnIndex(TYPE));
        u.mediaType = cursor.getInt(cursor.getColumnIndex(MEDIA_TYPE));
        u.platform = cursor.getLong(cursor.getColumnIndex(PLATFORM));
        u.key = cursor.getString(cursor.getColumnIndex(KEY));
        u.token = cursor.getString(cursor.getColumnIndex(TOKEN));
        u.priority = cursor.getInt(cursor.getColumnIndex(PRIORITY));
        return;
    }

    public boolean checkUpload(T u) {
        Ln.d("LzUploadManager checkUpload u=%s", u);
        if (u == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // Only the status changes; checkResult(u, ret) notifies only when u belongs to the session
        // user.
        values.put(UPLOAD_STATUS, 64);

        String where = ID + " = " + u.localId;
        int ret = mSqlDB.update(TABLE, values, where, null);
        return checkResult(u, ret);
    }

    public boolean stopUpload() {
        Ln.e("UploadStorage stopUpload ");
        ContentValues values = new ContentValues();
        // Sets status 4 on every row of every user not at status 32, 8 or 64, so listeners are told
        // whenever any row changes, whoever owns it.
        values.put(UPLOAD_STATUS, 4);
        String where = UPLOAD_STATUS + " != " + 32 + " and " + UPLOAD_STATUS + " != " + 8
                + " and " + UPLOAD_STATUS + " != " + 64;
        // Unlike the single-row updates, this does no owner check before notifying.
        int ret = mSqlDB.update(TABLE, values, where, null);
        if (ret > 0) {
            if (mListeners != null) {
                postUIThread();
            }
            return true;
        }
        return false;
    }

    public boolean pauseUpload(T u) {
        if (u == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // Status 4 is written whatever the row's current status is.
        values.put(UPLOAD_STATUS, 4);
        String where = ID + " = " + u.localId;
        int ret = mSqlDB.update(TABLE, values, where, null);
        Ln.e("UploadStorage pauseUpload u=%s，result=%s", u.toString(), ret);
        return checkResult(u, ret);
    }

    public boolean successUpload(T u) {
        if (u == null) {
            return false;
        }
        Ln.e("UploadStorage pauseUpload u=%s", u.toString());
        ContentValues values = new ContentValues();
        // Also stores the final currentSize with status 8.
        values.put(UPLOAD_STATUS, 8);
        values.put(CURRENT_SIZE, u.currentSize);
        String where = ID + " = " + u.localId;
        int ret = mSqlDB.update(TABLE, values, where, null);
        return checkResult(u, ret);
    }

    public boolean pendingUpload(T u) {
        ContentValues values = new ContentValues();
        // Status 1 is written only when the in-memory status is non-zero; the check reads the
        // object, not the stored row.
        if (u.uploadStatus != 0) {
            values.put(UPLOAD_STATUS, 1);
        }
        String where = ID + " = " + u.localId;
        int ret = mSqlDB.update(TABLE, values, where, null);
        return checkResult(u, ret);
    }

    public boolean runUpload(T u) {
        ContentValues values = new ContentValues();
        if (u.uploadStatus != 0) {
            values.put(UPLOAD_STATUS, 2);
        }
        String where = ID + " = " + u.localId;
        int ret = mSqlDB.update(TABLE, values, where, null);
        return checkResult(u, ret);
    }

    public boolean offsetUpload(T u) {
        ContentValues values = new ContentValues();
        if (u.uploadStatus != 0) {
            values.put(UPLOAD_STATUS, 2);
        }
        // currentSize is always written, so progress is saved even when the in-memory status is 0
        // and the status is left alone.
        values.put(CURRENT_SIZE, u.currentSize);
        String where = ID + " = " + u.localId;
        int ret = mSqlDB.update(TABLE, values, where, null);
        return checkResult(u, ret);
    }

    public boolean replaceUpload(T u) {
        Ln.e("UploadStorage replaceUpload u==%s", u.toString());
        ContentValues values = putUploadInValues(u);
        // Rewrites every mapped column of the row from u, including a fresh lastModifyTime.
        String where = ID + "=" + u.localId;
        int ret = mSqlDB.update(TABLE, values, where, null);
        return checkResult(u, ret);
    }

    public boolean resetUpload(T u) {
        ContentValues values = putUploadInValues(u);
        // Same as replaceUpload, but a row already at status 32 is left alone and the result is
        // false.
        String where = ID + "=" + u.localId + " and " + UPLOAD_STATUS + " != " + 32;
        int ret = mSqlDB.update(TABLE, values, where, null);
        return checkResult(u, ret);
    }

    public void initPauseStatus() {
        Ln.e("UploadStorage initPauseStatus ");
        ContentValues values = new ContentValues();
        values.put(UPLOAD_STATUS, 4);
        // Moves rows of every user from status 1 or 2 to 4; the row count is ignored and no
        // listener is told.
        String where = UPLOAD_STATUS + " = " + 2 + " or " + UPLOAD_STATUS + " = " + 1;
        mSqlDB.update(TABLE, values, where, null);
    }

    /**
     * Schema for the upload table, given to the database layer through BuildTable.
     */
    static public class UploadStorageBuildTable implements BuildTable {

        private String TABLE = "lz_uploads";

        @Override
        public String getName() {
            return TABLE;
        }

        @Override
        public String[] onCreate() {
            // One statement; IF NOT EXISTS lets it run again without error when the table already
            // exists.
            String[] result = {
                    "CREATE TABLE IF NOT EXISTS " + TABLE + " ( "
                            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + UPLOAD_ID + " INT, "
                            + JOCKEY + " INT, "
                            + SIZE + " INT, "
                            + CURRENT_SIZE + " INT, "
                            + CREATE_TIME + " INT, "
                            + LAST_MODIFY_TIME + " INT8, "
                            + TIME_OUT + " INT8, "
                            + UPLOAD_STATUS + " INT, "
                            + UPLOAD_PATH + " TEXT, "
                            + TYPE + " INT, "
                            + MEDIA_TYPE + " INT, "
                            + PLATFORM + " INT, "
                            + KEY + " TEXT, "
                            + TOKEN + " TEXT,"
                            + PRIORITY + " INT"
                            + ")"
            };
            return result;
        }


        @Override
        public void onUpdate(SqliteDB sqlDB, int oldVersion, int newVersion) {
            // 版本 81 新增 priority 列
            if (oldVersion < 81 && newVersion >= 81) {
                updataToNewVersion_81(sqlDB);
            }
        }

        /**
         * ADD COLUMN with no default leaves NULL priority in the rows that already exist.
         */
        private void updataToNewVersion_81(SqliteDB sqliteDB) {
            StringBuilder sb = new StringBuilder();
            sb.append("ALTER TABLE " + TABLE + " ADD COLUMN ");
            sb.append(PRIORITY + " INT");
            sqliteDB.execSQL(sb.toString());
        }
    }
}
