package com.zentezo.im5.sdk.db;

import android.database.MatrixCursor;

/** A cursor with no columns and no rows, returned when the database is not open. */
public class EmptyCursor extends MatrixCursor {
    public EmptyCursor() {
        super(new String[0]);
    }
}
