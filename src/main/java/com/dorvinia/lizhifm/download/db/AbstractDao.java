/*
 * Base for data-access classes. Each instance owns one DBOpenHelper built from the given context,
 * and subclasses reach the download database only through the protected readable and writable
 * accessors. close() releases that helper.
 */
package com.dorvinia.lizhifm.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public abstract class AbstractDao<T> {

	private DBOpenHelper mHelper;

	public AbstractDao(Context context) {
		mHelper = new DBOpenHelper(context);
	}
	
	public void close() {
        BlockTracer2.begin(48824);
		mHelper.close();
        BlockTracer2.end(48824);
	}
	
	protected SQLiteDatabase getReadableDatabase() {
        BlockTracer2.begin(48821);
		SQLiteDatabase sqLiteDatabase = mHelper.getReadableDatabase();
        BlockTracer2.end(48821);
		return sqLiteDatabase;
	}
	
	protected SQLiteDatabase getWritableDatabase() {
        BlockTracer2.begin(48820);
		SQLiteDatabase sqLiteDatabase = mHelper.getWritableDatabase();
        BlockTracer2.end(48820);
		return sqLiteDatabase;
	}
}
