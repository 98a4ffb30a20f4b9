/*
 * Gives each conversation a stable integer ID, stored in conversation_extend. getOrCreateConvId
 * looks up the row for a participant pair and type, inserts one if none is found, then reads the
 * ID back. The lookup matches both directions, so A to B and B to A share one ID. All database
 * access goes through DatabaseProvider.getSqlSession().
 */
package com.zentezo.im5.sdk.storage;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.db.TableSchema;

/**
 * 会话ID表
 * 以formId,targetId,convType 为唯一约束
 *
 */
public class ConversationExtendStorage extends TableSchema{
    private static final String TAG = "im5.ConversationExtendStorage";

    private static final String TABLE_NAME = "conversation_extend";
    private static final String CONV_ID = "convId";
    /**
        发送者ID
     */
    private static final String FORM_ID = "formId";
    /**
     * 接收者ID
     */
    private static final String TARGET_ID = "targetId";
    /**
     * 会话类型
     */
    private static final String CONV_TYPE = "convType";

    @Override
    public void onOpen() {

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        BlockTracer2.enter(17988);
        if (database != null) {
            // The UNIQUE constraint with ON CONFLICT IGNORE skips a duplicate formId, targetId and
            // convType triple instead of raising an error. The AUTOINCREMENT key is what
            // queryConvId reads back.
            String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
                    //会话ID 自增长
                    + CONV_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    //发送者ID
                    + FORM_ID + " TEXT DEFAULT '', "
                    //接收者ID
                    + TARGET_ID + " TEXT DEFAULT '', "
                    //会话类型
                    + CONV_TYPE + " INTEGER DEFAULT 0, "
                    + "UNIQUE(" + FORM_ID + "," + TARGET_ID + "," + CONV_TYPE
                    + ") ON CONFLICT IGNORE" + ");";
            database.execSQL(sql);
        }
        BlockTracer2.exit(17988);
    }

    @Override
    public void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    /**
     * 将SQL字符串字面量中的引号转义，null 原样返回
     */
    private static String escapeQuote(String value, String quote) {
        // Doubling the quote keeps it inside the literal, so a'b becomes a''b.
        return value == null ? null : value.replace(quote, quote + quote);
    }

    private String buildWhereClause(String fromId, String targetId, int convType) {
        BlockTracer2.enter(17986);
        // For fromId "u1", targetId "u2" and convType 1, this matches rows with formId 'u1' and
        // targetId 'u2', or formId 'u2' and targetId 'u1', where convType is 1. A null ID is
        // concatenated as the text null.
        String whereClause = "(((" + FORM_ID + " = '" + escapeQuote(fromId, "'") + "' and "
                + TARGET_ID + " = '" + escapeQuote(targetId, "'") + "') or ("
                + FORM_ID + " = '" + escapeQuote(targetId, "'") + "' and "
                + TARGET_ID + " = '" + escapeQuote(fromId, "'") + "')) and "
                + CONV_TYPE + " = " + convType + ")";
        BlockTracer2.exit(17986);
        return whereClause;
    }

    private int queryConvId(String fromId, String toId, int convType) {
        BlockTracer2.enter(17983);
        Cursor cursor = null;
        int convId = 0;
        try {
            cursor = (Cursor) DatabaseProvider.getSqlSession().query(TABLE_NAME, null,
                    buildWhereClause(fromId, toId, convType), null, null);
            // The method returns on the first row. The finally block still closes the cursor. If
            // there are no rows, convId stays 0.
            while (cursor.moveToNext()) {
                convId = cursor.getInt(cursor.getColumnIndex(CONV_ID));
                return convId;
            }
        } catch (Exception e) {
            // Any exception is logged here and the method falls through to return 0, which callers
            // treat as no ID.
            Logs.e(TAG, "getConvId() Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            BlockTracer2.exit(17983);
        }
        return convId;
    }

    private void insertConversation(String fromId, String toId, int convType) {
        BlockTracer2.enter(17981);
        // The insert is skipped only when both IDs are empty; a single empty ID is still stored.
        if (TextUtils.isEmpty(fromId) && TextUtils.isEmpty(toId)) {
            BlockTracer2.exit(17981);
            return;
        }
        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            // Values are wrapped in double quotes with any inner double quotes doubled. OR IGNORE
            // leaves an existing identical row untouched.
            String sql = "INSERT OR IGNORE INTO " + TABLE_NAME
                    + " (" + FORM_ID + "," + TARGET_ID + "," + CONV_TYPE + ")"
                    + " VALUES( \"" + escapeQuote(fromId, "\"") + "\",\"" + escapeQuote(toId, "\"") + "\","
                    + convType + ")";
            DatabaseProvider.getSqlSession().execSQL2(sql);
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception sqle) {
            Logs.e(TAG, "saveMessages() Exception: " + sqle.getMessage());
        } finally {
            // endTransaction runs in finally, so the transaction is closed even after an
            // exception.
            DatabaseProvider.getSqlSession().endTransaction();
            BlockTracer2.exit(17981);
        }
    }

    /**
     * 通过发送者ID接收者ID、聊天类型查询是否存在会话ID，不存在则创建
     * @param fromId 发送者ID
     * @param toId 接收者ID
     * @param convType 聊天类型 单聊、群组
     * @return 会话ID，失败时为0
     */
    public int getOrCreateConvId(String fromId, String toId, int convType) {
        BlockTracer2.enter(17991);
        int convId = queryConvId(fromId, toId, convType);
        // Any positive value means a row already exists, so no insert is needed.
        if (convId > 0) {
            BlockTracer2.exit(17991);
            return convId;
        }

        insertConversation(fromId, toId, convType);
        // The second lookup reads the ID the insert produced, or the row an ignored insert
        // collided with. It returns 0 if the insert failed.
        convId = queryConvId(fromId, toId, convType);
        BlockTracer2.exit(17991);
        return convId;
    }
}
