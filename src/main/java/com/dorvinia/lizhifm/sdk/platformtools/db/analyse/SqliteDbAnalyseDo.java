/*
 * Hooks that a database layer calls to report new cursors, cursor closes, and the start and end of
 * transactions.
 */
package com.dorvinia.lizhifm.sdk.platformtools.db.analyse;

import android.database.Cursor;

public interface SqliteDbAnalyseDo {


    void getNewCursor(String tableOrSql, Cursor cursor);

    void closeCursor();

    void startTransactionCount(Class cls, String op);

    void endTransactionCount(Class cls, String op);
}
