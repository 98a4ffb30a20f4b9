/*
 * Base for per-table schema classes, with hooks for open, create and upgrade.
 */
package com.zentezo.im5.sdk.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class TableSchema {

    public abstract void onOpen();

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion);

}
