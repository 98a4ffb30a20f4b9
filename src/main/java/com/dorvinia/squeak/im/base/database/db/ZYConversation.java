/*
 * Maps one row of the liteorm table conversations onto public fields, one per column, with each
 * column name kept as a string constant so the annotations and any query code share the same
 * spelling. ReceiveMessageRunnable builds these rows from IM messages and replaces them by id, so
 * there is one stored row per id.
 */
package com.dorvinia.squeak.im.base.database.db;

import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.NotNull;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;

@Table("conversations")
public class ZYConversation {

    /**
     * These strings are the stored column names that the annotations below read, so changing one
     * changes the column its field maps to.
     */
    public static final String ID = "_id";
    public static final String PORTRAIT = "portrait";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String USER_ID = "user_id";
    public static final String SESSION_ID = "session_id";
    public static final String TIME = "time";
    public static final String UNREAD_COUNT = "unread_count";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String SEND_STATE = "send_state";
    public static final String IS_DELETED = "is_deleted";
    public static final String IS_TOPPED = "is_topped";
    public static final String IS_MESSAGE_FREE = "is_message_free";
    public static final String DIRECTION = "direction";

    /**
     * BY_MYSELF means the caller supplies the key instead of the database, so id must be set
     * before a row is saved; ReceiveMessageRunnable both looks up and replaces rows by it.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(ID)
    @NotNull
    public long id;

    /**
     * May be null; ReceiveMessageRunnable then copies the portrait from the stored row with the
     * same id before replacing it.
     */
    @Column(PORTRAIT)
    public String portrait;
    @Column(TITLE)
    public String title;
    /**
     * 最后一条消息内容
     */
    @Column(CONTENT)
    public String content;
    /**
     * 对方 uid
     */
    @Column(USER_ID)
    public long userId;

    @Column(SESSION_ID)
    @NotNull
    public long sessionId;

    /**
     * 本次对话最新消息的时间
     */
    @Column(TIME)
    public int time;
    /**
     * 未读条数
     */
    @Column(UNREAD_COUNT)
    public int unreadCount;
    /**
     * 消息类型
     */
    @Column(MESSAGE_TYPE)
    public int messageType;
    /**
     * 发送状态
     */
    @Column(SEND_STATE)
    public int sendState = 208;
    /**
     * 是否被删除了
     */
    @Column(IS_DELETED)
    public boolean isDelete;

    /**
     * 置顶
     */
    @Column(IS_TOPPED)
    public boolean isTopped;

    /**
     * 是否是免打扰
     */
    @Column(IS_MESSAGE_FREE)
    public boolean isMessageFree;

    /**
     * 消息方向
     */
    @Column(DIRECTION)
    public int direction;

    /** {@link #direction 发送方向} */
    public static final int DIRECTION_SEND = 0x1;
    /** {@link #direction 接收方向} */
    public static final int DIRECTION_RECEIVE = 0x2;

    public boolean isBlack;
}
