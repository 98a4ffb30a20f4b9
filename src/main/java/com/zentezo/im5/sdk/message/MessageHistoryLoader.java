/*
 * Declares ways to load the messages of a conversation given by type and toId, each passing a List
 * of IMessage to an IM5Observer: from a start seq, optionally with cleanHistoryFlag, or from a
 * message id string with a timeout.
 */
package com.zentezo.im5.sdk.message;

import com.zentezo.im5.sdk.base.IM5Observer;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;

import java.util.List;

public interface MessageHistoryLoader {
    void loadHistory2(IM5ConversationType conType, String toId, long startSeq, int count, IM5Observer<List<IMessage>> callback);

    void loadHistoryWithFlag(IM5ConversationType conType, String toId, long startSeq, int count, boolean cleanHistoryFlag, IM5Observer<List<IMessage>> callback);

    void loadHistoryFromMsgId(IM5ConversationType conType, String toId, String startMsgId, int count, int timeOut, IM5Observer<List<IMessage>> callback);
}
