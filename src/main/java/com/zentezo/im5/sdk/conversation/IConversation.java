/*
 * Contract for a conversation record. It covers the cid, user, target and group ids, the type
 * code, the unread count, name, digest and extras, the last message with its status, and a flag.
 * Read sequence, modify time and deleted state can be read here but not set.
 */
package com.zentezo.im5.sdk.conversation;

import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MessageStatus;

public interface IConversation {
    public long getCid();

    public void setCid(long cid);

    public String getUserId();

    public void setUserId(String userId);

    public String getTargetId();

    public void setTargetId(String targetId);

    public long getGroupId();

    public void setGroupId(long groupId);

    public int getConvType();

    public void setConvType(int convType);

    public int getUnreadCount();

    public void setUnreadCount(int count);

    public String getName();

    public void setName(String name);

    public String getLastDigest();

    public void setLastDigest(String lastDigest);

    public String getLocalExtra();

    public void setLocalExtra(String localExtra);

    public IMessage getLastMessage();

    public void setLastMessage(IMessage lastMsg);

    public MessageStatus getStatus();

    public void setStatus(MessageStatus status);

    public int getFlag();

    public void setFlag(int flag);

    public String getExtra();

    public void setExtra(String extra);

    /**
     * The last three members have no setters in this interface, so code that holds only an
     * IConversation cannot change them.
     */
    public long getReadSeq();

    public long getConvModifyTime();

    public boolean isDelete();
}
