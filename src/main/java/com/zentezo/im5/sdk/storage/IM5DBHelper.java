/*
 * A process-wide SQLite access layer built on Android's SQLiteOpenHelper. init records the context
 * and the per-user sub-directory, loads the WCDB library and opens the database once, storing the
 * handle in the static database field. Every data method then forwards to that handle, but only
 * while it is open; otherwise it logs a warning and returns -1, false, or an empty cursor. Table
 * creation and upgrades are passed on to each TableSchema that StorageProvider holds, and close
 * clears those schemas and resets the singleton so that a later init starts fresh.
 */
package com.zentezo.im5.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import android.database.DatabaseErrorHandler;
import com.zentezo.im5.db.WCDB;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.db.DbOperations;
import com.zentezo.im5.sdk.db.EmptyCursor;
import com.zentezo.im5.sdk.db.TableSchema;
import com.zentezo.im5.sdk.utils.AppUtils;

import java.io.File;
import java.util.Collection;

public class IM5DBHelper extends SQLiteOpenHelper implements DbOperations {

    private final static String LOG_TAG = "im5.IM5DBHelper";
    public final static String DB_NAME = "im5main.db";

    /**
     * Raising this number makes the next open call onUpgrade with the version stored in the file
     * as oldVersion, so every schema's onUpgrade2 must handle the jump.
     */
    public final static int DB_VERSION = 13;
    static final byte[] TEST_KEY = "testkey".getBytes();

    private static Context appContext = null;
    private static String dbDirName;

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built helper. It is
     * nulled by close and by init when the path changes.
     */
    private static volatile IM5DBHelper instance = null;
    /**
     * Static and shared by all helper instances. It is null until openDatabase runs and again
     * after close, which is the state every proxy method guards against.
     */
    private static SQLiteDatabase database = null;

    /**
     * Passes a null cursor factory. The helper's file path is fixed here from dbDirName as it is
     * at construction time.
     */
    private IM5DBHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, getDbFilePath(), null,
                DB_VERSION, errorHandler);
    }

    private static File getDataDirFile(Context context) {
        if (context == null) {
            throw new RuntimeException("Not supported in system context");
        } else {
            String dataDir = context.getApplicationInfo().dataDir;
            return dataDir != null ? new File(dataDir) : null;
        }
    }

    /**
     * Must run before data access: getInstance alone builds a helper but never opens it, so
     * without init every proxy call takes its closed branch.
     */
    public static void init(Context context, String path) {
        appContext = context;
        dbDirName = path;

        // load wcdb
        WCDB.loadLib(appContext);

        // open database
        if ((null != database) && (database.isOpen()) && database.getPath().equals(getDbFilePath())){
            Logs.w(LOG_TAG, "the dataBase had open,No need to open again. path=" + dbDirName);
            return;
        } else {
            instance = null;
        }
        getInstance().openDatabase();
    }

    /**
     * Calls StorageProvider.getService only for its side effect and ignores the returned value.
     */
    public static void registerSchema(Class<? extends TableSchema> service) {
        StorageProvider.getService(service);
    }

    private static String getDatabaseDirPath(Context context) {
        File file = new File(getDataDirFile(context), "databases");
        // without a data dir the path stays relative; fall back to the system dir
        if (file.getPath().equals("databases")) {
            file = new File("/data/system");
        }
        return file.getPath();
    }

    /**
     * 获取数据库文件路径
     */
    private static String getDbFilePath() {
        String dbPath = null;

        // With no sub-directory, the bare name makes SQLiteOpenHelper place the file in the app's
        // default database directory.
        if (TextUtils.isEmpty(dbDirName)) {
            return DB_NAME;
        }

        // Uses AppUtils.context rather than appContext, so a null AppUtils.context here makes
        // getDataDirFile throw. For example, a dataDir of /data/data/app and dbDirName "u1" give
        // /data/data/app/databases/u1/im5main.db.
        File dbDir = new File(getDatabaseDirPath(AppUtils.context), dbDirName);
        if (!dbDir.exists())
            dbDir.mkdirs();

        dbPath = new File(dbDir.getPath(), DB_NAME).getPath();
        Logs.i(LOG_TAG, "getDBName() :" + dbPath);
        return dbPath;
    }

    /**
     * 使用单例模式获取IM5DBHelper实例
     */
    public static IM5DBHelper getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists. If init has not
        // stored a context, the helper is built from AppUtils.context.
        if (instance == null) {
            synchronized (IM5DBHelper.class) {
                if (instance == null) {
                    instance = new IM5DBHelper((appContext == null) ? AppUtils.context : appContext, null);
                }
            }
        }
        return instance;
    }

    public static boolean isDatabaseOpen() {
        return (instance != null && database != null && database.isOpen());
    }

    /**
     * getWritableDatabase is what creates or upgrades the file, calling onCreate or onUpgrade
     * before the handle is stored.
     */
    private void openDatabase() {
        database = instance.getWritableDatabase();
        Logs.i(LOG_TAG, "db :" + database.getPath() + " is open----------");
    }

    /**
     * @ 代理所有原WCDB的接口：之所以不直接操作database，是为了避免对database是否为null，是否isopen进行频繁判断;
     *
     * @param tableName
     * @param values
     * @param whereClause
     * @param whereArgs
     */
    @Override
    public int update(String tableName, ContentValues values, String whereClause,
                      String[] whereArgs) {
        // A result of -1 means the database was not open, which callers can tell apart from 0 rows
        // matched.
        int rows = -1;
        if (database != null && database.isOpen()) {
            rows = database.update(tableName, values, whereClause, whereArgs);
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do update");
        }
        return rows;
    }

    @Override
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int rows = -1;
        if (database != null && database.isOpen()) {
            rows = database.delete(tableName, whereClause, whereArgs);
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do delete");
        }
        return rows;
    }

    public Cursor query(String sql, String[] selectionArgs) {
        Cursor cursor;
        if (database != null && database.isOpen()) {
            cursor = database.rawQuery(sql, selectionArgs);
        } else {
            // 这里返回一个空的cursor，为了避免调用查询后，未对cursor判空，导致空指针异常的问题
            cursor = new EmptyCursor();
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do rawQuery");
        }
        return cursor;
    }

    @Override
    public Cursor query(String tableName, String[] columns, String selection,
                        String[] selectionArgs, String orderBy) {
        Cursor cursor;
        if (database != null && database.isOpen()) {
            cursor = database.query(tableName, columns, selection, selectionArgs, null, null, orderBy);
        } else {
            // 这里返回一个空的cursor，为了避免调用查询后，未对cursor判空，导致空指针异常的问题
            cursor = new EmptyCursor();
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do query");
        }
        return cursor;
    }

    @Override
    public Cursor query(String tableName, String[] columns, String selection,
                        String[] selectionArgs, String orderBy, String limit) {
        Cursor cursor;
        if (database != null && database.isOpen()) {
            cursor = database.query(tableName, columns, selection, selectionArgs, null, null, orderBy, limit);
        } else {
            // 这里返回一个空的cursor，为了避免调用查询后，未对cursor判空，导致空指针异常的问题
            cursor = new EmptyCursor();
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do query");
        }
        return cursor;
    }

    @Override
    public Cursor query(String tableName, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String orderBy, String limit) {
        Cursor cursor;
        if (database != null && database.isOpen()) {
            cursor = database.query(tableName, columns, selection, selectionArgs, groupBy, null, orderBy, limit);
        } else {
            // 这里返回一个空的cursor，为了避免调用查询后，未对cursor判空，导致空指针异常的问题
            cursor = new EmptyCursor();
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do query");
        }
        return cursor;
    }

    @Override
    public Cursor query(boolean distinct, String tableName, String[] columns,
                        String selection, Object[] selectionArgs,
                        String groupBy, String orderBy, String limit) {
        Cursor cursor;
        if (database != null && database.isOpen()) {
            // This is the only overload taking Object arguments; they are converted by
            // DbOperations.toStringArgs before being bound. HAVING is never supplied by any query
            // overload.
            cursor = database.query(distinct, tableName, columns, selection, DbOperations.toStringArgs(selectionArgs), groupBy, null, orderBy, limit);
        } else {
            // 这里返回一个空的cursor，为了避免调用查询后，未对cursor判空，导致空指针异常的问题
            cursor = new EmptyCursor();
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do query");
        }
        return cursor;
    }

    @Override
    public long insertOrReplace(String tableName, String nullColumnHack, ContentValues values) {
        long rowid = -1;
        if (database != null && database.isOpen()) {
            // REPLACE deletes a conflicting row and inserts a new one, so the returned rowid can
            // differ from the old row's. -1 covers both a closed database and a failed replace.
            rowid = database.replace(tableName, nullColumnHack, values);
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do replace");
        }
        return rowid;
    }

    @Override
    public long insert(String tableName, String nullColumnHack, ContentValues values) {
        long rowid = -1;
        if (database != null && database.isOpen()) {
            rowid = database.insert(tableName, nullColumnHack, values);
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do insert");
        }
        return rowid;
    }

    @Override
    public void beginTransaction() {
        if (database != null && database.isOpen()) {
            // The non-exclusive form lets other connections keep reading while this one writes.
            // The expected order is beginTransaction, the work, setTransactionSuccessful, then
            // endTransaction. If the database closes in between, the later steps are skipped with
            // only a warning.
            database.beginTransactionNonExclusive();
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do beginTransaction");
        }
    }

    @Override
    public void setTransactionSuccessful() {
        if (database != null && database.isOpen()) {
            database.setTransactionSuccessful();
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do setTransactionSuccessful");
        }
    }

    /**
     * Reports false when the database is closed, the same as when no transaction is active.
     */
    public boolean inTransaction() {
        boolean isInTransaction = false;
        if (database != null && database.isOpen()) {
            isInTransaction = database.inTransaction();
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do inTransaction");
        }
        return isInTransaction;
    }

    @Override
    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    @Override
    public int getVersion() {
        // A return of -1 marks a closed database, since a real schema version is never negative.
        int version = -1;
        if (database != null && database.isOpen()) {
            version = database.getVersion();
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do getVersion");
        }
        return version;
    }

    @Override
    public void setVersion(int version) {
        if (database != null && database.isOpen()) {
            database.setVersion(version);
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do setVersion");
        }
    }

    @Override
    public void execSQL2(String sql) {
        if (database != null && database.isOpen()) {
            // The full SQL text is logged at debug level before it runs.
            Logs.d(LOG_TAG, "execSQL(): " + sql);
            database.execSQL(sql);
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do execSQL");
        }
    }

    @Override
    public void endTransaction() {
        if (database != null && database.isOpen()) {
            database.endTransaction();
        } else {
            Logs.w(LOG_TAG, "dataBase is null or already-closed, can not do endTransaction");
        }
    }

    @Override
    public synchronized void close() {
        // Schemas are cleared first, so after close they must be known to StorageProvider again
        // before the next open, or onCreate and onUpgrade will see none.
        StorageProvider.clearAllServices();
        if (database != null && database.isOpen()) {
            Logs.i(LOG_TAG, "db : " + database.getPath() + " is closed");
            database.close();
            // Nulling the static handle makes every proxy method and isDatabaseOpen report closed
            // until init reopens the database.
            database = null;
        }
        // Dropping the singleton makes the next getInstance build a new helper rather than reuse
        // this closed one.
        instance = null;
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logs.i(LOG_TAG, "onCreate-----------------------------");
        // Only schemas already held by StorageProvider at first open get their tables created. A
        // schema added later gets no onCreate call from this helper.
        Collection<TableSchema> services = StorageProvider.getAllServices();
        for (TableSchema schema : services) {
            schema.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Collection<TableSchema> services = StorageProvider.getAllServices();
        for (TableSchema schema : services) {
            // Each schema receives the same oldVersion and newVersion and must apply its own steps
            // for every version in between.
            schema.onUpgrade2(db, oldVersion, newVersion);
        }
    }

}
