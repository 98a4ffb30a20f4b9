package com.dorvinia.lizhifm.download.db;

import android.database.sqlite.SQLiteDatabase;

/** The ThreadInfoDao table of download.db, with the columns ThreadInfoStorage reads and writes. */
public class ThreadInfoDao {

    public static final String TABLE_NAME = "ThreadInfoDao";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE_NAME + "(_id integer primary key autoincrement, "
                + ThreadInfoStorage.ID + " integer, " + ThreadInfoStorage.TAG + " text, "
                + ThreadInfoStorage.URI + " text, " + ThreadInfoStorage.START + " integer, "
                + ThreadInfoStorage.END + " integer, " + ThreadInfoStorage.FINISHED + " integer)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + TABLE_NAME);
    }
}
