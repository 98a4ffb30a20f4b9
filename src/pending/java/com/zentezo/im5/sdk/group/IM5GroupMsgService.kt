package com.zentezo.im5.sdk.group

import android.util.Pair
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IM5Conversation
import com.zentezo.im5.sdk.conversation.IM5ConversationService
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.event.Event
import com.zentezo.im5.sdk.event.EventType
import com.zentezo.im5.sdk.eventBus.EventBus2
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.MsgDeletedCallback
import com.zentezo.im5.sdk.profile.Profile
import com.zentezo.im5.sdk.service.IM5ServiceProvider
import com.zentezo.im5.sdk.storage.GroupMessageStorage
import com.zentezo.im5.sdk.storage.StorageProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class IM5GroupMsgService {
    private suspend fun handleMessageCoroutine(notify: Boolean, msgConvPair: Pair<MutableList<IM5Message?>, MutableList<IM5Conversation?>>) {
        // New-message events are posted only when the list is non-empty and the caller asked for
        // notification; conversation changes are posted regardless of the flag.
        if (!msgConvPair.first.isEmpty() && notify) {
            EventBus2.getInstance().post2(Event<MutableList<IM5Message?>?>(EventType.EVENT_HAS_NEW_MSG, msgConvPair.first))
        }
        //派发会话变更通知
        if (!msgConvPair.second.isEmpty()) {
            EventBus2.getInstance().post2(Event<MutableList<IM5Conversation?>?>(EventType.EVENT_CONVERSATION_CHANGE, msgConvPair.second))
        }
    }

    private suspend fun deleteMessagesCoroutine(coroutineScope: CoroutineScope, type: IM5ConversationType?, conversationId: String, cids: LongArray, callback: MsgDeletedCallback?, notifyLocal: Boolean) {
        val storage = StorageProvider.getService(GroupMessageStorage::class.java)
        // A null conversation type falls back to the value 1, and the mark is scoped to the
        // current user; a null result means nothing was marked, so no callback or notification
        // follows.
        val deleted = storage.markMessagesDeleted(type?.value ?: 1, conversationId, Profile.currentUid(), cids)
        if (deleted != null) {
            // The local result is reported on the main thread before the unread status and
            // deletion notifications are processed.
            coroutineScope.launch(Dispatchers.Main) {
                callback?.onLocalResult(true)
            }
            val oldConv = IM5ServiceProvider.getService(IM5ConversationService::class.java).findConversation(conversationId, Profile.currentUid())
            // The unread status is cleared only when the deleted messages affect the conversation
            // found before deletion.
            if (needsUpdate(oldConv, deleted)) {
                IM5ServiceProvider.getService(IM5ConversationService::class.java).buildClearUnreadStatusTask2(oldConv)
            }

            if (notifyLocal) {
                notifyDeleted(oldConv, deleted, callback)
            }
        }
    }

    private suspend fun getLastReadMessageCoroutine(coroutineScope: CoroutineScope, conversationId: String, callback: IM5Observer?) {
        val milliTime = IM5ServiceProvider.getService(IM5ConversationService::class.java).getConversationCid(conversationId, Profile.currentUid())
        // A stored cid of zero or less means no last-read record, so the observer gets an error
        // and the storage query is skipped.
        if (milliTime <= 0) {
            coroutineScope.launch(Dispatchers.Main) {
                callback?.onError(3, -9008, "last read message record is not exist")
            }
            return
        }
        var message = StorageProvider.getService(GroupMessageStorage::class.java).queryLatestBefore(conversationId, milliTime)
        coroutineScope.launch(Dispatchers.Main) {
            callback?.onEvent(message)
        }
    }
}
