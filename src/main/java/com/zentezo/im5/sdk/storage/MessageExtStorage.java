/*
 * Keeps one row per userId in the message_extend table, holding seqMergeStart, watershed, cookie,
 * a range list with its timestamp, and a group conversation cookie. Each save method first calls
 * isExist2 to choose between updating the existing row and inserting a new one that also carries
 * userId, which is the table's primary key. Each reader queries a single column by userId and
 * falls back to 0 or an empty string when no row is found or reading fails. onCreate builds the
 * table and onUpgrade2 adds the group cookie column for old schema versions; the other methods
 * except onOpen bracket their work with a BlockTracer2 start and end that use the same numeric id.
 */
package com.zentezo.im5.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import android.database.sqlite.SQLiteDatabase;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.db.TableSchema;

/**
 * Extends TableSchema so StorageProvider can create, cache and hand out a single instance and call
 * its onOpen hook.
 */
public class MessageExtStorage extends TableSchema {
    private static final String TAG = "IM5.MessageExtStorage";

    private static final String TABLE_NAME = "message_extend";

    /**
     * Column names shared by the DDL in onCreate, the ALTER in onUpgrade2 and every query and
     * ContentValues key below.
     */
    private static final String USER_ID = "userId";
    private static final String SEQ_MERGE_START = "seqMergeStart";
    private static final String WATERSHED = "watershed";
    private static final String COOKIE = "cookie";
    private static final String RANGE_LIST = "rangelist";
    private static final String TIMESTAMP = "timestamp";
    private static final String GROUP_CONV_COOKIE = "groupConvCookie";

    // Doubles the quote character so the value cannot close the quoted SQL literal
    private static String escapeQuoted(String value, char quote) {
        if (value == null) {
            return null;
        }
        String quoteText = String.valueOf(quote);
        // For example, with quote ' the value O'Brien becomes O''Brien, and SQLite reads the
        // literal 'O''Brien' back as O'Brien.
        return value.replace(quoteText, quoteText + quoteText);
    }

    /**
     * Reports whether a row for userId exists by querying all columns and checking for at least
     * one result; a query exception is logged and reported as false, which sends the save methods
     * down their insert branch.
     */
    private boolean isExist2(String userId) {
        BlockTracer2.start(15958);
        String whereClause = USER_ID + " = \"" + escapeQuoted(userId, '"') + "\"";
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, whereClause, null, null);
            isExist = cursor.moveToNext();
            return isExist;
        } catch (Exception e) {
            Logs.d(TAG, "isExist() Exception" + e.getMessage());
            return isExist;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            BlockTracer2.end(15958);
        }

    }

    /**
     * Writes watershed, seqMergeStart and cookie; on update rangelist, timestamp and
     * groupConvCookie keep their stored values, on insert they take the defaults from onCreate.
     * Returns whatever the session's update or insert returns.
     */
    public long saveExt(String userId, long watershed, long seqMergeStart, String cookie) {
        BlockTracer2.start(15961);
        ContentValues values = new ContentValues();
        values.put(SEQ_MERGE_START, seqMergeStart);
        values.put(WATERSHED, watershed);
        values.put(COOKIE, cookie);
        long ret;
        if (isExist2(userId)) {
            String whereClause = USER_ID + "=\"" + escapeQuoted(userId, '"') + "\"";
            ret = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, whereClause, null);
            Logs.d(TAG, " update index=" + ret);
        } else {
            // userId is only needed on insert, because the update already selects the row through
            // the where clause.
            values.put(USER_ID, userId);
            ret = DatabaseProvider.getSqlSession().insert(TABLE_NAME, null, values);
            Logs.d(TAG, " insert index=" + ret);
        }
        BlockTracer2.end(15961);
        return ret;
    }

    /**
     * Same upsert as saveExt, but also overwrites rangelist and timestamp; only groupConvCookie is
     * left alone on update.
     */
    public long saveExtWithRangeList(String userId, long watershed, long seqMergeStart, String cookie, String rangeList, long timestamp) {
        BlockTracer2.start(15962);
        ContentValues values = new ContentValues();
        values.put(SEQ_MERGE_START, seqMergeStart);
        values.put(WATERSHED, watershed);
        values.put(COOKIE, cookie);
        values.put(RANGE_LIST, rangeList);
        values.put(TIMESTAMP, timestamp);
        long ret;
        if (isExist2(userId)) {
            String whereClause = USER_ID + "=\"" + escapeQuoted(userId, '"') + "\"";
            ret = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, whereClause, null);
            Logs.d(TAG, " update index=" + ret);
        } else {
            values.put(USER_ID, userId);
            ret = DatabaseProvider.getSqlSession().insert(TABLE_NAME, null, values);
            Logs.d(TAG, " insert index=" + ret);
        }
        BlockTracer2.end(15962);
        return ret;
    }

    /**
     * Writes only seqMergeStart and cookie, so an existing row keeps its watershed, while a new
     * row gets watershed 0 from the column default.
     */
    public long saveExtMessage2(String userId, long seqMergeStart, String cookie) {
        BlockTracer2.start(15963);
        long ret;
        if (isExist2(userId)) {
            String whereClause = USER_ID + "=\"" + escapeQuoted(userId, '"') + "\"";
            ContentValues values = new ContentValues();
            values.put(SEQ_MERGE_START, seqMergeStart);
            values.put(COOKIE, cookie);
            ret = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, whereClause, null);
            Logs.d(TAG, "saveExtMessage() update index=" + ret);
        } else {
            ContentValues values = new ContentValues();
            values.put(USER_ID, userId);
            values.put(SEQ_MERGE_START, seqMergeStart);
            values.put(COOKIE, cookie);
            ret = (DatabaseProvider.getSqlSession().insert(TABLE_NAME, null, values));
            Logs.d(TAG, "saveExtMessage() insert index=" + ret);
        }
        BlockTracer2.end(15963);
        return ret;
    }

    /**
     * Touches only groupConvCookie; on insert every other column starts at its default, for
     * example seqMergeStart 0 and cookie empty.
     */
    public long saveGroupConvCookie(String userId, String cookie) {
        BlockTracer2.start(15967);
        long ret;
        ContentValues values = new ContentValues();
        values.put(GROUP_CONV_COOKIE, cookie);
        if (isExist2(userId)) {
            String whereClause = USER_ID + "=\"" + escapeQuoted(userId, '"') + "\"";
            ret = (DatabaseProvider.getSqlSession().update(TABLE_NAME, values, whereClause, null));
            Logs.d(TAG, "update index=" + ret + ", ck=" + cookie);
        } else {
            values.put(USER_ID, userId);
            ret = (DatabaseProvider.getSqlSession().insert(TABLE_NAME, null, values));
            Logs.d(TAG, "insert index=" + ret + ", ck=" + cookie);
        }
        BlockTracer2.end(15967);
        return ret;
    }

    /**
     * Returns "" when no row matches; because userId is the primary key the loop sees at most one
     * row, and an exception while reading is logged and leaves the last value read.
     */
    public String getCookie(String userId) {
        BlockTracer2.start(15966);
        String cookie = "";
        String whereClause = USER_ID + " = '" + escapeQuoted(userId, '\'') +
                "'";
        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{COOKIE}, whereClause, null, null);
        try {
            while (cursor.moveToNext()) {
                // A NULL column value would come back as null here, not as the empty default.
                cookie = cursor.getString(cursor.getColumnIndex(COOKIE));
            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.end(15966);
        }
        return cookie;
    }


    /**
     * Does nothing; StorageProvider calls it when it drops this instance from its cache.
     */
    @Override
    public void onOpen() {

    }

    /**
     * Skips a null db; IF NOT EXISTS makes repeated calls harmless, and the quoted '0' defaults
     * are stored as integer 0 under INTEGER affinity.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        BlockTracer2.start(15959);
        if (db != null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    " " + USER_ID + " TEXT PRIMARY KEY DEFAULT ''," +
                    " " + SEQ_MERGE_START + " INTEGER DEFAULT '0'," +
                    " " + WATERSHED + " INTEGER DEFAULT '0'," +
                    " " + COOKIE + " TEXT DEFAULT ''," +
                    " " + RANGE_LIST + " TEXT DEFAULT ''," +
                    " " + TIMESTAMP + " INTEGER DEFAULT '0'," +
                    " " + GROUP_CONV_COOKIE + " TEXT DEFAULT ''" +
                    ");");
        }
        BlockTracer2.end(15959);
    }

    @Override
    public void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        BlockTracer2.start(15960);
        // Any oldVersion from 1 through 11 runs the single ALTER, then falls through to default;
        // every other value, including 0 and 12 or higher, changes nothing, and newVersion is not
        // consulted.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:

                db.execSQL("alter table " + TABLE_NAME + " add COLUMN "
                        + GROUP_CONV_COOKIE + " text ''");
                Logs.d(TAG, "onUpgrade() add column groupConvCookie");
            default:
                break;
        }
        BlockTracer2.end(15960);
    }

    /**
     * The inner catch logs Exceptions so an empty or partial value is returned; the outer catch
     * only sees Throwables the inner one lets through, closes the cursor and ends the trace before
     * rethrowing, and the normal path closes it after the loop.
     */
    public String getGroupConvCookie(String userId) {
        BlockTracer2.start(15968);
        String groupCookie = "";
        String where = USER_ID + " = '" + escapeQuoted(userId, '\'') +
                "'";
        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{GROUP_CONV_COOKIE}, where, null, null);
        try {
            try {
                while (cursor.moveToNext()) {
                    groupCookie = cursor.getString(cursor.getColumnIndex(GROUP_CONV_COOKIE));
                }
            } catch (Exception e) {
                Logs.error(TAG, e);
            }
        } catch (Throwable t) {
            cursor.close();
            BlockTracer2.end(15968);
            throw t;
        }
        cursor.close();

        Logs.d(TAG, "groupCookie=" + groupCookie);

        BlockTracer2.end(15968);
        return groupCookie;
    }

    public void clearAll() {
        BlockTracer2.start(15969);
        // The casts pick the delete overload taking a String where clause and String[] arguments;
        // with both null no row filter is given.
        DatabaseProvider.getSqlSession().delete(TABLE_NAME, (String) null, (String[]) null);
        BlockTracer2.end(15969);
    }

    /**
     * Returns 0 when no row matches or reading fails; Cursor.getLong also yields 0 for a NULL
     * column.
     */
    public long getSeqMergeStart(String userId) {
        BlockTracer2.start(15965);
        long ret = 0;
        String whereClause = USER_ID + " = '" + escapeQuoted(userId, '\'') +
                "'";
        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{SEQ_MERGE_START}, whereClause, null, null);
        try {
            while (cursor.moveToNext()) {
                ret = cursor.getLong(cursor.getColumnIndex(SEQ_MERGE_START));
            }
        } catch (Exception e) {
            Logs.d(TAG, e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.end(15965);
        }
        return ret;
    }

    /**
     * Same single-column lookup as getSeqMergeStart, reading watershed and giving 0 on no row or
     * on error.
     */
    public long getWatershed(String userId) {
        BlockTracer2.start(15964);
        long ret = 0;
        String whereClause = USER_ID + " = '" + escapeQuoted(userId, '\'') +
                "'";
        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{WATERSHED}, whereClause, null, null);
        try {
            while (cursor.moveToNext()) {
                ret = cursor.getLong(cursor.getColumnIndex(WATERSHED));
            }
        } catch (Exception e) {
            Logs.d(TAG, e.getMessage());
        } finally {
            cursor.close();
            BlockTracer2.end(15964);
        }
        return ret;
    }

}
