/*
 * Persists chat messages in one SQLite table named message: it defines the table's schema, indexes
 * and step-by-step column upgrades, and converts between IM5Message objects and rows. Write paths
 * build ContentValues from a message and go through DatabaseProvider.getSqlSession(). Full-row
 * reads turn rows back into messages with cursorToMessage, so the columns written and the columns
 * read must stay in step. Conversations are addressed by a numeric convId from ConvIdService, and
 * most deletes are soft: they set the mark column to MARK_DELETED, and list queries filter on mark
 * values. Batch saves run in one transaction and check each message against stored rows by seq,
 * localMsgId or server id before inserting it.
 */
package com.zentezo.im5.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import android.database.sqlite.SQLiteDatabase;
import com.google.gson.Gson;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.conversation.ConvIdService;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.db.TableSchema;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgDirection;
import com.zentezo.im5.sdk.message.MsgHistoryFlag;
import com.zentezo.im5.sdk.message.ReceiptFlag;
import com.zentezo.im5.sdk.message.ReceiptStatus;
import com.zentezo.im5.sdk.message.model.IM5ImageMessage;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;
import com.zentezo.im5.sdk.message.model.MediaMessageContent;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.profile.UserInfo;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TableSchema. Its onCreate and onUpgrade2 hooks receive a raw SQLiteDatabase, while the
 * data methods below ignore that handle and go through DatabaseProvider.getSqlSession() instead.
 */
public class MessageStorage extends TableSchema {

    private static final String TAG = "IM5.MessageStorage";
    private static final String TABLE_NAME = "message";
    /**
     * Column names are shared by the CREATE statement, the upgrade steps, every ContentValues
     * write and cursorToMessage. Changing one string changes the physical column name, so rows in
     * databases created earlier would no longer be found under it.
     */
    private static final String MSG_ID = "msgId";
    private static final String MSG_SVR_ID = "msgSvrId";
    private static final String TYPE = "type";
    private static final String CONVERSATION_TYPE = "conversationtype";
    private static final String STATUS = "status";
    private static final String MESSAGE_DIRECTION = "getMessageDirection";
    private static final String CREATE_TIME = "createTime";
    private static final String TARGET_ID = "targetId";
    private static final String FROM_ID = "fromId";
    private static final String CONTENT = "content";
    private static final String LOCAL_PATH = "localPath";
    private static final String MSG_SEQ = "msgSeq";
    private static final String IS_LOCAL = "isLocal";
    private static final String LOCAL_MSG_ID = "localMsgId";
    private static final String MARK = "mark";
    private static final String USER_INFO = "userInfo";
    private static final String UPLOAD_ID = "uploadId";
    private static final String FLAG = "flag";
    private static final String CONV_ID = "convId";
    private static final String LOCAL_EXTRA = "localExtra";
    private static final String EXTRA = "extra";
    private static final String PUSH_CONTENT = "pushContent";
    private static final String PUSH_PAYLOAD = "pushPayLoad";
    // 回执标记与回执状态按位合并存储在同一列
    private static final String RECEIPT_STATUS = "receiptStatus";
    private static final String UPDATE_TIME = "updateTime";
    private static final String HISTORY_FLAG = "historyFlag";

    /**
     * ZERO_VALUE is the historyFlag written when a message carries no history flag.
     */
    private static final int ZERO_VALUE = 0;
    private static final int ONE_VALUE = 1;

    /**
     * Mark values are compared as whole integers in the IN(...) filters below, not as bits. The
     * exception is updateLocalExtra3, which tests mark & 0x4; with these values 4, 5, 6 and 7 all
     * have that bit set, so recalled, locked and pinned rows fail that test as well as deleted
     * ones.
     */
    private int MARK_VISIBLE = 0x0003;               // 消息标记“可见，即是显示”
    private int MARK_NONE = 0x0000;                 // 消息标记“无”
    private int MARK_READ = 0x0001;                 // 消息标记“已读”
    private int MARK_HIDDEN = 0x0002;               // 消息标记“隐藏”
    private int MARK_DELETED = 0x0004;              // 消息标记“本地已删除”
    private int MARK_RECALLED = 0x0005;             // 消息标记“撤回”
    private int MARK_LOCKED = 0X0006;               // 消息标记“锁定”
    private int MARK_PINNED = 0x0007;               // 消息标记“置顶”


    /**
     * Creates the table and all indexes on a fresh database; a null handle skips both. Every
     * column that onUpgrade2 adds also appears here, so an upgraded table and a freshly created
     * one end up with the same column names.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        BlockTracer2.enter(35042);
        String createMessageSql = "";
        if (db != null) {
            // Most text columns default to an empty string and the counters to 0, so rows inserted
            // without those keys read back as '' or 0. localPath, msgSeq, type, status, flag and
            // createTime have no default.
            createMessageSql = "CREATE TABLE IF NOT EXISTS message ( " +
                    MSG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    MSG_SVR_ID + " TEXT DEFAULT '', " +
                    TYPE + " INT, " +
                    CONV_ID + " INTEGER DEFAULT '0'," +
                    CONVERSATION_TYPE + " INT, " +
                    STATUS + " INT, " +
                    MESSAGE_DIRECTION + " INT, " +
                    CREATE_TIME + " INTEGER, " +
                    TARGET_ID + " TEXT, " +
                    FROM_ID + " TEXT, " +
                    CONTENT + " TEXT, " +
                    LOCAL_PATH + " TEXT, " +
                    MSG_SEQ + " INTEGER , " +
                    IS_LOCAL + " INTEGER DEFAULT '0', " +
                    MARK + " INTEGER DEFAULT '0', " +
                    USER_INFO + " TEXT DEFAULT '', " +
                    UPLOAD_ID + " TEXT DEFAULT '', " +
                    LOCAL_EXTRA + " TEXT DEFAULT '', " +
                    LOCAL_MSG_ID + " TEXT DEFAULT '', " +
                    EXTRA + " TEXT DEFAULT '', " +
                    FLAG + " INT, " +
                    PUSH_CONTENT + " TEXT DEFAULT '', " +
                    PUSH_PAYLOAD + " TEXT DEFAULT '', " +
                    RECEIPT_STATUS + " INTEGER DEFAULT '0', " +
                    UPDATE_TIME + " INTEGER DEFAULT '0', " +
                    HISTORY_FLAG + " INTEGER DEFAULT '0' );";
            db.execSQL(createMessageSql);
            // Indexes come after the table because each one references its columns.
            createIndexes(db);
        }
        BlockTracer2.exit(35042);
    }

    /**
     * Builds one CREATE INDEX IF NOT EXISTS statement per lookup pattern, so the method can run
     * again on a table that already has them. The composite (convId, mark, createTime) and
     * (convId, mark, msgSeq) indexes fit the queries that filter a conversation by mark and sort
     * by time or seq.
     */
    private void createIndexes(SQLiteDatabase db) {
        BlockTracer2.enter(35034);
        List<String> indexSqlList = new ArrayList<>();
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_convid ON " + TABLE_NAME + " (" + CONV_ID + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_isdeleted_createtime ON " + TABLE_NAME + " (" + MARK + "," + CREATE_TIME + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_msgseq ON " + TABLE_NAME + " (" + MSG_SEQ + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_msgid ON " + TABLE_NAME + " (" + MSG_ID + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_convid_msgid ON " + TABLE_NAME + " (" + CONV_ID + "," + MSG_ID + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_convid_isdeleted ON " + TABLE_NAME + " (" + CONV_ID + "," + MARK + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_convid_createtime ON " + TABLE_NAME + " (" + CONV_ID + "," + CREATE_TIME + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_convid_msgseq ON " + TABLE_NAME + " (" + CONV_ID + "," + MSG_SEQ + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_convid_isdeleted_createtime ON " + TABLE_NAME + " (" + CONV_ID + "," + MARK + "," + CREATE_TIME + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_convid_isdeleted_msgseq ON " + TABLE_NAME + " (" + CONV_ID + "," + MARK + "," + MSG_SEQ + ");");
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_createtime ON " + TABLE_NAME + " (" + CREATE_TIME + ");");
        // index_msgSvrId serves the server-id lookups used when checking for duplicates and
        // handling recalls. onUpgrade2 adds the same index to tables created before it existed.
        indexSqlList.add("CREATE INDEX  IF NOT EXISTS index_msgSvrId ON " + TABLE_NAME + " (" + MSG_SVR_ID + ");");
        for (String indexSql : indexSqlList) {
            db.execSQL(indexSql);
        }
        BlockTracer2.exit(35034);
    }

    /**
     * Applies column additions cumulatively. The cases have no break until the last, so control
     * enters at the case for oldVersion and falls through every later step. For example,
     * oldVersion 6 adds receiptStatus, the msgSvrId index, updateTime and historyFlag, while
     * oldVersion 1 runs every step. newVersion is never read, and an oldVersion outside 1 to 9
     * changes nothing.
     */
    @Override
    public void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        BlockTracer2.enter(35043);
        switch (oldVersion) {
            case 1:
                String alterLocalMsgId = "alter table " + TABLE_NAME + " add COLUMN " + LOCAL_MSG_ID + " text '" + "'";
                db.execSQL(alterLocalMsgId);
                Logs.d(TAG, "onUpgrade() add column " + LOCAL_MSG_ID);

            case 2:
                String alterExtra = "alter table " + TABLE_NAME + " add COLUMN " + EXTRA + " text '" + "'";
                db.execSQL(alterExtra);
                Logs.d(TAG, "onUpgrade() add column " + EXTRA);

            // Case 3 has no body of its own, so versions 3 and 4 both start by adding the two push
            // columns; the paired cases 5/6 and 7/8 below work the same way.
            case 3:
            case 4:
                String alterPushContent = "alter table " + TABLE_NAME + " add COLUMN " + PUSH_CONTENT + " text DEFAULT '" + "'";
                db.execSQL(alterPushContent);

                String alterPushPayLoad = "alter table " + TABLE_NAME + " add COLUMN " + PUSH_PAYLOAD + " text DEFAULT '" + "'";
                db.execSQL(alterPushPayLoad);

                Logs.d(TAG, " alter " + PUSH_CONTENT + " and " + PUSH_PAYLOAD);

            case 5:
            case 6:
                String alterReceiptStatus = "alter table " + TABLE_NAME + " add COLUMN " + RECEIPT_STATUS + " INTEGER DEFAULT '" + "0'";
                db.execSQL(alterReceiptStatus);
                Logs.d(TAG, "onUpgrade(): alter " + RECEIPT_STATUS);

                // Uses IF NOT EXISTS like createIndexes, so the statement does not fail if the
                // index is already present.
                String INDEX_MSGSVRID_SQL = "CREATE INDEX  IF NOT EXISTS index_msgSvrId ON " + TABLE_NAME + " (" + MSG_SVR_ID + ");";
                db.execSQL(INDEX_MSGSVRID_SQL);
                Logs.d(TAG, "onUpgrade(): create index index_msgSvrId");
            case 7:
            case 8:
                String alterUpdateTime = "alter table " + TABLE_NAME + " add COLUMN " + UPDATE_TIME + " INTEGER DEFAULT '" + "0'";
                db.execSQL(alterUpdateTime);
                Logs.d(TAG, "onUpgrade(): alter " + UPDATE_TIME);
            case 9:
                String alterHistoryFlag = "alter table " + TABLE_NAME + " add COLUMN " + HISTORY_FLAG + " INTEGER DEFAULT '" + "0'";
                db.execSQL(alterHistoryFlag);
                Logs.d(TAG, "onUpgrade(): alter " + HISTORY_FLAG);
                // The only break in the switch: every earlier case falls through to here.
                break;
        }
        BlockTracer2.exit(35043);
    }

    @Override
    public void onOpen() {

    }

    /**
     * Loads the row whose local primary key equals msgId. msgId is the AUTOINCREMENT key, so at
     * most one row matches. Returns null when no row matches or when the query throws, in which
     * case the exception is logged.
     */
    public IM5Message getMessageByMsgId(long msgId) {
        BlockTracer2.enter(35060);
        Cursor cursor = null;
        IM5Message msg = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, MSG_ID + " = " + msgId,
                    null, null);
            while (cursor.moveToNext()) {
                msg = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            Logs.e(TAG, "getMessage() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35060);
        return msg;
    }

    /**
     * Finds a row by server message id. The loop overwrites msg on each row, so if several rows
     * share the id, the last one the cursor yields is returned. Null means no row or a logged
     * failure. saveMessagesNotify and insertMessages use the result to choose between insert and
     * update.
     */
    public IM5Message getMessageBySvrId(long serMsgId) {
        BlockTracer2.enter(35062);
        Cursor cursor = null;
        IM5Message msg = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, MSG_SVR_ID + " = " + serMsgId,
                    null, null);
            while (cursor.moveToNext()) {
                msg = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            Logs.e(TAG, "getMessage() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35062);
        return msg;
    }

    /**
     * Returns the newest message in the conversation created strictly before timeStamp, or null.
     * The convId is computed from targetId and recvId in that order. Example: rows at 100, 200 and
     * 300 with timeStamp 300 give the row at 200.
     */
    public IM5Message getMessageByTime(int conversationType, String targetId, String recvId, long timeStamp) {
        BlockTracer2.enter(35066);
        IM5Message msg = null;
        Cursor cursor = null;
        String sql = CONV_ID + " = " + getConvId(targetId, recvId, conversationType) +
                " and " + CREATE_TIME + " < " + timeStamp + " order by " + CREATE_TIME + " DESC " + " limit 1";
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, sql, null, null);
            if (cursor.moveToFirst()) {
                msg = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            Logs.e(TAG, "getMsgByTime() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35066);
        return msg;
    }

    /**
     * Same as saveMessagesNotify with no filter list; messageList is still rewritten in place to
     * hold only the messages that were kept.
     */
    public boolean saveMessages2(List<IM5Message> messageList) {
        BlockTracer2.enter(35045);
        boolean result = saveMessagesNotify(messageList, null);
        BlockTracer2.exit(35045);
        return result;
    }

    /**
     * Saves a batch in one transaction, checking each message against stored rows. On success it
     * replaces the contents of messageList with the messages the caller should act on. filterList,
     * when non-null, collects only messages that were newly inserted or that overwrote a stored
     * row, never duplicates. Null or empty input returns false without touching the database. An
     * exception returns false with messageList unchanged, though filterList may already hold
     * entries added before the failure.
     */
    public boolean saveMessagesNotify(List<IM5Message> messageList, List<IMessage> filterList) {
        BlockTracer2.enter(35046);
        if (messageList == null || messageList.size() < 1) {
            BlockTracer2.exit(35046);
            return false;
        }
        List<IM5Message> temMsgs = new ArrayList<>();
        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            for (IM5Message message : messageList) {
                // First check: a stored row with the same seq or localMsgId (see
                // findDuplicateMessage). A hit gives the incoming object the stored msgId and
                // never writes its content.
                IM5Message localMsg = findDuplicateMessage(message);
                if (localMsg != null) {
                    message.setMsgId(localMsg.getMsgId());
                    // A stored TEMP copy is promoted to NORMAL in the database, keyed by server
                    // id, and the message is reported once. Any other duplicate is reported only
                    // if it asks to notify the app; otherwise it is dropped from the returned
                    // list.
                    if (localMsg.getHistoryFlag().getValue() == MsgHistoryFlag.TEMP.getValue()) {
                        MsgHistoryFlag newFlag = MsgHistoryFlag.NORMAL;
                        localMsg.setHistoryFlag(newFlag);
                        updateHistoryFlag(message.getSvrMsgId(), newFlag.getValue());
                        temMsgs.add(message);
                    } else if (message.isNotifyApp()) {
                        temMsgs.add(message);
                    }
                    continue;
                }

                // Second check, by server id, for messages the first check did not match. A stored
                // row with seq 0 is overwritten with the incoming data and keeps its msgId. A
                // stored row with a non-zero seq makes the incoming message drop out silently.
                IM5Message msgBySvr = getMessageBySvrId(message.getSvrMsgId());
                if (msgBySvr != null) {
                    Logs.i(TAG, "handleReCallMessage msgBySvr seq = " + msgBySvr.getSeq() + " messageType " + msgBySvr.getMsgType());
                    if (msgBySvr.getSeq() == 0) {
                        message.setMsgId(msgBySvr.getMsgId());
                        updateRecallMessage3(message);
                        temMsgs.add(message);
                        if (filterList != null) {
                            filterList.add(message);
                        }
                    }
                } else {

                    // No stored match, so insert runs and its return value becomes the message's
                    // msgId.
                    long row = insert(message);
                    message.setMsgId(row);
                    Logs.i(TAG, "saveMessages row=" + row + ", msg.seq=" + message.getSeq());
                    temMsgs.add(message);
                    if (filterList != null) {
                        filterList.add(message);
                    }
                }
            }
            // Reached only after every message was processed. An exception skips it, so
            // endTransaction in the finally block closes the transaction without marking it
            // successful.
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(TAG, "saveMessages() Exception: " + e.getMessage());
            BlockTracer2.exit(35046);
            return false;
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();
        }
        // The list is rewritten only after the transaction has ended, and the kept messages stay
        // in their input order.
        messageList.clear();
        messageList.addAll(temMsgs);
        BlockTracer2.exit(35046);
        return true;
    }

    /**
     * Inserts a message as a new row with a plain insert and returns the new msgId, or 0 for a
     * null message. Unlike insert, it stores the message's own direction (SEND when unset), the
     * upload id and the push fields, and it encodes image content with encodeNoBase64.
     * getConversationType() must be non-null, since convId is computed from its value.
     */
    public long insertNewMessage(IM5Message message) {
        BlockTracer2.enter(35044);
        ContentValues cv = new ContentValues();
        long msgId = 0;
        if (message == null) {
            BlockTracer2.exit(35044);
            return msgId;
        }
        cv.put(TARGET_ID, message.getTargetId());
        cv.put(FROM_ID, message.getFromId());
        cv.put(TYPE, message.getMsgType());
        cv.put(CONV_ID, getConvId(message.getFromId(), message.getTargetId(), message.getConversationType().getValue()));
        String messContent = "";
        // Image content is stored via encodeNoBase64 and all other content via encode; null
        // content stores an empty string. cursorToMessage passes the stored text to
        // IM5MsgUtils.decode together with the message type.
        if (message.getContent() instanceof IM5ImageMessage) {
            if (message.getContent() != null) {
                messContent = ((IM5ImageMessage) (message.getContent())).encodeNoBase64();
            }
        } else {
            if (message.getContent() != null) {
                messContent = message.getContent().encode();
            }
        }
        cv.put(CONTENT, messContent);
        cv.put(CREATE_TIME, message.getCreateTime());
        cv.put(STATUS, message.getStatus().getValue());
        cv.put(MSG_SEQ, message.getSeq());
        cv.put(MSG_SVR_ID, message.getSerMsgId());
        cv.put(MESSAGE_DIRECTION, message.getMessageDirection() == null ? MsgDirection.SEND.getValue() : message.getMessageDirection().getValue());
        cv.put(IS_LOCAL, message.isLocal());
        cv.put(MARK, message.getIsDeleted());
        cv.put(LOCAL_EXTRA, message.getLocalExtra());
        cv.put(UPLOAD_ID, message.getUploadId());
        String localPath = "";
        // localPath is written only for media content. For other content the key is absent, so the
        // column stays NULL, since the schema gives it no default.
        if (message.getContent() instanceof MediaMessageContent) {
            if (message.getContent() != null) {
                localPath = ((MediaMessageContent) (message.getContent())).getLocalPath();
            }
            cv.put(LOCAL_PATH, localPath);
        }
        if (message.getConversationType() != null) {
            cv.put(CONVERSATION_TYPE, message.getConversationType().getValue());
        }
        // UserInfo is stored as a JSON string (empty for null) and read back by
        // IM5MsgUtils.str2UserInfo in cursorToMessage.
        cv.put(USER_INFO, userInfoToString(message.getUserInfo()));
        cv.put(LOCAL_MSG_ID, message.getLocalMsgId());
        cv.put(EXTRA, message.getExtra());
        cv.put(PUSH_CONTENT, message.getPushContent());
        cv.put(PUSH_PAYLOAD, message.getPushPayLoad());
        // Receipt flag and receipt status share one column as a bitwise OR, each treated as 0 when
        // null; for example, values 4 and 1 would store 5. cursorToMessage hands the combined
        // integer to both ReceiptFlag.setValue and ReceiptStatus.setValue.
        int receiptFlag = message.getReceiptFlag() == null ? 0 : message.getReceiptFlag().getValue();
        int receiptStatus = message.getReceiptStatus() == null ? 0 : message.getReceiptStatus().getValue();
        cv.put(RECEIPT_STATUS, (receiptFlag | receiptStatus));
        cv.put(UPDATE_TIME, message.getUpdateTime());
        cv.put(HISTORY_FLAG, message.getHistoryFlag() != null ? message.getHistoryFlag().getValue() : ZERO_VALUE);
        msgId = DatabaseProvider.getSqlSession().insert(TABLE_NAME, null, cv);
        Logs.d(TAG, "saveMessage() index=" + msgId);
        BlockTracer2.exit(35044);
        return msgId;
    }

    /**
     * Writes a message through insertOrReplace and returns that call's result, or 0 for a null
     * message. Direction comes from fromId via IM5MsgUtils.getMessageDirection rather than from
     * the message, and content always uses encode. uploadId, pushContent and pushPayLoad are not
     * written, so on a new row those columns keep their empty defaults. saveMessagesNotify and
     * insertMessages call it for messages with no stored match.
     */
    public long insert(IM5Message message) {
        BlockTracer2.enter(35035);
        if (message == null) {
            BlockTracer2.exit(35035);
            return 0;
        }
        ContentValues cv = new ContentValues();
        cv.put(MSG_SVR_ID, message.getSerMsgId());
        cv.put(TYPE, message.getMsgType());
        // getStatus() and getConversationType() are dereferenced directly, so both must be
        // non-null here.
        cv.put(STATUS, message.getStatus().getValue());
        cv.put(CREATE_TIME, message.getCreateTime());
        cv.put(FROM_ID, message.getFromId());
        cv.put(TARGET_ID, message.getTargetId());
        String messContent = "";
        if (message.getContent() != null) {
            messContent = message.getContent().encode();
        }
        cv.put(CONTENT, messContent);
        cv.put(MSG_SEQ, message.getSeq());
        cv.put(MESSAGE_DIRECTION, IM5MsgUtils.getMessageDirection(message.getFromId()).getValue());
        cv.put(MARK, message.getIsDeleted());
        cv.put(CONVERSATION_TYPE, message.getConversationType().getValue());
        // convId is keyed with fromId first and targetId second, the same order insertNewMessage
        // and updateRecallMessage3 use.
        cv.put(CONV_ID, getConvId(message.getFromId(), message.getTargetId(), message.getConversationType().getValue()));
        String localPath = "";
        if (message.getContent() instanceof MediaMessageContent) {
            if (message.getContent() != null) {
                localPath = ((MediaMessageContent) (message.getContent())).getLocalPath();
            }
            cv.put(LOCAL_PATH, localPath);
        }
        cv.put(LOCAL_EXTRA, message.getLocalExtra());
        cv.put(USER_INFO, userInfoToString(message.getUserInfo()));
        cv.put(EXTRA, message.getExtra());
        cv.put(LOCAL_MSG_ID, message.getLocalMsgId());
        cv.put(IS_LOCAL, message.getIsLocal());
        int receiptFlag = message.getReceiptFlag() == null ? 0 : message.getReceiptFlag().getValue();
        int receiptStatus = message.getReceiptStatus() == null ? 0 : message.getReceiptStatus().getValue();
        cv.put(RECEIPT_STATUS, (receiptFlag | receiptStatus));
        cv.put(UPDATE_TIME, message.getUpdateTime());
        cv.put(HISTORY_FLAG, message.getHistoryFlag() != null ? message.getHistoryFlag().getValue() : ZERO_VALUE);
        long res = DatabaseProvider.getSqlSession().insertOrReplace(TABLE_NAME, null, cv);
        BlockTracer2.exit(35035);
        return res;
    }

    /**
     * Soft-deletes messages by local id within one conversation by setting mark to MARK_DELETED;
     * the rows stay in the table. Returns the messages as read before the update, or null for
     * empty input or any exception. A msgId that exists but belongs to another convId is still in
     * the returned list, though the update touches no row; the per-id row count appears only in
     * the log.
     */
    public List deleteMessages(int conversationType, String targetId, String recvId, long[] msgIds) {
        BlockTracer2.enter(35063);
        if (msgIds == null || msgIds.length <= 0) {
            BlockTracer2.exit(35063);
            return null;
        }
        List<IM5Message> delMessages = new ArrayList<>();
        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            for (int i = 0; i < msgIds.length; i++) {
                // The row is read before its update, so the returned copy still carries its
                // previous mark.
                IM5Message message = getMessageByMsgId(msgIds[i]);
                if (message != null) {
                    delMessages.add(message);
                }
                String where = CONV_ID + " = " + getConvId(targetId, recvId, conversationType) + " and " +
                        MSG_ID + " = " + msgIds[i];
                ContentValues contentValues = new ContentValues();
                contentValues.put(MARK, MARK_DELETED);
                int index = DatabaseProvider.getSqlSession().update(TABLE_NAME, contentValues, where, null);
                Logs.i(TAG, "deleteMsgs() row=" + index + ", msgId=" + (message == null ? 0 : message.getMsgId()));
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(TAG, "deleteMsgs() Exception: " + e.getMessage());
            return null;
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();
            // Here BlockTracer2.exit sits in finally, so both the normal return and the exception
            // return pass through it once.
            BlockTracer2.exit(35063);
        }
        return delMessages;
    }

    /**
     * Batch insert that checks for duplicates only by server id, in one transaction. When a row
     * with the same server id exists, the stored copy replaces the caller's object in messageList,
     * so callers see stored fields rather than incoming ones. Otherwise the message is inserted
     * and given the new msgId. Null or empty input, or any exception, returns false and leaves the
     * list unchanged.
     */
    public boolean insertMessages(List<IM5Message> messageList) {
        BlockTracer2.enter(35048);
        if (messageList == null || messageList.size() == 0) {
            BlockTracer2.exit(35048);
            return false;
        }
        List<IM5Message> temMsgs = new ArrayList<>();
        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            for (IM5Message msg : messageList) {
                IM5Message message = getMessageBySvrId(msg.getSvrMsgId());
                if (message != null) {
                    temMsgs.add(message);
                } else {
                    long id = insert(msg);
                    msg.setMsgId(id);
                    temMsgs.add(msg);
                }
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(TAG, "saveMessages() Exception: " + e.getMessage());
            BlockTracer2.exit(35048);
            return false;
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();
        }
        messageList.clear();
        messageList.addAll(temMsgs);
        BlockTracer2.exit(35048);
        return true;
    }

    /**
     * Partially updates the row with the message's msgId. Status is always written and isLocal is
     * always reset to 0. createTime, updateTime, seq, server id, local extra and content are
     * written only when non-zero or non-empty, so zero or empty values never erase stored ones.
     * Example: a message with seq 0 and createTime 1700 updates createTime but keeps the stored
     * seq.
     */
    public void updateMessageStatus(IM5Message message) {
        BlockTracer2.enter(35049);
        if (message == null) {
            BlockTracer2.exit(35049);
            return;
        }
        ContentValues contentValue = new ContentValues();
        contentValue.put(STATUS, message.getStatus().getValue());
        if (message.getCreateTime() != 0) {
            contentValue.put(CREATE_TIME, message.getCreateTime());
        }
        if (message.getUpdateTime() != 0) {
            contentValue.put(UPDATE_TIME, message.getUpdateTime());
        }
        // Emptiness is judged on encode() even for images, but an image's stored text comes from
        // encodeNoBase64, matching insertNewMessage.
        if (message.getContent() != null && !TextUtils.isEmpty(message.getContent().encode())) {
            String messContent = "";
            if ((message.getContent() instanceof IM5ImageMessage)) {
                IM5ImageMessage imageMessageContent = (IM5ImageMessage) (message.getContent());
                messContent = imageMessageContent.encodeNoBase64();
            } else {
                messContent = message.getContent().encode();
            }
            contentValue.put(CONTENT, messContent);
        }
        if (!TextUtils.isEmpty(message.getLocalExtra())) {
            contentValue.put(LOCAL_EXTRA, message.getLocalExtra());
        }
        if (!TextUtils.isEmpty(message.getSerMsgId())) {
            contentValue.put(MSG_SVR_ID, message.getSerMsgId());
        }
        if (message.getSeq() != 0) {
            contentValue.put(MSG_SEQ, message.getSeq());
        }
        // Any status update marks the row as not local-only. That brings it back into the
        // seq-based lookups in findDuplicateMessage and getSeqsAfter, which exclude isLocal = 1.
        contentValue.put(IS_LOCAL, 0);
        String where = MSG_ID + "=" + message.getMsgId();
        DatabaseProvider.getSqlSession().update(TABLE_NAME, contentValue, where, null);
        BlockTracer2.exit(35049);
    }

    /**
     * Sets historyFlag on every row with this server id and returns how many rows changed; 0 means
     * no row had that id.
     */
    public int updateHistoryFlag(long serMsgId, int historyFlag) {
        BlockTracer2.enter(35051);
        ContentValues cv = new ContentValues();
        cv.put(HISTORY_FLAG, historyFlag);
        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, cv, MSG_SVR_ID + "=" + serMsgId, null);
        Logs.i(TAG, "updateMsgHistoryFlag() result=" + result + ", serMsgId=" + serMsgId + ", values: " + cv.toString());
        BlockTracer2.exit(35051);
        return result;
    }

    /**
     * Overwrites every writable column of the rows whose server id equals the message's, using the
     * same value mapping as insertNewMessage. The stored row therefore takes the incoming seq,
     * content, mark and receipt bits. Rows are matched by the bound server id only, not by msgId
     * or conversation. saveMessagesNotify calls it when a stored row with that server id has seq
     * 0.
     */
    public void updateRecallMessage3(IM5Message message) {
        BlockTracer2.enter(35050);
        if (message == null) {
            BlockTracer2.exit(35050);
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(TARGET_ID, message.getTargetId());
        cv.put(FROM_ID, message.getFromId());
        cv.put(TYPE, message.getMsgType());
        cv.put(CONV_ID, getConvId(message.getFromId(), message.getTargetId(), message.getConversationType().getValue()));
        String messContent = "";
        if (message.getContent() instanceof IM5ImageMessage) {
            if (message.getContent() != null) {
                messContent = ((IM5ImageMessage) (message.getContent())).encodeNoBase64();
            }
        } else {
            if (message.getContent() != null) {
                messContent = message.getContent().encode();
            }
        }
        cv.put(CONTENT, messContent);
        cv.put(CREATE_TIME, message.getCreateTime());
        cv.put(STATUS, message.getStatus().getValue());
        cv.put(MSG_SEQ, message.getSeq());
        cv.put(MSG_SVR_ID, message.getSerMsgId());
        cv.put(MESSAGE_DIRECTION, message.getMessageDirection() == null ? MsgDirection.SEND.getValue() : message.getMessageDirection().getValue());
        cv.put(IS_LOCAL, message.isLocal());
        cv.put(MARK, message.getIsDeleted());
        cv.put(LOCAL_EXTRA, message.getLocalExtra());
        cv.put(UPLOAD_ID, message.getUploadId());
        String localPath = "";
        // For non-media content LOCAL_PATH is left out of the update, so any stored path stays as
        // it was.
        if (message.getContent() instanceof MediaMessageContent) {
            if (message.getContent() != null) {
                localPath = ((MediaMessageContent) (message.getContent())).getLocalPath();
            }
            cv.put(LOCAL_PATH, localPath);
        }
        if (message.getConversationType() != null) {
            cv.put(CONVERSATION_TYPE, message.getConversationType().getValue());
        }
        cv.put(USER_INFO, userInfoToString(message.getUserInfo()));
        cv.put(LOCAL_MSG_ID, message.getLocalMsgId());
        cv.put(EXTRA, message.getExtra());
        cv.put(PUSH_CONTENT, message.getPushContent());
        cv.put(PUSH_PAYLOAD, message.getPushPayLoad());
        int receiptFlag = message.getReceiptFlag() == null ? 0 : message.getReceiptFlag().getValue();
        int receiptStatus = message.getReceiptStatus() == null ? 0 : message.getReceiptStatus().getValue();
        cv.put(RECEIPT_STATUS, (receiptFlag | receiptStatus));
        cv.put(UPDATE_TIME, message.getUpdateTime());
        cv.put(HISTORY_FLAG, message.getHistoryFlag() != null ? message.getHistoryFlag().getValue() : ZERO_VALUE);
        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, cv, MSG_SVR_ID + "=?",
                new String[]{message.getSerMsgId()});
        Logs.i(TAG, "updateRecallMessage() result=" + result);
        BlockTracer2.exit(35050);
    }

    /**
     * Removes every message in every conversation with a hard DELETE, unlike the mark-based
     * deletes elsewhere. Resetting the table's row in sqlite_sequence restarts SQLite's
     * AUTOINCREMENT counter, so with the table then empty the next insert gets msgId 1.
     */
    public void clearMessages() {
        BlockTracer2.enter(35075);
        String realTableName = "message";
        String sqliteSequenceSql = "UPDATE sqlite_sequence SET seq = 0 WHERE name = '" + realTableName + "';";
        DatabaseProvider.getSqlSession().execSQL2(sqliteSequenceSql);
        String sql = "DELETE FROM " + realTableName;
        DatabaseProvider.getSqlSession().execSQL2(sql);
        BlockTracer2.exit(35075);
    }

    /**
     * Returns {msgId, msgSeq} for the first row with this server id, or {0, 0} when none exists or
     * the query fails. The element order differs from getSeqAndTime4, which returns {seq,
     * createTime}.
     */
    public long[] getMsgIdAndSeq(String svrMsgId) {
        BlockTracer2.enter(35072);
        long[] result = new long[2];
        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{MSG_ID, MSG_SEQ},
                    MSG_SVR_ID + "=?", new String[]{svrMsgId}, null);
            if (cursor.moveToFirst()) {
                result[0] = cursor.getLong(cursor.getColumnIndex(MSG_ID));
                result[1] = cursor.getLong(cursor.getColumnIndex(MSG_SEQ));
            }
            Logs.i(TAG, "getMsgId() result=" + Arrays.toString(result));
        } catch (Exception e) {
            Logs.e(TAG, "getMsgId() Exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35072);
        return result;
    }

    /**
     * Raises the receipt column for each server id but never lowers it: a row is updated only when
     * its stored value is below status. Example: stored 1 with status 3 becomes 3; stored 3 with
     * status 2 stays 3. The whole combined column is replaced by status, so any flag bits OR-ed in
     * at insert are replaced too. msgSvrIds must be non-null, and each id is its own update with
     * no transaction.
     */
    public void updateReceiptStatus2(List<String> msgSvrIds, int status) {
        BlockTracer2.enter(35074);
        for (String svrMsgId : msgSvrIds) {
            ContentValues cv = new ContentValues();
            cv.put(RECEIPT_STATUS, status);
            int row = DatabaseProvider.getSqlSession().update(TABLE_NAME, cv, MSG_SVR_ID + " = ? and "
                    + RECEIPT_STATUS + " < " + status, new String[]{svrMsgId});
            Logs.d(TAG, "updateReceiptStatus() row=" + row + ", servMsgId=" + svrMsgId + ", status=" + status);
        }
        BlockTracer2.exit(35074);
    }

    /**
     * Returns the first stored row that counts as the same message, or null if none matches or the
     * query fails (the failure is logged). A message without a seq matches only by localMsgId. A
     * message whose fromId is the current user matches either the same seq on a non-local row or
     * the same localMsgId created within the last 60000 ms. Any other message matches only the
     * same seq on a non-local row. No branch filters by convId.
     */
    public IM5Message findDuplicateMessage(IM5Message msg) {
        BlockTracer2.enter(35058);
        IM5Message dataMsg = null;
        Cursor cursor = null;
        try {
            String sql = null;
            String[] args = null;

            // Example: seq 0 with a localMsgId uses only localMsgId. Seq 0 with an empty
            // localMsgId falls through to the final branch and matches stored non-local rows whose
            // seq is 0.
            if (msg.getSeq() == 0 && !TextUtils.isEmpty(msg.getLocalMsgId())) {
                sql = LOCAL_MSG_ID + " = ?";
                args = new String[]{msg.getLocalMsgId()};
            } else if (Profile.getUserId().equals(msg.getFromId()) && !TextUtils.isEmpty(msg.getLocalMsgId())) {
                // 自己发送的消息：同时匹配最近一分钟内已存在的相同 localMsgId
                sql = "(" + MSG_SEQ + " = " + msg.getSeq() + " and " + IS_LOCAL + "!=" + 1 + ") or ("
                        + LOCAL_MSG_ID + " = ? and "
                        + CREATE_TIME + " > " + (System.currentTimeMillis() - 60000) + ");";
                // The 60000 ms window is measured from the device clock at call time against the
                // stored createTime values.
                args = new String[]{msg.getLocalMsgId()};
            } else {
                sql = MSG_SEQ + " = " + msg.getSeq() + " and " + IS_LOCAL + "!=" + 1;
            }
            Logs.d(TAG, "isSeqUnique() where=" + sql);
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, sql, args, null);
            if (cursor.moveToNext()) {
                dataMsg = cursorToMessage(cursor);
                Logs.i(TAG, "the message seq=" + dataMsg.getSeq() + " localMsgId=" + dataMsg.getLocalMsgId() + " is repeat，will be filtered out");
            }
        } catch (Exception e) {
            Logs.e(TAG, "isSeqUnique() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logs.i(TAG, " isSeqUnique() the message for seq=" + msg.getSeq() + " is exixt = " + (dataMsg != null));
        BlockTracer2.exit(35058);
        return dataMsg;
    }

    /**
     * Reads one page of visible history for a conversation with the current user; see
     * buildLocalMsgListSql for the filter and order. Returns null when loadMessageCount is 0. On
     * an exception it returns whatever rows were read before it. The read runs inside a
     * transaction that is marked successful only when the loop completes.
     */
    public ArrayList<IMessage> getLocalMessages(int conversationType, String id, long startDateTime, int loadMessageCount, boolean pullOrder) {
        BlockTracer2.enter(35055);
        Cursor cursor = null;
        if (loadMessageCount == 0) {
            BlockTracer2.exit(35055);
            return null;
        }
        ArrayList<IMessage> messageList = new ArrayList<>();
        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            StringBuilder sql = buildLocalMsgListSql(conversationType, id, startDateTime, loadMessageCount, pullOrder);
            cursor = DatabaseProvider.getSqlSession().query(sql.toString(), null);
            while (cursor.moveToNext()) {
                IM5Message message = cursorToMessage(cursor);
                messageList.add(message);
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(TAG, "getLocalMsgList() Exception: " + e.getMessage());
            BlockTracer2.exit(35055);
            return messageList;
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35055);
        return messageList;
    }

    /**
     * Same paging as getLocalMessages, except that its query also leaves out rows whose type is
     * 100. Returns null for a count of 0 and the partial list on failure.
     */
    public ArrayList<IMessage> getRangeHistoryMessages(int conversationType, String id, long startDateTime, int loadMessageCount, boolean pullOrder) {
        BlockTracer2.enter(35056);
        Cursor cursor = null;
        if (loadMessageCount == 0) {
            BlockTracer2.exit(35056);
            return null;
        }
        ArrayList<IMessage> messageList = new ArrayList<>();
        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            StringBuilder sql = buildRangeHistorySql(conversationType, id, startDateTime, loadMessageCount, pullOrder);
            cursor = DatabaseProvider.getSqlSession().query(sql.toString(), null);
            while (cursor.moveToNext()) {
                IM5Message message = cursorToMessage(cursor);
                messageList.add(message);
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(TAG, "getRangeHistoryMsgs() Exception: " + e.getMessage());
            BlockTracer2.exit(35056);
            return messageList;
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35056);
        return messageList;
    }

    /**
     * Looks up a row by local msgId and returns {msgSeq, createTime}, or {0, 0} if no row matches.
     * The page builders use element 1 as their time bound.
     */
    public long[] getSeqAndTime4(long msgId) {
        BlockTracer2.enter(35059);
        long[] result = new long[2];
        Cursor cursor = null;
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{CREATE_TIME, MSG_SEQ},
                    MSG_ID + " = " + msgId, null, null);
            while (cursor.moveToNext()) {
                result[0] = cursor.getLong(cursor.getColumnIndex(MSG_SEQ));
                result[1] = cursor.getLong(cursor.getColumnIndex(CREATE_TIME));
            }
        } catch (Exception e) {
            Logs.e(TAG, "getSeqAndTime() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logs.i(TAG, "getSeqAndTime() createTime=" + result[1] + ", msgSeq=" + result[0]);
        BlockTracer2.exit(35059);
        return result;
    }

    /**
     * Returns the seq values greater than startSeq from non-local rows across all conversations,
     * in ascending order; the ORDER BY is carried inside the selection string. The list is empty
     * when nothing matches or the query fails.
     */
    public List<Long> getSeqsAfter(long startSeq) {
        BlockTracer2.enter(35057);
        List<Long> seqList = new ArrayList<>();
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append(MSG_SEQ).append(" > ").append(startSeq).
                append(" and ").append(IS_LOCAL).append(" != ").append(1).
                append(" ORDER BY ").append(MSG_SEQ).append(" ASC ");
        try {
            cursor = DatabaseProvider.getSqlSession().query(true, TABLE_NAME, new String[]{MSG_SEQ}, sql.toString(), null, null, null, null);
            while (cursor.moveToNext()) {
                seqList.add(cursor.getLong(cursor.getColumnIndex(MSG_SEQ)));
            }
        } catch (Exception e) {
            Logs.e(TAG, "getSeqs() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logs.i(TAG, "getSeqs() start=" + startSeq + " seqs=" + new Gson().toJson(seqList));
        BlockTracer2.exit(35057);
        return seqList;
    }

    /**
     * Returns the largest createTime in the whole table. The MAX(...) expression is passed as the
     * only projected column and read at index 0. The result stays 0 if the query throws.
     */
    public long getMaxCreateTime() {
        BlockTracer2.enter(35054);
        Cursor cursor = null;
        long maxCreateTime = 0;
        StringBuilder sql = new StringBuilder();
        sql.append("MAX(").append(CREATE_TIME).append(") ");
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{sql.toString()}, null, null, null);
            while (cursor.moveToNext()) {
                maxCreateTime = cursor.getLong(0);
            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logs.d(TAG, "maxCreateTime=" + maxCreateTime);
        BlockTracer2.exit(35054);
        return maxCreateTime;
    }

    /**
     * Returns the highest msgSeq in the conversation regardless of mark, so soft-deleted and local
     * rows count. Returns 0 when the conversation has no rows or the query fails.
     */
    public long getLastMessageSeq2(int conversationType, String targetId, String recvId) {
        BlockTracer2.enter(35065);
        long lastMsgSeq = 0;
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(CONV_ID).append(" = ").append(getConvId(targetId, recvId, conversationType))
                .append(" order by ").append(MSG_SEQ).append(" DESC limit 1");
        try {
            cursor = DatabaseProvider.getSqlSession().query(sql.toString(), null);
            if (cursor.moveToFirst()) {
                lastMsgSeq = cursor.getLong(cursor.getColumnIndex(MSG_SEQ));
            } else {
                BlockTracer2.exit(35065);
                return lastMsgSeq;
            }
            Logs.d(TAG, "getLastMessageSeq() lastSeq=" + lastMsgSeq);
        } catch (Exception e) {
            Logs.e(TAG, "getLastMessageSeq() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35065);
        return lastMsgSeq;
    }

    /**
     * Returns the most recent row by createTime in the conversation whose mark is MARK_VISIBLE,
     * MARK_READ or MARK_HIDDEN; deleted, recalled, locked and pinned marks are excluded. Null when
     * none match.
     */
    public IM5Message getLastMessage(int conversationType, String targetId, String recvId) {
        BlockTracer2.enter(35064);
        IM5Message message = null;
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(CONV_ID).append(" = ").append(getConvId(targetId, recvId, conversationType))
                .append(" and ").append(MARK).append(" in(").append(MARK_VISIBLE).append(",").append(MARK_READ).append(",").append(MARK_HIDDEN).append(")")
                .append(" order by ").append(CREATE_TIME).append(" DESC limit 1");
        try {
            cursor = DatabaseProvider.getSqlSession().query(sql.toString(), null);
            while (cursor.moveToNext()) {
                message = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            Logs.e(TAG, "getLastMessageForCov() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35064);
        return message;
    }

    /**
     * Across all conversations, picks the row with the highest seq among those with createTime at
     * or before dateTime, using createTime only to break ties. Example: rows (seq 10, time 500)
     * and (seq 8, time 900) with dateTime 1000 return the seq 10 row even though it is older.
     */
    public IM5Message getMessageBeforeTime(long dateTime) {
        BlockTracer2.enter(35073);
        IM5Message message = null;
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append(CREATE_TIME).append(" <= ").append(dateTime).append(" order by ").
                append(MSG_SEQ).append(" DESC, ").append(CREATE_TIME).append(" DESC ").
                append(" limit 1");
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, sql.toString(), null, null);
            while (cursor.moveToNext()) {
                message = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            Logs.e(TAG, "getLaterMsgbyTime() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35073);
        return message;
    }

    /**
     * Returns the newest row by createTime in the conversation whose seq lies in (0, seq] and
     * whose mark is visible, hidden, pinned or locked. Rows without a seq are excluded by the
     * lower bound. The convId is built with recvId first and fromId second. Example: with seq 20,
     * stored seqs 0, 15 and 25 leave only 15 as a candidate.
     */
    public IM5Message getLaterMessageForSeq(int conversationType, String fromId, String recvId, long seq) {
        BlockTracer2.enter(35069);
        IM5Message message = null;
        Cursor cursor = null;
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(CONV_ID).append(" = ").append(getConvId(recvId, fromId, conversationType))
                .append(" and ").append(MARK).append(" in(")
                .append(MARK_VISIBLE).append(",").append(MARK_HIDDEN).append(",")
                .append(MARK_PINNED).append(",").append(MARK_LOCKED).append(")")
                .append(" and ").append(MSG_SEQ).append(" > ").append(0).append(" and ").append(MSG_SEQ).append(" <= ").append(seq)
                .append(" order by ").append(CREATE_TIME).append(" DESC ").append(" limit 1");
        try {
            cursor = DatabaseProvider.getSqlSession().query(sql.toString(), null);
            while (cursor.moveToNext()) {
                message = cursorToMessage(cursor);
            }
        } catch (Exception e) {
            Logs.e(TAG, "getLaterMsgForSeq() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35069);
        return message;
    }

    /**
     * Turns every row still in SENDING status, in any conversation, into FAILED with a single
     * update.
     */
    public void markSendingAsFailed() {
        BlockTracer2.enter(35070);
        ContentValues values = new ContentValues();
        values.put(STATUS, MessageStatus.FAILED.getValue());
        DatabaseProvider.getSqlSession().update(TABLE_NAME, values, STATUS + "=" + MessageStatus.SENDING.getValue(), null);
        BlockTracer2.exit(35070);
    }

    /**
     * Counts messages in the conversation that have a seq above msgSeq, were not sent by the
     * current user, and carry a visible, hidden, pinned or locked mark. Example: msgSeq 5 and
     * others' seqs 4, 6 and 7 give 2. The current user id is bound as a parameter. There is no try
     * block, so a query failure propagates to the caller.
     */
    public int countUnreadMessages(int conversationType, long msgSeq, String fromId, String recvId) {
        BlockTracer2.enter(35068);
        long convId = getConvId(recvId, fromId, conversationType);
        String mark = MARK + " in(" + MARK_VISIBLE + "," + MARK_HIDDEN + "," + MARK_PINNED + "," + MARK_LOCKED + ")";
        int index = 0;
        String selfId = Profile.getUserId();
        String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE " + CONV_ID + "=" + convId + " and "
                + mark + " and " + FROM_ID + "!=?" + " and " + MSG_SEQ + " > " + msgSeq;
        Cursor cursor = DatabaseProvider.getSqlSession().query(sql, new String[]{selfId});
        if (cursor.moveToFirst()) {
            index = cursor.getInt(0);
        }
        cursor.close();
        BlockTracer2.exit(35068);
        return index;
    }

    /**
     * Soft-deletes the conversation's rows created at or before createTime by setting mark to
     * MARK_DELETED, and returns the number of rows changed. Only the visible, read, pinned and
     * recalled marks are affected, so rows marked hidden (2) or locked (6) keep their mark.
     */
    public int deleteMessagesBefore(int conversationType, String targetId, String recvId, long createTime) {
        BlockTracer2.enter(35067);
        long convId = getConvId(targetId, recvId, conversationType);
        String mark = MARK + " in(" + MARK_VISIBLE + "," + MARK_READ + "," + MARK_PINNED + "," + MARK_RECALLED + ")";
        ContentValues contentValues = new ContentValues();
        contentValues.put(MARK, MARK_DELETED);
        int index = DatabaseProvider.getSqlSession().update(TABLE_NAME, contentValues, CONV_ID + " = "
                + convId + " and " + mark + " and " + CREATE_TIME + " <= " + createTime, null);
        BlockTracer2.exit(35067);
        return index;
    }

    /**
     * Writes localExtra to the row with this msgId, then, if a row changed, reads it back and
     * returns it; null when no row matched. The read-back requires mark & 4 = 0, so a row whose
     * mark is 4, 5, 6 or 7 is updated but not returned. The update and the read are separate
     * statements with no transaction.
     */
    public IM5Message updateLocalExtra3(long msgId, String localExtra) {
        BlockTracer2.enter(35071);
        Logs.d(TAG, "updateLocalExtra() msgId=" + msgId + ", localExtra=" + localExtra);
        IM5Message message = null;
        ContentValues contentValue = new ContentValues();
        contentValue.put(LOCAL_EXTRA, localExtra);

        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, contentValue, MSG_ID + "=" + msgId, null);
        Logs.d(TAG, "updateLocalExtra() update index=" + result);

        if (result > 0) {
            StringBuilder whereClause = new StringBuilder();
            whereClause.append(MSG_ID).append("=").append(msgId).append(" and ");
            whereClause.append(MARK).append("&").append(0x0004).append("=").append(0);
            Logs.d(TAG, "updateLocalExtra() where=" + whereClause.toString());

            Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, whereClause.toString(), null, null);
            if (cursor.moveToFirst()) {
                message = cursorToMessage(cursor);
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35071);
        return message;
    }

    /**
     * Builds the page query for getLocalMessages. pullOrder true walks backward (DESC, createTime
     * below the bound) and false walks forward (ASC, above it); when startDateTime is 0 the
     * comparison includes the bound. The bound is the createTime of the row whose msgId equals
     * startDateTime, or Long.MAX_VALUE when no such row exists. Only rows with historyFlag NORMAL
     * and a visible, read, pinned or recalled mark are returned, at most loadMessageCount of them.
     */
    private StringBuilder buildLocalMsgListSql(int conversationType, String id, long startDateTime, int loadMessageCount, boolean pullOrder) {
        BlockTracer2.enter(35036);
        String orderString = "ASC";
        String compareString = null;
        if (pullOrder) {
            orderString = "DESC";
            compareString = startDateTime == 0 ? " <= " : " < ";
        } else {
            compareString = startDateTime == 0 ? " >= " : " > ";
        }

        // Example: startDateTime 0 matches no row because AUTOINCREMENT ids start at 1, so the
        // bound is Long.MAX_VALUE and a backward pull with <= returns the newest messages first.
        long[] seqResult = getSeqAndTime4(startDateTime);
        long queryTimeStamp = seqResult[1] == 0 ? Long.MAX_VALUE : seqResult[1];
        StringBuilder sql = new StringBuilder();
        long start = System.currentTimeMillis();
        // The conversation is always keyed with the current user's id first and the given id
        // second. Ordering by createTime and then msgSeq gives rows that share a timestamp a fixed
        // seq order.
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(CONV_ID).append(" = ").append(getConvId(Profile.getUserId(), id, conversationType)).
                append(" and ").append(MARK).append(" in(").append(MARK_VISIBLE).append(",").append(MARK_READ).
                append(",").append(MARK_PINNED).append(",").append(MARK_RECALLED).append(")").
                append(" and ").append(HISTORY_FLAG).append(" = ").append(MsgHistoryFlag.NORMAL.getValue()).
                append(" and ").append(CREATE_TIME).append(compareString).append(queryTimeStamp).append(" order by ").
                append(CREATE_TIME).append(" ").append(orderString).append(", ").append(MSG_SEQ).append(" ").
                append(orderString).append(" limit ").append(loadMessageCount);

        // The logged cost covers only building the string, not running the query.
        Logs.i(TAG, "getLocalMsgList() sql:" + sql.toString() + ", cost time=" + (System.currentTimeMillis() - start));
        BlockTracer2.exit(35036);
        return sql;
    }

    /**
     * Identical to buildLocalMsgListSql except for the extra type != 100 filter, so a change to
     * the paging rules has to be made in both.
     */
    private StringBuilder buildRangeHistorySql(int conversationType, String id, long startDateTime, int loadMessageCount, boolean pullOrder) {
        BlockTracer2.enter(35037);
        String orderString = "ASC";
        String compareString = null;
        if (pullOrder) {
            orderString = "DESC";
            compareString = startDateTime == 0 ? " <= " : " < ";
        } else {
            compareString = startDateTime == 0 ? " >= " : " > ";
        }

        long[] seqResult = getSeqAndTime4(startDateTime);
        long queryTimeStamp = seqResult[1] == 0 ? Long.MAX_VALUE : seqResult[1];
        StringBuilder sql = new StringBuilder();
        long start = System.currentTimeMillis();
        sql.append("select * from ").append(TABLE_NAME).append(" where ").append(CONV_ID).append(" = ").append(getConvId(Profile.getUserId(), id, conversationType)).
                append(" and ").append(MARK).append(" in(").append(MARK_VISIBLE).append(",").append(MARK_READ).
                append(",").append(MARK_PINNED).append(",").append(MARK_RECALLED).append(")").
                append(" and ").append(TYPE).append(" != ").append(100).
                append(" and ").append(HISTORY_FLAG).append(" = ").append(MsgHistoryFlag.NORMAL.getValue()).
                append(" and ").append(CREATE_TIME).append(compareString).append(queryTimeStamp).append(" order by ").
                append(CREATE_TIME).append(" ").append(orderString).append(", ").append(MSG_SEQ).append(" ").
                append(orderString).append(" limit ").append(loadMessageCount);

        Logs.i(TAG, "getRangeHistorySql() sql:" + sql.toString() + ", cost time=" + (System.currentTimeMillis() - start));
        BlockTracer2.exit(35037);
        return sql;
    }

    /**
     * Maps one full row onto a message from IM5Message.obtain(). Every column is looked up by
     * name, so the cursor must include them all, as the select * style queries here do. Returns
     * null only for a null cursor.
     */
    private IM5Message cursorToMessage(Cursor cursor) {
        BlockTracer2.enter(35041);
        if (cursor == null) {
            BlockTracer2.exit(35041);
            return null;
        }
        IM5Message message = IM5Message.obtain();
        message.setSeq(cursor.getLong(cursor.getColumnIndex(MSG_SEQ)));
        message.setMsgId(cursor.getLong(cursor.getColumnIndex(MSG_ID)));
        message.setCreateTime(cursor.getLong(cursor.getColumnIndex(CREATE_TIME)));
        message.setMsgType(cursor.getInt(cursor.getColumnIndex(TYPE)));
        // Content is decoded by message type, so the type is read first. localPath is then
        // attached only when the decoded content is media.
        IM5MsgContent messageContent = IM5MsgUtils.decode(message.getMsgType(), cursor.getString(cursor.getColumnIndex(CONTENT)));
        String localPath = "";
        if (messageContent instanceof MediaMessageContent) {
            localPath = cursor.getString(cursor.getColumnIndex(LOCAL_PATH));
            ((MediaMessageContent) messageContent).setLocalPath(localPath);
        }
        message.setContent(messageContent);
        message.setTargetId(cursor.getString(cursor.getColumnIndex(TARGET_ID)));
        message.setFromId(cursor.getString(cursor.getColumnIndex(FROM_ID)));
        message.setStatus(MessageStatus.setValue(cursor.getInt(cursor.getColumnIndex(STATUS))));

        message.setIsLocal(cursor.getInt(cursor.getColumnIndex(IS_LOCAL)));
        message.setLocalExtra(cursor.getString(cursor.getColumnIndex(LOCAL_EXTRA)));
        // Direction is stored as an int: 1 maps to SEND and every other value to RECEIVE.
        message.setMessageDirection(cursor.getInt(cursor.getColumnIndex(MESSAGE_DIRECTION)) == 1 ? MsgDirection.SEND : MsgDirection.RECEIVE);
        message.setConversationType(IM5ConversationType.setValue(cursor.getInt(cursor.getColumnIndex(CONVERSATION_TYPE))));
        message.setUserInfo(IM5MsgUtils.str2UserInfo(cursor.getString(cursor.getColumnIndex(USER_INFO))));
        message.setExtra(cursor.getString(cursor.getColumnIndex(EXTRA)));
        // The server id column feeds both setUId and setSerMsgId.
        message.setUId(cursor.getString(cursor.getColumnIndex(MSG_SVR_ID)));
        message.setPushContent(cursor.getString(cursor.getColumnIndex(PUSH_CONTENT)));
        message.setPushPayLoad(cursor.getString(cursor.getColumnIndex(PUSH_PAYLOAD)));
        message.setUploadId(cursor.getString(cursor.getColumnIndex(UPLOAD_ID)));
        message.setIsDeleted(cursor.getInt(cursor.getColumnIndex(MARK)));
        message.setSerMsgId(cursor.getString(cursor.getColumnIndex(MSG_SVR_ID)));
        message.setLocalMsgId(cursor.getString(cursor.getColumnIndex(LOCAL_MSG_ID)));
        // The combined receipt column is passed whole to both ReceiptFlag.setValue and
        // ReceiptStatus.setValue, so both are built from the same integer.
        message.setReceiptFlag(ReceiptFlag.setValue(cursor.getInt(cursor.getColumnIndex(RECEIPT_STATUS))));
        message.setReceiptStatus(ReceiptStatus.setValue(cursor.getInt(cursor.getColumnIndex(RECEIPT_STATUS))));
        message.setUpdateTime(cursor.getInt(cursor.getColumnIndex(UPDATE_TIME)));
        message.setHistoryFlag(MsgHistoryFlag.setValue(cursor.getInt(cursor.getColumnIndex(HISTORY_FLAG))));
        BlockTracer2.exit(35041);
        return message;
    }

    /**
     * Reads only the localExtra column, by local msgId when it is positive and otherwise by server
     * id. Returns null when no row matches or the query fails.
     */
    public String getLocalExtra(long msgId, long serverMsgId) {
        BlockTracer2.enter(35053);
        String localExtra = null;
        Cursor cursor = null;
        try {
            String where = msgId > 0 ? MSG_ID + "=" + msgId : MSG_SVR_ID + "=" + serverMsgId;
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{LOCAL_EXTRA}, where, null, null);
            if (cursor.moveToNext()) {
                localExtra = cursor.getString(0);
            }
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        BlockTracer2.exit(35053);
        return localExtra;
    }

    /**
     * Fetches ConvIdService from IM5ServiceProvider on every call and delegates to it. The
     * arguments pass through unchanged, so each caller's argument order decides the key.
     */
    private long getConvId(String fromId, String recvId, int ConversationType) {
        BlockTracer2.enter(35040);
        ConvIdService convIdService = IM5ServiceProvider.getService(ConvIdService.class);
        long convid = convIdService.getConvId(fromId, recvId, ConversationType);
        BlockTracer2.exit(35040);
        return convid;
    }

    /**
     * Serializes userId, nickName, portraitURL and extra into a JSON object; null input gives an
     * empty string. A JSONException is logged and the fields added before it are still returned.
     */
    private String userInfoToString(UserInfo userInfo) {
        BlockTracer2.enter(35039);
        if (userInfo == null) {
            BlockTracer2.exit(35039);
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userInfo.getUserId());
            jsonObject.put("nickName", userInfo.getNickName());
            jsonObject.put("portraitURL", userInfo.getPortraitURL());
            jsonObject.put("extra", userInfo.getExtra());

        } catch (JSONException e) {
            Logs.e(TAG, "userInfo2Str() JSONException:" + e.getMessage());
        }
        String userinfo_string = jsonObject.toString();
        BlockTracer2.exit(35039);
        return userinfo_string;
    }

    /**
     * 获得两个 id 之间聊天记录的 where 条件
     */
    @Deprecated
    private String buildChatWhere(String fromId, String recvId) {
        // Matches rows exchanged in either direction between the two ids, with each id written
        // between double quotes in the SQL text.
        BlockTracer2.enter(35038);
        String where = "((" + FROM_ID + " = \"" + recvId + "\" and " + TARGET_ID + " = \"" + fromId + "\" ) or ( " + FROM_ID + " = \"" + fromId + "\" and " + TARGET_ID + " = \"" + recvId + "\" ))";
        BlockTracer2.exit(35038);
        return where;
    }

}
