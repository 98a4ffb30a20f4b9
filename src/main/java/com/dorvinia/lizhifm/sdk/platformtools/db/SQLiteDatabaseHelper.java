/*
 * Wraps one SQLiteDatabase opened directly from a file path with write-ahead logging, passing each
 * call through unchanged. The static factory is the only way to get an instance with an open
 * database, and it returns null if opening fails. After close() the field is null, so any later
 * call other than close throws NullPointerException.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteDatabaseHelper {

	private SQLiteDatabase mData = null;
	
	/**
	 * 打开或创建数据库
	 */
	static public SQLiteDatabaseHelper openOrCreateDatabase(String szSQLDBFile) {
		SQLiteDatabaseHelper db = new SQLiteDatabaseHelper();
		try {			
			db.mData = SQLiteDatabase.openOrCreateDatabase(szSQLDBFile, null);
			// If this step throws, the database is already open, so the helper is still returned.
			db.mData.enableWriteAheadLogging();
		} catch (Exception e) {			
			e.printStackTrace();
		}

		return (db.mData == null ? null : db);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		int r = -1;
		r = mData.update(table, values, whereClause, whereArgs);
		return r;
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		int r = -1;
		r = mData.delete(table, whereClause, whereArgs);		
		return r;
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		long r = -1;
		r = mData.insert(table, nullColumnHack, values);
		return r;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		Cursor cur = null;
		cur = mData.rawQuery(sql, selectionArgs);		
		return cur;
	}

	public Cursor query(String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String orderBy, String limit) {
		Cursor cur = null;
		// having is always null; this overload exposes only groupBy, orderBy and limit.
		cur = mData.query(table, columns, selection, selectionArgs, groupBy, null, orderBy, limit);		
		return cur;
	}
	

	public Cursor query(String table, String[] columns,
			String selection, String[] selectionArgs, String orderBy,
			String limit) {
		Cursor cur = null;
		cur = mData.query(table, columns, selection, selectionArgs, null, null, orderBy, limit);		
		return cur;
	}

	public Cursor query(String table, String[] columns,
			String selection, String[] selectionArgs, String orderBy) {
		Cursor cur = null;
		// The fifth argument becomes ORDER BY; there is no group, having or limit.
		cur = mData.query(table, columns, selection, selectionArgs, null, null, orderBy);		
		return cur;		
	}
	
	public void close() {		
		try {
			if (mData != null) {
				mData.close();
				// Cleared so that a second close does nothing.
				mData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	public long replace(String table, String nullColumnHack, ContentValues initialValues) {
		long id = -1;
		// SQLiteDatabase.replace returns -1 on an SQL error instead of throwing.
		id = mData.replace(table, nullColumnHack, initialValues);
		return id;
	}

	public void beginTransaction() {
		// Starts the transaction in IMMEDIATE mode; with write-ahead logging, other connections
		// can keep reading while it writes.
		mData.beginTransactionNonExclusive();
	}
	
	public void endTransaction() {
		mData.endTransaction();
	}
	
	public void setTransactionSuccessful() {
		mData.setTransactionSuccessful();
	}

	public void execSQL(String sql) {
		mData.execSQL(sql);
	}
	
	public boolean inTransaction() {
		return mData.inTransaction();
	}
	
	public int getVersion() {
		return mData.getVersion();
	}

	public void setVersion(int version) {
		mData.setVersion(version);		
	}
}
