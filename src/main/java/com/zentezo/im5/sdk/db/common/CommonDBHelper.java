/*
 * Wraps one shared SQLite database file behind the DbOperations interface. init stores the
 * application context, calls WCDB.loadLib, and opens the writable database through a lazily built
 * singleton when the static handle is null or closed. getInstance reads appContext, so init must
 * run before it. Each data method checks the static handle first. When the handle is missing or
 * closed, the method logs a warning and returns -1, an EmptyCursor or nothing instead of calling
 * SQLite. Creating and upgrading tables is left to the registered TableSchema listeners, which
 * must be added before the file is first created or upgraded if they are to get those callbacks.
 */
package com.zentezo.im5.sdk.db.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import android.database.DatabaseErrorHandler;
import com.zentezo.im5.db.WCDB;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.db.DbOperations;
import com.zentezo.im5.sdk.db.EmptyCursor;
import com.zentezo.im5.sdk.db.TableSchema;

import java.util.ArrayList;
import java.util.List;

public class CommonDBHelper extends SQLiteOpenHelper implements DbOperations {

    private final static String TAG = "im5.CommonDBHelper";

    public final static String DB_NAME = "im5comm.db";//通用数据库

    /**
     * Raising this value makes the next getWritableDatabase call run onUpgrade, for example with
     * old version 1 and new version 2.
     */
    public final static int DB_VERSION = 1;

    static final byte[] TEST_KEY = "testkey".getBytes();

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built helper.
     */
    private static volatile CommonDBHelper instance;

    private static Context appContext;

    /**
     * Set only in openDatabase and never cleared by close, so every guard also checks isOpen
     * rather than only null.
     */
    private static SQLiteDatabase database;

    /**
     * Schemas are kept in registration order, and onCreate and onUpgrade call them in that order.
     */
    private static List<TableSchema> listeners = new ArrayList<>();


    private CommonDBHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, DB_NAME, null,
                DB_VERSION, errorHandler);
    }


    public static void init(Context context) {
        appContext = context;
        WCDB.loadLib(context);
        // Repeated init calls still replace the context and call loadLib, but they reopen only
        // when the handle is null or closed.
        if (database == null || !database.isOpen()) {
            getInstance().openDatabase();
        }

    }

    /**
     * Unlike addListener, this does no duplicate check, so a schema added twice gets its onCreate
     * called twice.
     */
    public static void addListeners(List<TableSchema> tableSchemas) {
        listeners.addAll(tableSchemas);
    }

    public static CommonDBHelper getInstance() {

        if (instance == null) {
            synchronized (CommonDBHelper.class) {
                if (instance == null) {
                    // Passes a null error handler and uses the context stored by init.
                    instance = new CommonDBHelper(appContext, null);
                }
            }
        }
        return instance;
    }


    private void openDatabase() {
        // getWritableDatabase creates or upgrades the file as needed, so the listeners' onCreate
        // or onUpgrade has finished before the handle is stored.
        database = instance.getWritableDatabase();
        Logs.i(TAG, "db :" + database.getPath() + " is open----------");
    }

    @Override
    public int update(String table, ContentValues contentValues, String whereClause,
                      String[] whereArgs) {

        // Returns the number of affected rows when open, and -1 when closed.
        if (database != null && database.isOpen()) {
            return database.update(table, contentValues, whereClause, whereArgs);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do update");
            return -1;
        }
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        if (database != null && database.isOpen()) {
            return database.delete(table, whereClause, whereArgs);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do delete");
            return -1;
        }
    }

    @Override
    public long insertOrReplace(String table, String nullColumnHack, ContentValues values) {
        if (database != null && database.isOpen()) {
            // A REPLACE deletes any row that conflicts on a unique key and then inserts the new
            // values, returning the new row ID.
            return database.replace(table, nullColumnHack, values);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do replace");
            return -1;
        }
    }

    @Override
    public Cursor query(String sql, String[] selectionArgs) {
        // Returning an EmptyCursor instead of null lets callers iterate the result without a null
        // check.
        if (database != null && database.isOpen()) {
            return database.rawQuery(sql, selectionArgs);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do rawQuery");
            return new EmptyCursor();
        }
    }

    @Override
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String orderBy) {
        if (database != null && database.isOpen()) {
            // Passes null for groupBy and having, so this overload only filters and sorts.
            return database.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do query");
            return new EmptyCursor();
        }
    }


    @Override
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String orderBy, String limit) {
        if (database != null && database.isOpen()) {
            return database.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do query");
            return new EmptyCursor();
        }
    }

    @Override
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String orderBy, String limit) {
        if (database != null && database.isOpen()) {
            return database.query(table, columns, selection, selectionArgs, groupBy, null, orderBy, limit);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do query");
            return new EmptyCursor();
        }
    }


    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection,
                        Object[] selectionArgs, String groupBy, String orderBy, String limit) {
        if (database != null && database.isOpen()) {
            // Object arguments are turned into strings through DbOperations.toStringArgs before
            // binding.
            return database.query(distinct, table, columns, selection, DbOperations.toStringArgs(selectionArgs), groupBy, null, orderBy, limit);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do query");
            return new EmptyCursor();
        }
    }

    @Override
    public void endTransaction() {
        if (database != null && database.isOpen()) {
            // The order is beginTransaction, the work, setTransactionSuccessful, then this call.
            // It commits only if setTransactionSuccessful was called in between, and otherwise
            // rolls back.
            database.endTransaction();
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do endTransaction");
        }
    }


    @Override
    public void setVersion(int version) {
        if (database != null && database.isOpen()) {
            database.setVersion(version);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do setVersion");
        }
    }

    public void addListener(TableSchema schema) {
        // The check relies on TableSchema equality, so an equal schema is not added again.
        if (!listeners.contains(schema)) {
            listeners.add(schema);
        }
    }

    @Override
    public void execSQL2(String sql) {
        if (database != null && database.isOpen()) {
            database.execSQL(sql);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do execSQL");
        }
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        if (database != null && database.isOpen()) {
            return database.insert(table, nullColumnHack, values);
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do insert");
            return -1;
        }
    }

    @Override
    public void beginTransaction() {
        if (database != null && database.isOpen()) {
            // Starts the transaction in IMMEDIATE mode rather than EXCLUSIVE mode.
            database.beginTransactionNonExclusive();
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do beginTransaction");
        }
    }

    public void removeListener(TableSchema schema) {
        listeners.remove(schema);
    }


    @Override
    public int getVersion() {
        if (database != null && database.isOpen()) {
            return database.getVersion();
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do getVersion");
            return -1;
        }
    }

    @Override
    public synchronized void close() {
        // Closes the database the helper opened, then closes the static handle if it is still
        // open.
        super.close();
        if (database != null && database.isOpen()) {
            database.close();
        }
        // Clearing instance makes the next getInstance build a new helper, but only init reopens
        // the database.
        instance = null;
    }


    @Override
    public void setTransactionSuccessful() {
        if (database != null && database.isOpen()) {
            database.setTransactionSuccessful();
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do setTransactionSuccessful");
        }
    }

    // Reports whether the database is open
    @Override
    public boolean isOpen() {
        if (database != null && database.isOpen()) {
            return true;
        } else {
            Logs.w(TAG, "dataBase already-closed, can not do inTransaction");
        }

        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (TableSchema schema : listeners) {
            // Each schema creates its own tables on the fresh database, in registration order.
            schema.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int version) {
        for (TableSchema schema : listeners) {
            // Each schema gets both version numbers and is expected to migrate its own tables.
            schema.onUpgrade2(db, oldVersion, version);
        }
    }

}
