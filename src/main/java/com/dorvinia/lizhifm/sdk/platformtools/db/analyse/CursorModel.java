/*
 * Pairs a cursor with the table name or SQL statement it was opened for.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.analyse;

import android.database.Cursor;

public class CursorModel {
    public Cursor mCursor;
    public String mTableOrSql;

    public CursorModel(Cursor cursor, String table) {
        mCursor = cursor;
        mTableOrSql = table;
    }
}
