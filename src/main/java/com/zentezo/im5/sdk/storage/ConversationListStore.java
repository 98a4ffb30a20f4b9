package com.zentezo.im5.sdk.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import android.database.sqlite.SQLiteDatabase;
import com.google.gson.Gson;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.conversation.IConversation;
import com.zentezo.im5.sdk.conversation.IM5Conversation;
import com.zentezo.im5.sdk.conversation.IM5ConversationGroup;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.db.TableSchema;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageService;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgDirection;
import com.zentezo.im5.sdk.message.MsgHistoryFlag;
import com.zentezo.im5.sdk.message.ReceiptFlag;
import com.zentezo.im5.sdk.message.ReceiptStatus;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.service.IM5ServiceProvider;
import com.zentezo.im5.sdk.utils.IM5MsgUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ConversationListStore extends TableSchema {
    private static final String LOG_TAG = "IM5.ConversationlistSt";
    /**
     * 表名
     */
    private static final String TABLE_NAME = "conversationlist";
    /* 用户ID */
    private static final String USER_ID = "userId";
    /* 会话目标id */
    private static final String TARGET_ID = "targetId";
    /* 会话id */
    private static final String CID = "cid";
    /* 未读数目 */
    private static final String UNREAD_COUNT = "unReadCount";
    /* 名字 */
    private static final String NAME = "name";
    /* 会话更新时间 */
    private static final String CONV_MODIFY_TIME = "convModifyTime";
    /* 状态 */
    private static final String STATUS = "status";
    /* 是否为发送 */
    private static final String IS_SEND = "isSend";
    /* 会话消息 message JSON  */
    private static final String LAST_MESSAGE = "lastMessage";
    /* 消息摘要 */
    private static final String LAST_DIGEST = "lastDigest";
    /* 已读seq */
    private static final String READED_SEQ = "readedSeq";
    /* 标志 */
    private static final String FLAG = "flag";
    /* 没有用到 未读入群申请数 */
    private static final String UNREAD_INVITE = "unReadInvite";
    /* 没有用到 最早未投递的seq */
    private static final String FIRST_UNDELIVER_SEQ = "firstUnDeliverSeq";
    /* 会话类型 */
    private static final String CONVERSATION_TYPE = "conversationType";
    /* 本地会话附加信息 */
    private static final String LOCAL_EXTRA = "localExtra";
    /* 会话是否删除 1为删除 */
    private static final String MARK = "mark";
    /* 所在组 */
    private static final String GROUP_ID = "groupId";
    /* 扩展字段 */
    private static final String EXTRA = "extra";
    /* 当前最大 counted seq */
    private static final String MAX_COUNTED_SEQ = "maxCountedSeq";
    /* 清理会话seq */
    private static final String DELETE_SEQ = "deleteSeq";
    /* 基础成员总数 */
    private static final String GROUP_BASE_COUNT = "groupBaseCount";

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    private IM5Conversation cursorToConversation(Cursor cursor) {

        IM5Conversation conversation = new IM5Conversation();
        conversation.setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
        conversation.setTargetId(cursor.getString(cursor.getColumnIndex(TARGET_ID)));
        conversation.setCid(cursor.getLong(cursor.getColumnIndex(CID)));
        conversation.setUnreadCount(cursor.getInt(cursor.getColumnIndex(UNREAD_COUNT)));
        conversation.setName(cursor.getString(cursor.getColumnIndex(NAME)));
        conversation.setConvModifyTime(cursor.getLong(cursor.getColumnIndex(CONV_MODIFY_TIME)));
        conversation.setStatus(MessageStatus.setValue(cursor.getInt(cursor.getColumnIndex(STATUS))));
        conversation
                .setMessageDirection(MsgDirection.setValue(cursor.getInt(cursor.getColumnIndex(IS_SEND))));
        conversation.setLastMessage(parseMessage(cursor.getString(cursor.getColumnIndex(LAST_MESSAGE))));
        conversation.setLastDigest(cursor.getString(cursor.getColumnIndex(LAST_DIGEST)));
        conversation.setReadSeq(cursor.getLong(cursor.getColumnIndex(READED_SEQ)));
        conversation.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
        conversation
                .setConvType(cursor.getInt(cursor.getColumnIndex(CONVERSATION_TYPE)));
        conversation.setLocalExtra(cursor.getString(cursor.getColumnIndex(LOCAL_EXTRA)));
        conversation.setDelete(cursor.getInt(cursor.getColumnIndex(MARK)) != 0);
        conversation.setGroupId(cursor.getLong(cursor.getColumnIndex(GROUP_ID)));
        conversation.setExtra(cursor.getString(cursor.getColumnIndex(EXTRA)));
        conversation.setMaxCountedSeq(cursor.getLong(cursor.getColumnIndex(MAX_COUNTED_SEQ)));
        conversation.setDeleteSeq(cursor.getLong(cursor.getColumnIndex(DELETE_SEQ)));
        conversation.setGroupBaseCount(cursor.getInt(cursor.getColumnIndex(GROUP_BASE_COUNT)));
        return conversation;
    }


    private String buildUserTargetWhere(String userId, String targetId) {
        return USER_ID + " = " + "\"" + userId + "\"" + " AND " + TARGET_ID + " = " + "\""
                + targetId + "\" ";
    }

    private void saveLastMessage(String userId, String targetId, IMessage message) {
        if (message == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(message));

        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);

        Logs.d(LOG_TAG, "updateReceiptStatus() result=" + result + ", userId=" + userId + ", targetId=" + targetId);
    }

    /**
     * 当前用户下是否已存在该会话
     */
    private boolean hasConversation(IConversation conversation) {
        if (conversation == null) {
            return false;
        }
        String condition = CONVERSATION_TYPE + "=" + conversation.getConvType() + " and " + TARGET_ID + "=\""
                + conversation.getTargetId() + "\" and " + USER_ID + "=\"" + Profile.getUserId() + "\"";
        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, condition, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * 将会话中保存的 lastMessage JSON 解析为消息
     */
    private IMessage parseMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        IM5Message message = null;
        try {
            message = IM5Message.obtain();
            JSONObject object = new JSONObject(json);
            message.setCreateTime(object.optLong("createTime"));
            message.setSeq(object.optLong("seq"));
            message.setExtra(object.optString("extra"));
            message.setSerMsgId(object.optString("serMsgId"));
            message.setPushContent(object.optString("pushContent"));
            message.setPushPayLoad(object.optString("pushPayLoad"));
            message.setIsDeleted(object.optInt("isDeleted"));
            message.setStatus(MessageStatus.setValue(object.optString("status")));
            message.setMsgType(object.optInt("msgType"));
            message.setTargetId(object.optString("targetId"));
            message.setFromId(object.optString("fromId"));
            message.setMessageDirection(MsgDirection.setValue(object.optString("isSend")));
            message.setIsLocal(object.optInt("isLocal"));
            message.setMsgId(object.optLong("msgId"));
            message.setLocalMsgId(object.optString("localMsgId"));
            message.setConversationType(IM5ConversationType.setValue(object.optString("convType")));
            message.setUserInfo(IM5MsgUtils.str2UserInfo(object.optString("userInfo")));
            message.setContent(IM5MsgUtils.decode(object.optInt("msgType"), object.optString("content")));
            message.setUId(object.optString("serMsgId"));
            message.setLocalExtra(object.optString("localExtra"));
            message.setReceiptFlag(ReceiptFlag.setValue(object.optString("receiptFlag")));
            message.setReceiptStatus(ReceiptStatus.setValue(object.optString("receiptStatus")));
            message.setHistoryFlag(MsgHistoryFlag.setValue(object.optString("historyFlag")));
            message.setTimelineSeq(object.optLong("timelineSeq"));
            message.setCountedSeq(object.optLong("countedSeq"));
            message.setSeqSvrVersion(object.optLong("seqSvrVersion"));
        } catch (Exception e) {
            Logs.e(LOG_TAG, "message2Str() Exception: " + e.getMessage());
        }
        return message;
    }

    private void executeUpdateConversation(IM5Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put(USER_ID, conversation.getUserId());
        values.put(TARGET_ID, conversation.getTargetId());
        if (conversation.getUnreadCount() >= 0) {
            values.put(UNREAD_COUNT, conversation.getUnreadCount());
        }
        if (conversation.getStatus() != null) {
            values.put(STATUS, conversation.getStatus().getValue());
        }
        values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(conversation.getLastMessage()));
        if (conversation.getReadSeq() > 0) {
            values.put(READED_SEQ, conversation.getReadSeq());
        }
        values.put(LAST_DIGEST, conversation.getLastDigest());
        values.put(CONV_MODIFY_TIME, conversation.getConvModifyTime());
        values.put(IS_SEND, conversation.getMessageDirection().getValue());
        values.put(MARK, 0);
        int row = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(conversation.getUserId(), conversation.getTargetId()), null);
        Logs.d(LOG_TAG, "excuteUpdateConversation() row=" + row + " convType=" + conversation.getConvType() + ", targetId=" + conversation.getTargetId());
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("CREATE TABLE IF NOT EXISTS conversationlist ( userId TEXT DEFAULT '', targetId TEXT DEFAULT '', cid INTEGER DEFAULT '0',unReadCount INTEGER DEFAULT '0', name TEXT DEFAULT '', convModifyTime INTEGER DEFAULT '0', status INTEGER DEFAULT '0', isSend INTEGER DEFAULT '0', lastMessage TEXT DEFAULT '', lastDigest TEXT DEFAULT '', flag LONG DEFAULT '0', readedSeq LONG DEFAULT '0', unReadInvite INTEGER DEFAULT '0', conversationType INTEGER DEFAULT '0', firstUnDeliverSeq LONG DEFAULT '0', localExtra TEXT DEFAULT '', mark INTEGER DEFAULT '0', groupId INTEGER DEFAULT '0',extra TEXT DEFAULT '', maxCountedSeq INTEGER DEFAULT '0', deleteSeq INTEGER DEFAULT '0', groupBaseCount INTEGER DEFAULT '0', PRIMARY KEY (userId,targetId));");
        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
                StringBuilder addLocalExtra = new StringBuilder();
                addLocalExtra.append("alter table")
                        .append(" ")
                        .append(TABLE_NAME)
                        .append(" ")
                        .append("add COLUMN ")
                        .append(LOCAL_EXTRA)
                        .append(" ")
                        .append("text")
                        .append(" ").append("''");
                db.execSQL(addLocalExtra.toString());
                Logs.d(LOG_TAG, "onUpgrade() add column localExtra");

            case 4:
            case 5:
                StringBuilder addMark = new StringBuilder();
                addMark.append("alter table")
                        .append(" ")
                        .append(TABLE_NAME)
                        .append(" ")
                        .append("add COLUMN ")
                        .append(MARK)
                        .append(" ")
                        .append("INTEGER")
                        .append(" ").append("DEFAULT ").append("'0'");
                db.execSQL(addMark.toString());
                Logs.d(LOG_TAG, "onUpgrade() add column mark");
            case 6:
            case 7:
                StringBuilder addGroupId = new StringBuilder();
                addGroupId.append("alter table")
                        .append(" ")
                        .append(TABLE_NAME)
                        .append(" ")
                        .append("add COLUMN ")
                        .append(GROUP_ID)
                        .append(" ")
                        .append("INTEGER")
                        .append(" ").append("DEFAULT ").append("'0'");
                db.execSQL(addGroupId.toString());
                Logs.d(LOG_TAG, "onUpgrade() add column groupId");

                StringBuilder addExtra = new StringBuilder();
                addExtra.append("alter table")
                        .append(" ")
                        .append(TABLE_NAME)
                        .append(" ")
                        .append("add COLUMN ")
                        .append(EXTRA)
                        .append(" ")
                        .append("text")
                        .append(" ").append("''");
                db.execSQL(addExtra.toString());
                Logs.d(LOG_TAG, "onUpgrade() add column extra");

            case 8:
            case 9:
            case 10:
                StringBuilder addMaxCountedSeq = new StringBuilder();
                addMaxCountedSeq.append("alter table")
                        .append(" ")
                        .append(TABLE_NAME)
                        .append(" ")
                        .append("add COLUMN ")
                        .append(MAX_COUNTED_SEQ)
                        .append(" ")
                        .append("INTEGER")
                        .append(" ").append("DEFAULT ").append("'0'");
                db.execSQL(addMaxCountedSeq.toString());

                StringBuilder addDeleteSeq = new StringBuilder();
                addDeleteSeq.append("alter table")
                        .append(" ")
                        .append(TABLE_NAME)
                        .append(" ")
                        .append("add COLUMN ")
                        .append(DELETE_SEQ)
                        .append(" ")
                        .append("INTEGER")
                        .append(" ").append("DEFAULT ").append("'0'");
                db.execSQL(addDeleteSeq.toString());
                Logs.d(LOG_TAG, "onUpgrade() add column maxCountedSeq, deleteSeq");
            case 11:
                StringBuilder addGroupBaseCount = new StringBuilder();
                addGroupBaseCount.append("alter table")
                    .append(" ")
                    .append(TABLE_NAME)
                    .append(" ")
                    .append("add COLUMN ")
                    .append(GROUP_BASE_COUNT)
                    .append(" ")
                    .append("INTEGER")
                    .append(" ").append("DEFAULT ").append("'0'");
                db.execSQL(addGroupBaseCount.toString());
                Logs.d(LOG_TAG, "onUpgrade() add column groupBaseCount");
            break;
        }
    }

    /**
     * 更新maxCountedSeq
     */
    public void updateMaxCountedSeq(IM5ConversationType convType, String targetId,
                                    long maxCountedSeq) {
        String condition = CONVERSATION_TYPE + "=" + convType.getValue() + " and " + TARGET_ID + "=" + "\"" + targetId + "\"";
        ContentValues values = new ContentValues();
        values.put(MAX_COUNTED_SEQ, maxCountedSeq);
        int i = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, condition, null);
        Logs.d(LOG_TAG, "targetId=" + targetId + ", update maxCountedSeq result=" + i);
    }
    public void updateGroupId2(IM5ConversationType convType, String userId, String targetId,
                               long groupId) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)) {
            Logs.w(LOG_TAG, "updateGroupId() userId or targetId is empty");
            return;
        }
        IM5Conversation conversation = getConversationBean2(targetId, userId);
        if (conversation == null) {
            Logs.w(LOG_TAG, "updateGroupId() conv is not exist. targetId=" + targetId + ",userId=" + userId);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(GROUP_ID, groupId);
        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);
        Logs.d(LOG_TAG, "updateGroupId() userId=" + userId + ", targetId=" + targetId + ", index=" + result);
    }

    public void updateExtra2(IM5ConversationType convType, String userId, String targetId, String extra) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)) {
            Logs.w(LOG_TAG, "updateExtra() userId or targetId is empty");
            return;
        }
        IM5Conversation conversation = getConversationBean2(targetId, userId);
        if (conversation == null) {
            Logs.w(LOG_TAG, "updateExtra() conv is not exist. targetId=" + targetId + ",userId=" + userId);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(EXTRA, extra);
        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);
        Logs.d(LOG_TAG, "updateExtra() userId=" + userId + ", targetId=" + targetId + ", index=" + result);
    }

    public void deleteConversation2(String targetId, long deleteSeq) {
        ContentValues values = new ContentValues();
        values.put(MARK, 1);
        values.put(DELETE_SEQ, deleteSeq);
        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(Profile.getUserId(), targetId), null);
        Logs.d(LOG_TAG, "deleteConversation() targetId=" + targetId + ", deleteSeq=" + deleteSeq + ", row=" + result);
    }

    public void deleteAllConversations() {
        DatabaseProvider.getSqlSession().execSQL2("DELETE FROM conversationlist");
    }

    public void clearConversations() {
        ContentValues values = new ContentValues();
        values.put(MARK, 1);
        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, null, null);
        Logs.d(LOG_TAG, "clearConversation() index=" + result);
    }

    public List<IM5Conversation> replaceConversations(List<IM5Conversation> conversations) {
        if (conversations == null) {
            return null;
        }

        for (IM5Conversation conversation : conversations) {
            IM5Conversation currentConv = getConversationBean2(conversation.getTargetId(), conversation.getUserId());
            ContentValues values = new ContentValues();
            long currentLastMessageTime = currentConv == null ? 0 : (currentConv.getLastMessage() == null ? 0 : currentConv.getLastMessage().getCreateTime());
            long newLastMessageTime = conversation.getLastMessage() == null ? 0 : conversation.getLastMessage().getCreateTime();
            if (currentConv != null) {
                if (currentLastMessageTime > newLastMessageTime) {
                    /* 库中最后一条消息比新的更新，只采用新的未读数 */
                    Logs.d(LOG_TAG, "replaceConv() conversation exist, update unreadCount. oldUnreadCount=" + currentConv.getUnreadCount() + ", newUnreadCount=" + conversation.getUnreadCount());
                    currentConv.setUnreadCount(conversation.getUnreadCount());
                    conversation = currentConv;
                } else {
                    conversation.setCid(currentConv.getCid());
                    conversation.setReadSeq(currentConv.getReadSeq());
                    conversation.setLocalExtra(currentConv.getLocalExtra());
                    conversation.setName(currentConv.getName());
                    conversation.setFlag(currentConv.getFlag());
                    conversation.setGroupId(currentConv.getGroupId());
                    conversation.setExtra(currentConv.getExtra());
                    if (currentConv.getConvModifyTime() > conversation.getConvModifyTime()) {
                        conversation.setConvModifyTime(currentConv.getConvModifyTime());
                    }
                    Logs.d(LOG_TAG, "replaceConv() conversation exist, update conversation. readSeq=" + conversation.getReadSeq());
                }
            }
            {
                values.put(USER_ID, conversation.getUserId());
                values.put(TARGET_ID, conversation.getTargetId());
                values.put(CONVERSATION_TYPE, conversation.getConvType());
                values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(conversation.getLastMessage()));
                values.put(LAST_DIGEST, conversation.getLastDigest());
                values.put(STATUS, conversation.getStatus() == null ? 0 : conversation.getStatus().getValue());
                values.put(UNREAD_COUNT, conversation.getUnreadCount());
                values.put(READED_SEQ, conversation.getReadSeq());
                values.put(CONV_MODIFY_TIME, conversation.getConvModifyTime());
                values.put(IS_SEND, conversation.getMessageDirection() == null ? 1
                        : conversation.getMessageDirection().getValue());
                values.put(CID, conversation.getCid());
                values.put(NAME, conversation.getName());
                values.put(LOCAL_EXTRA, conversation.getLocalExtra());
                values.put(FLAG, conversation.getFlag());
                values.put(MARK, conversation.isDelete());
                values.put(GROUP_ID, conversation.getGroupId());
                values.put(EXTRA, conversation.getExtra());
                long result = DatabaseProvider.getSqlSession().insert(TABLE_NAME, null, values);
                Logs.d(LOG_TAG, "replaceConv() result=" + result + ", userId=" + conversation.getUserId() + ", targetId=" + conversation.getTargetId());
            }
        }

        return conversations;
    }

    public List<IM5Conversation> writeConversations(List<IM5Conversation> conversations) {
        if (conversations == null) {
            return null;
        }

        for (IM5Conversation conversation : conversations) {
            ContentValues values = new ContentValues();
            values.put(USER_ID, conversation.getUserId());
            values.put(TARGET_ID, conversation.getTargetId());
            values.put(CONVERSATION_TYPE, conversation.getConvType());
            values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(conversation.getLastMessage()));
            values.put(LAST_DIGEST, conversation.getLastDigest());
            values.put(STATUS, conversation.getStatus() == null ? 0 : conversation.getStatus().getValue());
            values.put(UNREAD_COUNT, conversation.getUnreadCount());
            values.put(READED_SEQ, conversation.getReadSeq());
            values.put(CONV_MODIFY_TIME, conversation.getConvModifyTime());
            values.put(IS_SEND, conversation.getMessageDirection() == null ? 1
                    : conversation.getMessageDirection().getValue());
            values.put(CID, conversation.getCid());
            values.put(NAME, conversation.getName());
            values.put(LOCAL_EXTRA, conversation.getLocalExtra());
            values.put(FLAG, conversation.getFlag());
            values.put(MARK, conversation.isDelete());
            values.put(GROUP_ID, conversation.getGroupId());
            values.put(EXTRA, conversation.getExtra());
            values.put(MAX_COUNTED_SEQ, conversation.getMaxCountedSeq());
            values.put(GROUP_BASE_COUNT, conversation.getGroupBaseCount());
            values.put(DELETE_SEQ, conversation.getDeleteSeq());
            long result = DatabaseProvider.getSqlSession().insert(TABLE_NAME, null, values);
            Logs.d(LOG_TAG, "result=" + result + ", userId=" + conversation.getUserId() + ", targetId=" + conversation.getTargetId()
                    + ", count = " + conversation.getUnreadCount());
        }

        return conversations;
    }


    public void saveOrUpdateConvs2(List<IM5Conversation> conversations) {
        if (conversations == null || conversations.size() < 1) {
            return;
        }

        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            for (IM5Conversation conversation : conversations) {
                if (hasConversation(conversation)) {
                    ContentValues values = new ContentValues();
                    values.put(MARK, 0);

                    int index = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(conversation.getUserId(), conversation.getTargetId()), null);

                    Logs.d(LOG_TAG, "the conversation is exist. convType=" + conversation.getConvType() + " targetId=" + conversation.getTargetId() + ". update result = " + index);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(USER_ID, Profile.getUserId());
                    values.put(TARGET_ID, conversation.getTargetId());
                    values.put(STATUS, MessageStatus.SUCCESS.getValue());
                    values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(conversation.getLastMessage()));
                    values.put(LAST_DIGEST, TextUtils.isEmpty(conversation.getLastDigest()) ? "" : conversation.getLastDigest());
                    values.put(CONVERSATION_TYPE, conversation.getConvType());
                    values.put(UNREAD_COUNT, conversation.getUnreadCount());
                    values.put(CID, conversation.getCid());
                    values.put(CONV_MODIFY_TIME, conversation.getConvModifyTime());
                    values.put(FLAG, conversation.getFlag());
                    values.put(IS_SEND, conversation.getMessageDirection().getValue());
                    values.put(GROUP_ID, conversation.getGroupId());
                    values.put(EXTRA, conversation.getExtra());
                    DatabaseProvider.getSqlSession().insertOrReplace(TABLE_NAME, null, values);
                }
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
            Logs.i(LOG_TAG, "insert conversation completed");
        } catch (Exception e) {
            Logs.e(LOG_TAG, "saveOrUpdateConvs() Exception: " + e.getMessage());
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();
        }
    }


    /**
     * 获取会话表中的会话列表
     */
    public ArrayList<IConversation> getConversationList2(long convTime, int limit) {

        /* 查询未删除的会话 */
        String conditionSql = MARK + "=" + 0;

        if (convTime > 0) {
            conditionSql += " and " + CONV_MODIFY_TIME + " < " + convTime;
        }

        Cursor cursor = null;
        ArrayList<IConversation> conversationList = new ArrayList<IConversation>();
        try {
            if (limit > 0) {
                cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, conditionSql, null, CONV_MODIFY_TIME + " DESC ", String.valueOf(limit));
            } else {
                cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, conditionSql, null, CONV_MODIFY_TIME + " DESC ");
            }

            while (cursor.moveToNext()) {
                conversationList.add(cursorToConversation(cursor));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getConversationList() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Logs.d(LOG_TAG, "conversations:" + new Gson().toJson(conversationList));
        return conversationList;
    }


    /**
     * 获取会话表中的指定群组内会话列表
     */
    public ArrayList<IConversation> getConversationListByGroup(long groupIndex, long convTime, int limit) {

        /* 查询未删除的会话 */
        String conditionSql = MARK + " = 0";
        if (groupIndex >= IM5ConversationGroup.DEFAULT.getValue()) {
            conditionSql = conditionSql + " and " + GROUP_ID + " = " + groupIndex;
        }

        if (convTime > 0) {
            conditionSql += " and " + CONV_MODIFY_TIME + " < " + convTime;
        }

        Cursor cursor;
        if (limit > 0) {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, conditionSql, null, CONV_MODIFY_TIME + " DESC ", String.valueOf(limit));
        } else {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, conditionSql, null, CONV_MODIFY_TIME + " DESC ");
        }

        ArrayList<IConversation> conversationList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                conversationList.add(cursorToConversation(cursor));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getConversationListByGroupId() Exception: " + e.getMessage());
        } finally {
            cursor.close();
        }

        Logs.d(LOG_TAG, "getConversationListByGroupId:" + new Gson().toJson(conversationList));
        return conversationList;
    }

    /**
     * 会话表中获取会话列表
     */
    @Deprecated
    public ArrayList<IConversation> getConversationListAfter(long convTime, int limit) {

        /* 查询未删除的会话 */
        String conditionSql = MARK + "=" + 0;

        if (convTime > 0) {
            conditionSql += " and " + CONV_MODIFY_TIME + " > " + convTime;
        }

        String limitString = null;
        if (limit > 0) {
            limitString = "0" + "," + limit;
        }

        ArrayList<IConversation> conversationList = new ArrayList<IConversation>();
        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, conditionSql, null, CONV_MODIFY_TIME + " DESC ", limitString);
        try {
            while (cursor.moveToNext()) {
                conversationList.add(cursorToConversation(cursor));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getConversationList() Exception: " + e.getMessage());
        } finally {
            cursor.close();
        }

        Logs.d(LOG_TAG, "conversations:" + new Gson().toJson(conversationList));
        return conversationList;
    }

    public void updateLocalExtra2(IM5ConversationType convType, String userId, String targetId, String localExtra) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(targetId)) {
            Logs.w(LOG_TAG, "updateLocalExtra() userId or targetId is empty");
            return;
        }

        ContentValues values = new ContentValues();
        values.put(LOCAL_EXTRA, localExtra);

        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);
        Logs.d(LOG_TAG, "updateLocalExtra() userId=" + userId + ", targetId=" + targetId + ", index=" + result);
    }

    public IM5Conversation updateLastMessage2(IM5Message message) {
        if (message == null) {
            return null;
        }

        String targetId = IM5MsgUtils.getConvTargetId(message);

        IM5Conversation conv = getConversationBean2(targetId, Profile.getUserId());
        IM5Message lastMessage = conv == null ? null : (IM5Message) conv.getLastMessage();

        long createTime = 0;
        if (lastMessage != null) {
            createTime = Math.max(conv.getConvModifyTime(), message.getCreateTime());
        }

        int result = 0;
        if (lastMessage != null && message.getCreateTime() >= lastMessage.getCreateTime()) {
            ContentValues values = new ContentValues();
            values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(message));
            values.put(LAST_DIGEST, message.getContent().getDigest());
            values.put(CONV_MODIFY_TIME, createTime);

            result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(Profile.getUserId(), targetId), null);
            Logs.d(LOG_TAG, "updateLastMessage() result=" + result + ", userId=" + conv.getUserId() + ", targetId=" + conv.getTargetId());
        }

        if (result > 0) {
            conv.setLastMessage(message);
            conv.setLastDigest(message.getContent().getDigest());
            conv.setConvModifyTime(createTime);

            return conv;
        } else {
            Logs.d(LOG_TAG, "updateLastMessage() update fail, return null. formId=" + message.getFromId() + ", targetId=" + message.getTargetId());
            return null;
        }
    }

    public IM5Conversation addUnread(String userId, String targetId, int count) {
        IM5Conversation conversation = getConversationBean2(targetId, userId);
        if (conversation == null) {
            Logs.w(LOG_TAG, "addUnread() the conversation is null");
            return null;
        }
        int unreadCount = conversation.getUnreadCount() + count;
        ContentValues values = new ContentValues();
        values.put(UNREAD_COUNT, unreadCount);
        DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);
        conversation.setUnreadCount(unreadCount);
        return conversation;
    }

    public void updateConversationRow(IM5Conversation dbConversation) {
        executeUpdateConversation(dbConversation);
    }

    /**
     * 会话列表插入或者是更新会话
     *
     * @param conversation 新增加的会话
     */
    public boolean saveConversation2(IM5Conversation conversation) {
        Logs.i(LOG_TAG, "saveConversation()");
        //检查会话列表中是否存在
        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, buildUserTargetWhere(conversation.getUserId(), conversation.getTargetId()), null, null);

        // 进入插入流程后即使失败也返回 true
        boolean inserting = false;
        try {
            if (cursor != null && cursor.moveToNext()) {  //存在
                Logs.i(LOG_TAG, "saveConversation() try to updateConversation");
                updateConversation2(conversation);
                return false;
            } else {//不存在
                Logs.i(LOG_TAG, "saveConversation() try to insert");
                inserting = true;
                ContentValues values = new ContentValues();
                values.put(USER_ID, conversation.getUserId());
                values.put(TARGET_ID, conversation.getTargetId());
                values.put(STATUS, (conversation.getStatus() == null ? 0 : conversation.getStatus().getValue()));
                values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(conversation.getLastMessage()));
                values.put(LAST_DIGEST, conversation.getLastDigest());
                values.put(CID, conversation.getCid());
                values.put(UNREAD_COUNT, conversation.getUnreadCount());
                values.put(NAME, conversation.getName());
                values.put(CONV_MODIFY_TIME, conversation.getConvModifyTime());
                values.put(IS_SEND, (conversation.getMessageDirection() == null ? 1
                        : conversation.getMessageDirection().getValue()));
                values.put(CONVERSATION_TYPE, conversation.getConvType());
                values.put(FLAG, conversation.getFlag());
                values.put(MARK, 0);
                long result = DatabaseProvider.getSqlSession().insertOrReplace(TABLE_NAME, null, values);
                Logs.d(LOG_TAG, "saveConversation() result=" + result + ", userId=" + conversation.getUserId() + ", targetId=" + conversation.getTargetId());
                return true;
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "saveConversation() Exception: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return inserting;
    }

    public void saveConversations(List<IM5Conversation> convs) {

        if (convs == null) {
            return;
        }

        try {
            DatabaseProvider.getSqlSession().beginTransaction();

            for (IM5Conversation conv : convs) {
                saveConversation2(conv);
            }

            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(LOG_TAG, "saveOrUpdateConvs() Exception: " + e.getMessage());
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();
        }

    }

    public IM5Conversation getConversationBean2(String targetId, String userId) {
        IM5Conversation conv = null;
        Cursor cursor = null;
        Logs.d(LOG_TAG, "getConversationBean() targetId=" + targetId + ", userId=" + userId);
        try {
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, null, buildUserTargetWhere(userId, targetId), null, null);
            while (cursor.moveToNext()) {
                conv = cursorToConversation(cursor);
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getConversationBean() Exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logs.d(LOG_TAG, "xxxx \u83b7\u53d6\u6307\u5b9a\u4f1a\u8bdd\uff0cgetConversationBean()=" + new Gson().toJson(conv));
        return conv;
    }

    /**
     * 更新本地会话表中的会话
     */
    public void updateConversation2(IM5Conversation conversation) {
        if (conversation == null) {
            Logs.w(LOG_TAG, "updateConversation() conversation is null");
            return;
        }

        if (isLastMessageNewest(conversation)) {

            executeUpdateConversation(conversation);
        }
        Logs.d(LOG_TAG, "updateConversation() the lastMessage is older, do not need update conversation");
    }

    public long updateConversationUnreadInfo(IM5Conversation conv) {
        if (conv == null) {
            return -1;
        }

        ContentValues values = new ContentValues();
        values.put(UNREAD_COUNT, conv.getUnreadCount());
        values.put(GROUP_BASE_COUNT, conv.getGroupBaseCount());
        values.put(LAST_MESSAGE, IM5MsgUtils.message2Str(conv.getLastMessage()));
        values.put(LAST_DIGEST, conv.getLastDigest());

        int result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(conv.getUserId(), conv.getTargetId()), null);
        Logs.d(LOG_TAG, "row=" + result + " convType=" + conv.getConvType() + ", targetId=" + conv.getTargetId() );
        return result;
    }

    /**
     * 更新已阅seq
     */
    public int updateReadSeq2(String targetId, String userId) {
        Logs.d(LOG_TAG, "updateReadSeq()");
        int result = 0;
        try {
            DatabaseProvider.getSqlSession().beginTransaction();
            // 1. 从会话表中取得已阅seq
            IM5Conversation conversation = getConversationBean2(targetId, userId);
            // 2. 从消息表中取得最新的seq
            long lastSeq = IM5ServiceProvider.getService(MessageService.class).queryLatestSeq(conversation.getConvType(), targetId, userId);
            // 3. 判断有最新未进行已阅的消息
            if (conversation.getReadSeq() < lastSeq) {
                ContentValues values = new ContentValues();
                values.put(READED_SEQ, lastSeq);
                result = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);
                Logs.d(LOG_TAG, "updateReadSeq() lastSeq=" + lastSeq + ", conv.getReadSeq()=" + conversation.getReadSeq() + ", result=" + result);
            }
            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(LOG_TAG, "updateReadSeq() Exception:" + e.getMessage());
            return 0;
        } finally {
            if (DatabaseProvider.getSqlSession().isOpen()) {
                DatabaseProvider.getSqlSession().endTransaction();
            }
        }
        return result;
    }

    public long getConversationCid(String targetId) {
        String conditionSql = "targetId" + "=?" + " and " + "userId" + "=?";
        Cursor cur = DatabaseProvider.getSqlSession().query("conversationlist", new String[]{CID},
                conditionSql, new String[]{targetId, Profile.getUserId()}, null, null);
        long cid = 0;
        try {
            while (cur.moveToNext()) {
                cid = cur.getLong(cur.getColumnIndex(CID)); // 取出当前会话cid
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getCid() Exception: " + e.getMessage());
        } finally {
            cur.close();
        }
        return cid;
    }

    /**
     * 获取最后一条消息的发送时间
     */
    public long getLastContentTime2(String targetId, String userId) {
        long lastContentTime = 0; //如果返回0，说明表中数据不存在
        Cursor cur = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{LAST_MESSAGE},
                TARGET_ID + "=?" + " and " + USER_ID + "=?",
                new String[]{targetId, userId}, null);

        try {
            while (cur.moveToNext()) {
                IMessage msg = parseMessage(cur.getString(cur.getColumnIndex(LAST_MESSAGE)));
                if (msg != null) {
                    lastContentTime = msg.getCreateTime(); // 取出当前会话最后一条消息的发送时间
                }
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getLastContentTime() Exception: " + e.getMessage());
        } finally {
            cur.close();
        }
        return lastContentTime;
    }

    public IM5Conversation setUnreadAndReadSeq(String userId, String targetId, int count, long readSeq) {
        IM5Conversation conv = null;
        try {
            DatabaseProvider.getSqlSession().beginTransaction();

            conv = getConversationBean2(targetId, Profile.getUserId());
            ContentValues values = new ContentValues();
            if (conv != null) {
                conv.setUnreadCount(count);
                values.put(UNREAD_COUNT, conv.getUnreadCount());
                if (readSeq >= 0) {
                    conv.setReadSeq(readSeq); //更新readSeq
                    values.put(READED_SEQ, readSeq);
                }
            }

            DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);

            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(LOG_TAG, "updateUnread() Exception: " + e.getMessage());
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();

        }
        return conv;
    }

    public IM5Conversation incrementUnread(String userId, String targetId, int readCountInc) {
        IM5Conversation conv = null;
        try {
            DatabaseProvider.getSqlSession().beginTransaction();

            conv = getConversationBean2(targetId, Profile.getUserId());
            ContentValues values = new ContentValues();
            if (conv != null) {
                conv.setUnreadCount(conv.getUnreadCount() + readCountInc);
                values.put(UNREAD_COUNT, conv.getUnreadCount());
            }

            DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);

            DatabaseProvider.getSqlSession().setTransactionSuccessful();
        } catch (Exception e) {
            Logs.e(LOG_TAG, "updateUnread() Exception: " + e.getMessage());
        } finally {
            DatabaseProvider.getSqlSession().endTransaction();

        }
        return conv;
    }

    /**
     * 获取所有未删除会话的未读总数
     */
    public int getTotalUnreadCount2() {
        Cursor cursor = null;
        int count = 0;
        try {
            String sql = "mark=0";
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{UNREAD_COUNT}, sql, null, null);

            while (cursor.moveToNext()) {
                count += cursor.getInt(cursor.getColumnIndex(UNREAD_COUNT));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Logs.i(LOG_TAG, "getTotalUnreadCount() count=" + count);
        return count;
    }

    public int getTotalUnreadCountByGroup(long groupIndex) {
        Cursor cursor = null;
        int count = 0;
        try {
            String sql;
            if (groupIndex >= IM5ConversationGroup.DEFAULT.getValue()) {
                sql = "mark=0" + " and " + GROUP_ID + " = " + groupIndex;
            } else {
                sql = "mark=0";
            }
            cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{UNREAD_COUNT}, sql, null, null);
            while (cursor.moveToNext()) {
                count += cursor.getInt(cursor.getColumnIndex(UNREAD_COUNT));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logs.i(LOG_TAG, "getTotalUnreadCountByGroupId() count=" + count);
        return count;
    }

    private int getUnreadCountByTarget(String target) {
        StringBuilder sb = new StringBuilder()
                .append(TARGET_ID).append("=?")
                .append(" and ").append(USER_ID).append("=?");

        Cursor cursor = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{UNREAD_COUNT}, sb.toString(), new String[]{target, Profile.getUserId()}, null);
        int count = 0;
        try {
            while (cursor.moveToNext()) {
                count += cursor.getInt(cursor.getColumnIndex(UNREAD_COUNT));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getUnreadCount() Exception: " + e.getMessage());
        } finally {
            cursor.close();
        }

        return count;
    }

    public int getUnreadCountByTargets(String[] target) {

        int count = 0;
        if (target != null) {
            for (int i = 0; i < target.length; i++) {
                String t = target[i];
                count += getUnreadCountByTarget(t);
            }
        }

        Logs.i(LOG_TAG, "getUnreadCount() targetIds=" + Arrays.toString(target) + ", count=" + count);
        return count;
    }

    public long clearUnreadAndSetSeq(String targetId, String userId, long readedSeq, long maxCountSeq) {

        ContentValues values = new ContentValues();
        values.put(UNREAD_COUNT, 0);
        values.put(READED_SEQ, readedSeq);
        values.put(MAX_COUNTED_SEQ, maxCountSeq);
        values.put(GROUP_BASE_COUNT, 0);
        long row = DatabaseProvider.getSqlSession().update(TABLE_NAME, values, buildUserTargetWhere(userId, targetId), null);
        Logs.d(LOG_TAG, "targetId=" + targetId + ", readSeq=" + readedSeq + ", maxCountSeq=" + maxCountSeq);
        return row;
    }

    /**
     * 会话消息的回执更新到会话中
     */
    public IM5Conversation updateConvByReceipt2(String userId, String convTargetId, List<String> servMsgIdList, ReceiptStatus status) {
        IM5Conversation latestConv = null;
        if (servMsgIdList != null && servMsgIdList.size() > 0) {
            latestConv = getConversationBean2(convTargetId, userId);
            if (latestConv == null) {
                Logs.w(LOG_TAG, "updateConvByReceipt() conversation is null");
                return null;
            }

            IMessage lastMessage = latestConv.getLastMessage();
            if (lastMessage == null) {
                Logs.w(LOG_TAG, "updateConvByReceipt() last message is null");
                return null;
            }

            String lastMessageSerMsgId = lastMessage.getSerMsgId();
            /* 查找与最后一条消息ServMsgId相同的回执，相同则更新最后一条消息的状态 */
            for (String servMsgId : servMsgIdList) {
                if (!TextUtils.isEmpty(servMsgId) && servMsgId.equals(lastMessageSerMsgId)) {
                    if (status != null) {
                        lastMessage.setReceiptStatus(status);
                    }
                    /* 更新最后一条消息 */
                    saveLastMessage(userId, convTargetId, lastMessage);
                    break;
                }
            }
        } else {
            Logs.w(LOG_TAG, "updateConvByReceipt() servMsgIdList is empty");
            return null;
        }
        return latestConv;
    }

    /**
     * 判断传过来的lastmessage是否是最新的，是否有更新会话的必要。新会话或者消息时间大于等于数据库中的数据更新
     */
    private boolean isLastMessageNewest(IM5Conversation conversation) {
        long oldCreateTime = getLastContentTime2(conversation.getTargetId(), conversation.getUserId());
        if (conversation.getLastMessage() != null) {
            Logs.d(LOG_TAG, "checkIfNewest() lastMsgCreateTime=" + conversation.getLastMessage().getCreateTime() + ", oldCreateTime=" + oldCreateTime);
            return conversation.getLastMessage().getCreateTime() >= oldCreateTime;
        } else {
            return true;
        }
    }

    public IM5Message getLastMessage(String targetId, String userId) {
        IM5Message lastMessage = null;
        Cursor cur = null;

        try {
            cur = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{LAST_MESSAGE},
                    TARGET_ID + "=?" + " and " + USER_ID + "=?",
                    new String[]{targetId, userId}, null);

            while (cur.moveToNext()) {
                lastMessage = (IM5Message) parseMessage(cur.getString(cur.getColumnIndex(LAST_MESSAGE)));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getLastContentTime() Exception: " + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return lastMessage;
    }

    /**
     * 获取seq 和time
     */
    public long[] getSeqAndTime2(String targetId, String userId) {
        long[] contentTimes = new long[2];
        String conditionSql = TARGET_ID + " =? and " + USER_ID + "=?";
        //如果返回0，说明表中数据不存在
        Cursor cur = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{LAST_MESSAGE},
                conditionSql,
                new String[]{targetId, userId}, null);
        try {
            while (cur.moveToNext()) {
                IM5Message msg = (IM5Message) parseMessage(cur.getString(cur.getColumnIndex(LAST_MESSAGE)));
                if (msg != null) {
                    contentTimes[0] = msg.getSeq();
                    contentTimes[1] = msg.getCreateTime();
                }
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getSeqAndTime() Exception: " + e.getMessage());
        } finally {
            cur.close();
        }
        return contentTimes;
    }

    /**
     * 获取最后一条记录的seq
     */
    public long getLastSeq(String targetId, String userId) {
        long seq = 0;
        Cursor cur = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{LAST_MESSAGE},
                TARGET_ID + "=?" + " and " + USER_ID + "=?",
                new String[]{targetId, userId}, null);
        try {
            while (cur.moveToNext()) {
                IM5Message msg = (IM5Message) parseMessage(cur.getString(cur.getColumnIndex(LAST_MESSAGE)));
                if (msg != null) {
                    seq = msg.getSeq();
                }
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getSeq() Exception: " + e.getMessage());
        } finally {
            cur.close();
        }
        return seq;
    }

    public long getReadSeq2(String targetId, String userId) {
        String conditionSql = TARGET_ID + "=?" + " and " + USER_ID + "=?";
        Cursor cur = DatabaseProvider.getSqlSession().query(TABLE_NAME, new String[]{READED_SEQ},
                conditionSql, new String[]{targetId, userId}, null);
        long readSeq = 0;
        try {
            while (cur.moveToNext()) {
                readSeq = cur.getLong(cur.getColumnIndex(READED_SEQ));
            }
        } catch (Exception e) {
            Logs.e(LOG_TAG, "getReadSeq() Exception: " + e.getMessage());
        } finally {
            cur.close();
        }
        return readSeq;
    }
}
