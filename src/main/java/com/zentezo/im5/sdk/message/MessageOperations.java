/*
 * Declares the message operations a caller can run against the messaging layer: sending, resending
 * and recalling messages, deleting them by id or before a cutoff, querying and pulling them,
 * sending input status, setting a message extra and uploading media. Every method returns void and
 * reports its outcome through a callback or observer argument. Callers must therefore wait for
 * that callback instead of reading a return value. Both delete methods take a deleteRemote flag
 * next to the local target. The two update methods are marked deprecated.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.im5.sdk.base.CommCallback;
import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.message.model.IM5MsgContent;

import java.util.List;

public interface MessageOperations {
    void deleteMessagesBefore(IM5ConversationType iM5ConversationType, String targetId, long j, boolean deleteRemote, MsgDeletedCallback msgDeletedCallback);

    void deleteMessagesByIds(IM5ConversationType iM5ConversationType, String targetId, long[] msgIds, boolean deleteRemote, MsgDeletedCallback msgDeletedCallback);

    void getMessageById(IM5ConversationType iM5ConversationType, long messageId, IM5Observer<IMessage> iM5Observer);

    void pullMessages(long msgId, String str, String str2, boolean z, IM5Observer<IMessage> iM5Observer);

    void queryMessage(long msgId, MessageCallback messageCallback);

    void queryMessages(IM5ConversationType iM5ConversationType, String targetId, IM5Observer<IMessage> iM5Observer);

    /**
     * Takes a list of any IMessage subtype, so several messages of one conversation are recalled
     * in one call with a single CommCallback for the outcome.
     */
    void recallMessages(IM5ConversationType iM5ConversationType, String targetId, List<? extends IMessage> list, CommCallback commCallback);

    void resendMessage2(IMessage iMessage, int i, MessageCallback messageCallback);

    void sendInputStatus2(IM5ConversationType iM5ConversationType, String targetId, InputStatus inputStatus, CommCallback commCallback);

    void sendMessageContent(IM5MsgContent iM5MsgContent, String str, String str2, IM5ConversationType iM5ConversationType, long j, IM5Observer<IMessage> iM5Observer);

    void sendMessageObject(IMessage iMessage, MessageCallback messageCallback);

    void sendMessage2(IM5ConversationType iM5ConversationType, String targetId, String messageId, IM5MsgContent iM5MsgContent, String str3, String str4, IM5Observer<IMessage> iM5Observer);

    void setMessageExtra(IM5ConversationType iM5ConversationType, long msgId, String extra);

    void uploadMedia(IMessage iMessage, MediaMessageCallback mediaMessageCallback);

    /**
     * Deprecated together with updateMessageStatus below; both report through an IM5Observer like
     * the non-deprecated query methods.
     */
    @Deprecated
    void updateMessage(String str, IMessage iMessage, long j, IM5Observer<IMessage> iM5Observer);

    @Deprecated
    void updateMessageStatus(String str, MessageStatus messageStatus, IMessage iMessage, long j, IM5Observer<IMessage> iM5Observer);
}
