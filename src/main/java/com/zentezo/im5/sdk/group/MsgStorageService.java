package com.zentezo.im5.sdk.group;

import android.text.TextUtils;

import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.message.IM5Message;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.profile.Profile;
import com.zentezo.im5.sdk.storage.GroupMessageStorage;
import com.zentezo.im5.sdk.storage.MessageStorage;
import com.zentezo.im5.sdk.storage.StorageProvider;

import java.util.List;

/**
 * Stores and removes single messages in the table of their conversation type: group messages in
 * GroupMessageStorage, the others in MessageStorage. Written from its caller, IM5GroupMsgService,
 * which adds a message to its conversation only when a row was written, and posts a recall only when
 * a row was removed.
 */
public class MsgStorageService {
    private static final String TAG = "im5.MsgStorageService";

    private static boolean isGroup(IMessage message) {
        return message.getConversationType() == IM5ConversationType.GROUP;
    }

    /**
     * Writes the message, replacing the stored copy with the same server id; returns the row id
     * (0 when nothing was written) and sets it as the message's msgId.
     */
    public long insertMsgOrReplace2Storage(IMessage message) {
        if (!(message instanceof IM5Message)) {
            return 0;
        }
        IM5Message msg = (IM5Message) message;
        long row;
        if (isGroup(msg)) {
            GroupMessageStorage storage = StorageProvider.getService(GroupMessageStorage.class);
            IM5Message stored = TextUtils.isEmpty(msg.getSerMsgId()) ? null
                    : storage.queryBySvrMsgId(Long.parseLong(msg.getSerMsgId()));
            if (stored != null) {
                msg.setMsgId(stored.getMsgId());
                storage.updateMessage(msg);
                row = stored.getMsgId();
            } else {
                row = storage.saveMessage2(msg);
            }
        } else {
            row = StorageProvider.getService(MessageStorage.class).insert(msg);
        }
        if (row > 0) {
            msg.setMsgId(row);
        }
        Logs.d(TAG, "insertMsgOrReplace2Storage() row=" + row);
        return row;
    }

    /**
     * Marks the message deleted in its table; returns how many rows were changed.
     */
    public int deleteMsgFromStorage(IMessage message) {
        if (message == null || message.getConversationType() == null) {
            return 0;
        }
        long[] ids = new long[]{message.getMsgId()};
        List<?> deleted;
        if (isGroup(message)) {
            deleted = StorageProvider.getService(GroupMessageStorage.class).markMessagesDeleted(
                    message.getConversationType().getValue(), message.getTargetId(), Profile.getUserId(), ids);
        } else {
            deleted = StorageProvider.getService(MessageStorage.class).deleteMessages(
                    message.getConversationType().getValue(), message.getTargetId(), Profile.getUserId(), ids);
        }
        return deleted == null ? 0 : deleted.size();
    }
}
