/*
 * Declares the SQL operations a database accessor offers. Inserts and replaces return a row id,
 * deletes and updates return a count, raw and structured queries return Cursors, and execSQL
 * returns a boolean.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 通过ContentProvider访问数据库
 */
public interface ContentProviderDB {
	long insert(String table, String nullColumnHack, ContentValues initialValues);

	long replace(String table, String nullColumnHack, ContentValues initialValues);

	int delete(String table, String whereClause, String[] whereArgs);

	int update(String table, ContentValues values, String whereClause, String[] whereArgs);

	Cursor rawQuery(String sql, String[] selectionArgs);

	Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String orderBy, String limit);

	Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit);

	/**
	 * Here the fifth parameter is named groupBy, as in the seven-argument form, whereas the
	 * six-argument form has orderBy in that position.
	 */
	Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy);

	boolean execSQL(String sql);

}
