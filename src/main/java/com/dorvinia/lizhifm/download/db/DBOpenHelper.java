package com.dorvinia.lizhifm.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentezo.component.tekiapm.tracer.block.TraceMethodHelper;

/**
 * Owns the download.db schema; every version change discards existing rows rather than migrating
 * them.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "download.db";
	private static final int DB_VERSION = 2;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 创建表
	 * @param db
	 */
	void createTable(SQLiteDatabase db) {
        TraceMethodHelper.begin(48829);
		ThreadInfoDao.createTable(db);
        TraceMethodHelper.end(48829);
	}


	/**
	 * 删除表
	 *
	 * @param db
	 */
	void dropTable(SQLiteDatabase db) {
        TraceMethodHelper.begin(48830);
		ThreadInfoDao.dropTable(db);
        TraceMethodHelper.end(48830);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        TraceMethodHelper.begin(48831);
		createTable(db);
        TraceMethodHelper.end(48831);
	}

	/**
	 * Any version bump drops and recreates the thread table, so stored download progress is lost
	 * on upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TraceMethodHelper.begin(48832);
		dropTable(db);
		createTable(db);
        TraceMethodHelper.end(48832);
	}

}
