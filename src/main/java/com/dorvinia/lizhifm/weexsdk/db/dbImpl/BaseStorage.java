package com.dorvinia.lizhifm.weexsdk.db.dbImpl;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据存取操作抽象类
 */
public abstract class BaseStorage {


    /**
     * 建表
     */
    protected abstract void createTable();

    /**
     * 限制业务层的onUpgrade
     *
     * @param db db
     * @param from      from
     * @param to        to
     */
    protected abstract void onUpgrade(SQLiteDatabase db, int from, int to);

}
