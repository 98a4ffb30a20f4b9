/*
 * Plain mutable holder that implements IConversation. Each accessor reads or writes one field with
 * no validation, and object fields such as lastMessage and status are stored and returned as the
 * same references. Beyond the interface, it adds setters for readSeq, convModifyTime and isDelete.
 * It also adds deleteSeq, maxCountedSeq, messageDirection and groupBaseCount, which can be reached
 * only through this class type.
 */
package com.zentezo.im5.sdk.conversation;

import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageStatus;
import com.zentezo.im5.sdk.message.MsgDirection;

public class IM5Conversation implements IConversation {
    /**
     * Until set, numeric fields hold 0, object and string fields hold null, and isDelete is false.
     */
    private long cid;
    private String userId;
    private String targetId;
    private long groupId;
    /**
     * Backs getConvType and setConvType despite the different name. It holds a raw int code, so
     * any value is accepted.
     */
    private int conversationType;
    private int unreadCount;
    private String name;
    private String extra;
    private String lastDigest;
    private String localExtra;

    private int flag;

    private MessageStatus status;
    /**
     * Independent of lastDigest and status; setting one does not update the others.
     */
    private IMessage lastMessage;
    private long readSeq;
    private long convModifyTime;
    private boolean isDelete;// 是否已被删除

    private long deleteSeq;
    private long maxCountedSeq;
    private MsgDirection messageDirection;
    private int groupBaseCount;

    @Override
    public long getCid() {
        return cid;
    }

    @Override
    public void setCid(long cid) {
        this.cid = cid;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public int getConvType() {
        return conversationType;
    }

    @Override
    public void setConvType(int convType) {
        // No range check; a code with no matching IM5ConversationType is kept as given.
        this.conversationType = convType;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public void setUnreadCount(int count) {
        // Accepts any int, including negative counts.
        unreadCount = count;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLastDigest() {
        return lastDigest;
    }

    @Override
    public void setLastDigest(String lastDigest) {
        this.lastDigest = lastDigest;
    }

    @Override
    public String getLocalExtra() {
        return localExtra;
    }

    @Override
    public void setLocalExtra(String localExtra) {
        this.localExtra = localExtra;
    }

    @Override
    public IMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public void setLastMessage(IMessage lastMsg) {
        this.lastMessage = lastMsg;
    }

    @Override
    public MessageStatus getStatus() {
        return status;
    }

    @Override
    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public long getReadSeq() {
        return readSeq;
    }

    /**
     * Not part of IConversation; only code that holds the concrete class can set the read
     * sequence.
     */
    public void setReadSeq(long readSeq) {
        this.readSeq = readSeq;
    }

    @Override
    public long getConvModifyTime() {
        return convModifyTime;
    }

    public void setConvModifyTime(long convModifyTime) {
        this.convModifyTime = convModifyTime;
    }

    @Override
    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Sets the value returned by the interface's isDelete.
     */
    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Like the fields after it, this is not on the interface, so it exists only on this class.
     */
    public long getDeleteSeq() {
        return deleteSeq;
    }

    public void setDeleteSeq(long deleteSeq) {
        this.deleteSeq = deleteSeq;
    }

    public long getMaxCountedSeq() {
        return maxCountedSeq;
    }

    public void setMaxCountedSeq(long maxCountedSeq) {
        this.maxCountedSeq = maxCountedSeq;
    }

    public MsgDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MsgDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public int getGroupBaseCount() {
        return groupBaseCount;
    }

    public void setGroupBaseCount(int groupBaseCount) {
        this.groupBaseCount = groupBaseCount;
    }
}
