/*
 * Runs a caller-supplied Worker inside one SQLite transaction on the given database and returns
 * its result. The transaction is marked successful only if doTransaction returns normally; any
 * exception is printed, the transaction is ended without success, and null is returned.
 */
package com.dorvinia.lizhifm.db.liteorm.assit;

import android.database.sqlite.SQLiteDatabase;

@SuppressWarnings("deprecation")
public class Transaction {

    private final static String TAG = Transaction.class.getSimpleName();

    /**
     * 原子操作接口，让在同一个事务之内的操作在同一个线程之内处理
     * 
     */
    public interface Worker<T> {
        public T doTransaction(SQLiteDatabase db) throws Exception;
    }

    public static <T> T execute(SQLiteDatabase db, Worker<T> worker) {
        T obj = null;
        db.beginTransaction();
        try {
            obj = worker.doTransaction(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return obj;
    }
}
