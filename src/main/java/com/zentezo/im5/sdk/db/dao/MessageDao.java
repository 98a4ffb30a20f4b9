package com.zentezo.im5.sdk.db.dao;

import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.storage.MessageStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;

/**
 * Writes changes of a stored message (status, times, content, server id, seq) to the message table,
 * keyed by its local msgId (written from its caller, MsgCommonService, which stores an upload cancel as
 * FAILED through it).
 */
public class MessageDao {
    public void updateMessage(IM5Message message) {
        StorageProvider.getService(MessageStorage.class).updateMessageStatus(message);
    }
}
