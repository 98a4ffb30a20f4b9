/*
 * Declares the database operations the storage code relies on: inserts, updates, deletes, several
 * query overloads, transactions, raw SQL and schema versioning. It also holds one static helper
 * that turns Object query arguments into strings. Transactions follow the order beginTransaction,
 * setTransactionSuccessful on success, then endTransaction.
 */
package com.zentezo.im5.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 数据库简单操作方法
 *
 */
public interface DbOperations {

    /**
     * The Object[] arguments of the DISTINCT query as the strings Android's SQLite binds.
     */
    static String[] toStringArgs(Object[] args) {
        // A null array means there are no arguments to bind, so null is passed through rather than
        // an empty array.
        if (args == null) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Null elements stay null so they bind as SQL NULL; any other value goes through
            // String.valueOf, so 42 becomes "42".
            strings[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return strings;
    }

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(String table, String whereClause, String[] whereArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    Cursor query(String table, String[] columns);

    Cursor query(String table, String[] columns, String selection,
                   String[] selectionArgs, String groupBy);

    Cursor query(String table, String[] columns, String selection,
                   String[] selectionArgs, String groupBy, String having);

    Cursor query(String table, String[] columns, String selection,
                   String[] selectionArgs, String groupBy, String having,
                   String orderBy);
    
    /**
     * This is the only overload that takes Object arguments, which toStringArgs can turn into
     * strings.
     */
    Cursor query(boolean distinct, String table, String[] columns,
            String selection, Object[] selectionArgs, String groupBy,
            String having, String orderBy);
    
    void endTransaction();

    void setVersion(int version);

    void execSQL2(String sql);

    long insertOrReplace(String table, String nullColumnHack, ContentValues values);

    void beginTransaction();

    int getVersion();

    void close();

    void setTransactionSuccessful();

    boolean isOpen();
}
