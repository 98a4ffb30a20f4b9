package com.dorvinia.squeak.im.base.database.dao.conversation;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.im.event.RongConversationChangeEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表表
 */
public class ConversationDao implements IConversationHandle {

    /**
     * Holder class gives lazy, thread-safe creation of the singleton on first getInstance.
     */
    private static class ConversationDaoInstance {
        public static final ConversationDao INSTANCE = new ConversationDao();
    }

    private ZyLiteOrmHelper mSqlDb;

    private ConversationDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    public static ConversationDao getInstance() {
        return ConversationDao.ConversationDaoInstance.INSTANCE;
    }

    @Override
    public String getLastestMessagePortrait() {
        if (ZySessionDbHelper.getSession().hasSession()) {
            long sessionId = ZySessionDbHelper.getSession().getSessionUid();

            List<ZYConversation> resultList = mSqlDb.query(new QueryBuilder(ZYConversation.class)
                    .whereEquals("session_id", sessionId)
                    .whereAppendAnd()
                    .whereNoEquals("portrait", "")
                    .appendOrderDescBy("time")
                    .limit("1"));

            if (resultList != null && resultList.size() > 0) {
                return resultList.get(0).portrait;
            }
        }

        return null;
    }

    @Override
    public ZYConversation getConversation(long id) {
        try {
            if (ZySessionDbHelper.getSession().hasSession()) {
                long sessionId = ZySessionDbHelper.getSession().getSessionUid();

                List<ZYConversation> resultList = mSqlDb.query(new QueryBuilder(ZYConversation.class)
                        .whereEquals("session_id", sessionId)
                        .whereAppendAnd()
                        .whereEquals("_id", id));

                if (resultList != null && resultList.size() > 0) {
                    return resultList.get(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Stamps the current session onto conv before saving; returns -1 and posts nothing when conv
     * is null or there is no session.
     */
    @Override
    public long replaceConversation(ZYConversation conv) {
        if (conv != null) {
            if (ZySessionDbHelper.getSession().hasSession()) {
                long sessionId = ZySessionDbHelper.getSession().getSessionUid();
                conv.sessionId = sessionId;
                // The change event is posted before the save, so listeners may read the database
                // before the new row is written.
                EventBus.getDefault().post(new RongConversationChangeEvent(conv));
                return mSqlDb.save(conv);
            }
        }
        return -1;
    }

    /**
     * 更新会话类型
     */
    @Override
    public void updateMessageType(long id, int messageType) {
        // Update methods check uid > 0 instead of hasSession; with no session the call does
        // nothing.
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("message_type", messageType);
            // 类型 3 的会话同时取消置顶
            if (messageType == 3) {
                values.put("is_topped", false);
            }
            mSqlDb.update(new WhereBuilder(ZYConversation.class).equals("_id", id)
                    .and().equals("session_id", uId), new ColumnsValue(values), ConflictAlgorithm.Fail);
        }
    }

    /**
     * 消息发送状态
     *
     * @param id        会话id
     * @param sendState 会话消息的发送状态值
     */
    @Override
    public void updateSendState(long id, int sendState) {
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("send_state", sendState);
            mSqlDb.update(new WhereBuilder(ZYConversation.class).equals("_id", id)
                    .and().equals("session_id", uId), new ColumnsValue(values), ConflictAlgorithm.Fail);
        }
    }

    /**
     * 更新未读消息数
     */
    @Override
    public void updateUnReadCount(long id, int unreadCount) {
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("unread_count", unreadCount);
            mSqlDb.update(new WhereBuilder(ZYConversation.class).equals("_id", id)
                    .and().equals("session_id", uId), new ColumnsValue(values), ConflictAlgorithm.Fail);
        }
    }

    /**
     * 更新是否置顶
     */
    @Override
    public void updateIsTopped(long id, boolean isTopped) {
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("is_topped", isTopped);
            mSqlDb.update(new WhereBuilder(ZYConversation.class).equals("_id", id)
                    .and().equals("session_id", uId), new ColumnsValue(values), ConflictAlgorithm.Fail);
        }
    }

    /**
     * 根据会话类型清除未读消息
     *
     * @param messageType 会话类型
     */
    @Override
    public void clearUnReadCount(int messageType) {
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            // Clears unread counts for every conversation of this type in the current session.
            values.put("unread_count", 0);
            mSqlDb.update(new WhereBuilder(ZYConversation.class).equals("message_type", messageType)
                    .and().equals("session_id", uId), new ColumnsValue(values), ConflictAlgorithm.Fail);
        }
    }

    /**
     * 删除会话列表中的一条数据
     */
    @Override
    public void delete(long id) {
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            mSqlDb.delete(new WhereBuilder(ZYConversation.class).equals("_id", id)
                    .and().equals("session_id", uId));
        }
    }

    /**
     * 根据消息类型删除消息
     *
     * @param messageType 会话类型
     */
    @Override
    public void delete(int messageType) {
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            mSqlDb.delete(new WhereBuilder(ZYConversation.class).equals("message_type", messageType)
                    .and().equals("session_id", uId));
        }
    }

    /**
     * 清空所有消息缓存
     */
    @Override
    public void delete() {
        // Runs first although it currently has an empty body; then all conversation rows for the
        // session are removed.
        updateAllAsReaded();
        long uId = ZySessionDbHelper.getSession().getSessionUid();
        if (uId > 0) {
            mSqlDb.delete(new WhereBuilder(ZYConversation.class)
                    .equals("session_id", uId));
        }
    }

    @Override
    public HashMap<String, Object> getDeleteUpdateValues() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("is_deleted", true);
        values.put("unread_count", 0);
        values.put("is_topped", false);

        return values;
    }

    @Override
    public void updateAllAsReaded() {
    }

    @Override
    public void updateConversationsAsReadByMessageType(int... messageType) {
    }

    @Override
    public List<ZYConversation> getConversationsList(int messageTypes) {
        List<ZYConversation> list = null;
        if (ZySessionDbHelper.getSession().hasSession()) {
            long sessionId = ZySessionDbHelper.getSession().getSessionUid();

            // Soft-deleted rows are excluded; newest time first.
            list = mSqlDb.query(new QueryBuilder(ZYConversation.class)
                    .whereEquals("message_type", messageTypes)
                    .whereAppendAnd()
                    .whereEquals("session_id", sessionId)
                    .whereAppendAnd()
                    .whereEquals("is_deleted", false)
                    .appendOrderDescBy("time"));
        }
        return list;
    }

    /**
     * 获取多个消息类型的会话列表数据
     *
     * @param messageTypes 会话的消息类型
     * @return 返回会话列表
     */
    @Override
    public List<ZYConversation> getConversationsList(int... messageTypes) {
        List<ZYConversation> list = null;
        if (ZySessionDbHelper.getSession().hasSession()) {
            long sessionId = ZySessionDbHelper.getSession().getSessionUid();
            list = mSqlDb.query(new QueryBuilder(ZYConversation.class)
                    .where(getWheresByMessageTypes(messageTypes))
                    .whereAppendAnd()
                    .whereEquals("session_id", sessionId)
                    .whereAppendAnd()
                    .whereEquals("is_deleted", false)
                    .appendOrderDescBy("time"));
        }

        return list;
    }

    /**
     * Builds a parenthesized OR clause, e.g. types 1 and 4 give "(message_type = 1 OR message_type
     * = 4)". With no types it returns "", leaving the following AND without a left side.
     */
    private String getWheresByMessageTypes(int... messageTypes) {
        String wheres = "";
        if (messageTypes.length > 0) {
            StringBuilder builder = new StringBuilder("(message_type = " + messageTypes[0]);
            if (messageTypes.length > 1) {
                for (int i = 1; i < messageTypes.length; i++) {
                    builder.append(" OR " + "message_type = " + messageTypes[i]);
                }
            }
            builder.append(")");

            wheres = builder.toString();
        }

        return wheres;
    }

    @Override
    public int getUnreadCount() {
        int unreadCount = 0;
        if (ZySessionDbHelper.getSession().hasSession()) {
            try {
                long sessionId = ZySessionDbHelper.getSession().getSessionUid();

                List<ZYConversation> list = mSqlDb.query(new QueryBuilder(ZYConversation.class)
                        .whereEquals("session_id", sessionId)
                        .whereAppendAnd()
                        .whereEquals("is_deleted", false));

                for (ZYConversation c : list) {
                    unreadCount += c.unreadCount;
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        return unreadCount;
    }

    @Override
    public int getUnreadCountExceptConversation(long conversationId) {
        int unreadCount = 0;
        if (ZySessionDbHelper.getSession().hasSession()) {
            try {
                long sessionId = ZySessionDbHelper.getSession().getSessionUid();

                List<ZYConversation> list = mSqlDb.query(new QueryBuilder(ZYConversation.class)
                        .whereEquals("session_id", sessionId)
                        .whereAppendAnd()
                        .whereEquals("is_deleted", false));

                for (ZYConversation c : list) {
                    // Skips only the given conversation, e.g. counts 3, 5 and 2 with id of the 5
                    // excluded give 5.
                    if (c.id != conversationId) {
                        unreadCount += c.unreadCount;
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }

        return unreadCount;
    }

    @Override
    public void updateConversationMessageFree(long id, int messageType, boolean isMessageFree) {
        long sessionId = ZySessionDbHelper.getSession().getSessionUid();
        if (sessionId > 0) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("is_message_free", isMessageFree);
            int updateCount = mSqlDb.update(new WhereBuilder(ZYConversation.class)
                    .equals("session_id", sessionId)
                    .and()
                    .equals("_id", id), new ColumnsValue(values), ConflictAlgorithm.Fail);
            if (updateCount <= 0) {
                ZYConversation conv = new ZYConversation();
                conv.id = id;
                conv.sessionId = sessionId;
                conv.messageType = messageType;
                conv.isTopped = false;
                conv.isDelete = true;
                mSqlDb.insert(conv);
            }
        }
    }

    /**
     * False when there is no session, the row is missing, or the flag is unset.
     */
    @Override
    public boolean isConversationMessageFree(long id) {
        boolean isMessageFree = false;
        if (ZySessionDbHelper.getSession().getSessionUid() > 0) {
            ZYConversation conv = getConversation(id);
            if (conv != null && conv.isMessageFree) {
                isMessageFree = true;
            }
        }
        return isMessageFree;
    }
}
