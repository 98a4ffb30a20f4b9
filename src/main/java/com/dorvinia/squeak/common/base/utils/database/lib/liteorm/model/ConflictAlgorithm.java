package com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * What SQLite does when a write breaks a constraint; the code is the SQLiteDatabase CONFLICT_ value.
 */
public enum ConflictAlgorithm {
    None(SQLiteDatabase.CONFLICT_NONE),
    Fail(SQLiteDatabase.CONFLICT_FAIL),
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    private final int code;

    ConflictAlgorithm(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
