/*
 * Opens the "download.db" SQLite database at schema version 2 and hands table creation and removal
 * to ThreadInfoDao's static helpers. The framework calls onCreate on first open and onUpgrade when
 * the stored version is older.
 */
package com.dorvinia.lizhifm.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "download.db";
	/**
	 * Raising this number makes existing installs run onUpgrade, which wipes the table.
	 */
	private static final int DB_VERSION = 2;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * 创建表
	 * @param db
	 */
	void createTable(SQLiteDatabase db) {
        BlockTracer2.begin(48829);
		ThreadInfoDao.createTable(db);
        BlockTracer2.end(48829);
	}


	/**
	 * 删除表
	 *
	 * @param db
	 */
	void dropTable(SQLiteDatabase db) {
        BlockTracer2.begin(48830);
		ThreadInfoDao.dropTable(db);
        BlockTracer2.end(48830);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        BlockTracer2.begin(48831);
		createTable(db);
        BlockTracer2.end(48831);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        BlockTracer2.begin(48832);
		// Upgrades keep no rows: the table is dropped and rebuilt whatever oldVersion is.
		dropTable(db);
		createTable(db);
        BlockTracer2.end(48832);
	}

}
