/*
 * Handles group-chat messages: sending, media upload, recall, local deletion, and storing synced
 * or pushed messages, then posting events about them. Interface calls launch coroutines on the
 * shared context and return at once, while several operations go straight to MessageService
 * through privatePath. A send prepares the message, saves the conversation, stores the message,
 * posts the attach callback and event to the main thread, and then hands the message to
 * MsgCommonService. Incoming messages are built, saved through GroupMessageStorage, and only the
 * newly stored ones produce new-message and conversation-change events.
 */
package com.zentezo.im5.sdk.group

import android.util.Pair
import com.zentezo.im5.proto.Message
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IM5Conversation
import com.zentezo.im5.sdk.conversation.IM5ConversationService
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.event.Event
import com.zentezo.im5.sdk.event.EventType
import com.zentezo.im5.sdk.eventBus.EventBus2
import com.zentezo.im5.sdk.base.CommCallback
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.InputStatus
import com.zentezo.im5.sdk.message.MediaMessageCallback
import com.zentezo.im5.sdk.message.MessageCallback
import com.zentezo.im5.sdk.message.MessageOperations
import com.zentezo.im5.sdk.message.MessageService
import com.zentezo.im5.sdk.message.MessageStatus
import com.zentezo.im5.sdk.message.MsgCommonService
import com.zentezo.im5.sdk.message.MsgDeletedCallback
import com.zentezo.im5.sdk.message.MsgHistoryFlag
import com.zentezo.im5.sdk.message.model.IM5MsgContent
import com.zentezo.im5.sdk.profile.Profile
import com.zentezo.im5.sdk.service.IM5Service2
import com.zentezo.im5.sdk.service.IM5ServiceProvider
import com.zentezo.im5.sdk.storage.GroupMessageStorage
import com.zentezo.im5.sdk.storage.StorageProvider
import com.zentezo.im5.sdk.utils.CoroutineUtils
import com.zentezo.im5.sdk.utils.IM5MsgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 群组消息模块类
 */
internal class IM5GroupMsgService : IM5Service2, MessageOperations, CoroutineScope {
    /**
     * Every launch in this class, including the nested ones, runs on this shared context.
     */
    override val coroutineContext = CoroutineUtils.coroutineContext

    private val TAG = "IM5GroupMsgService"

    /** The private path, for the operations that groups have no body of their own for. */
    private val privatePath get() = IM5ServiceProvider.getService(MessageService::class.java)

    /**
     * sendMessage launches again in the given scope, so this call returns before any preparation
     * or storage has happened.
     */
    override fun sendMessageObject(message: IMessage, callback: MessageCallback?) { launch { sendMessage(this, message, callback) } }
    /**
     * A resend takes the same path as a first send, so the message is prepared, stored and
     * attached again before it goes out.
     */
    override fun resendMessage2(message: IMessage, delay: Int, callback: MessageCallback?) = sendMessageObject(message, callback)
    override fun uploadMedia(message: IMessage, callback: MediaMessageCallback) { launch { sendMediaMessage(this, message, callback) } }
    override fun recallMessages(type: IM5ConversationType?, targetId: String?, list: List<IMessage>, callback: CommCallback?) {
        // Recalls run one at a time in list order, and onSuccess is posted to the main thread only
        // after all of them return. Each item must be an IM5Message, or the cast throws.
        launch { list.forEach { sendRecallMsg(it as IM5Message) }; launch(Dispatchers.Main) { callback?.onSuccess() } }
    }
    override fun deleteMessagesByIds(type: IM5ConversationType?, targetId: String, ids: LongArray, deleteRemote: Boolean, callback: MsgDeletedCallback?) {
        // notifyLocal is true here, so a successful delete always ends with a conversation-change
        // event.
        launch { deleteMessagesCoroutine(this, type, targetId, ids, callback, true) }
    }
    /**
     * The observer gets the conversation's last-read message, or an error when there is no read
     * record; it does not get a list.
     */
    override fun queryMessages(type: IM5ConversationType?, targetId: String, observer: IM5Observer<IMessage>?) { launch { getLastReadMessageCoroutine(this, targetId, observer) } }
    /**
     * These calls add no group handling and pass their arguments to MessageService unchanged.
     */
    override fun deleteMessagesBefore(type: IM5ConversationType?, targetId: String?, time: Long, deleteRemote: Boolean, callback: MsgDeletedCallback?) = privatePath.deleteMessagesBefore(type, targetId, time, deleteRemote, callback)
    override fun getMessageById(type: IM5ConversationType?, id: Long, observer: IM5Observer<IMessage>?) = privatePath.getMessageById(type, id, observer)
    override fun pullMessages(id: Long, fromId: String?, targetId: String?, keep: Boolean, observer: IM5Observer<IMessage>?) = privatePath.pullMessages(id, fromId, targetId, keep, observer)
    override fun queryMessage(id: Long, callback: MessageCallback?) = privatePath.queryMessage(id, callback)
    override fun sendInputStatus2(type: IM5ConversationType?, targetId: String?, status: InputStatus?, callback: CommCallback?) = privatePath.sendInputStatus2(type, targetId, status, callback)
    override fun sendMessageContent(content: IM5MsgContent?, fromId: String?, targetId: String?, type: IM5ConversationType?, time: Long, observer: IM5Observer<IMessage>?) = privatePath.sendMessageContent(content, fromId, targetId, type, time, observer)
    override fun sendMessage2(type: IM5ConversationType?, targetId: String?, svrId: String?, content: IM5MsgContent?, receiver: String?, extra: String?, observer: IM5Observer<IMessage>?) = privatePath.sendMessage2(type, targetId, svrId, content, receiver, extra, observer)
    override fun setMessageExtra(type: IM5ConversationType?, id: Long, extra: String?) = privatePath.setMessageExtra(type, id, extra)
    @Deprecated("kept for existing callers")
    override fun updateMessage(fromId: String?, message: IMessage?, time: Long, observer: IM5Observer<IMessage>?) = privatePath.updateMessage(fromId, message, time, observer)
    @Deprecated("kept for existing callers")
    override fun updateMessageStatus(targetId: String?, status: MessageStatus?, message: IMessage?, time: Long, observer: IM5Observer<IMessage>?) = privatePath.updateMessageStatus(targetId, status, message, time, observer)

    /**
     * 发送媒体消息 音频、视频、图片
     */
    suspend fun sendMediaMessage(scope: CoroutineScope, message: IMessage, callback: MediaMessageCallback) {
        // The work runs in a child coroutine of the given scope, so the suspend call returns
        // without waiting for the upload.
        scope.launch {
            //这里进行媒体消息准备工作
            IM5ServiceProvider.getService(MsgCommonService::class.java)
                .prepareMessage(message)


            //生成会话
            IM5ServiceProvider.getService(IM5ConversationService::class.java).saveConversation3(message)
            //更新会话信息
            saveLocalMessage(message)

            // This is queued on the main thread before the upload starts, so onAttached and the
            // attach event come before any upload callback posted there later.
            launch(Dispatchers.Main) {
                //更新状态
                callback.onAttached(message)

                EventBus2.getInstance().post2(Event(EventType.EVENT_SEND_MSG_ATTACH, message))
            }

            //媒体消息上传
            IM5ServiceProvider.getService(MsgCommonService::class.java).uploadMedia(message, callback)

            //show Log
            IM5MsgUtils.showLog(TAG, "IM5NewConvService.sendMediaMessage()", message)
        }
    }

    /**
     * 发送消息
     */
    suspend fun sendMessage(scope: CoroutineScope, message: IMessage, callback: MessageCallback?) {
        scope.launch {
            //校验消息的合法性和准备工作
            IM5ServiceProvider.getService(MsgCommonService::class.java)
                .prepareMessage(message)

            //生成会话
            IM5ServiceProvider.getService(IM5ConversationService::class.java).saveConversation3(message)

            //更新会话
            saveLocalMessage(message)

            // As on the media path, onAttached is posted to the main thread before the send, so the
            // send's result, posted there too, always comes after it.
            launch(Dispatchers.Main) {
                //更新状态
                callback?.onAttached(message)

                EventBus2.getInstance().post2(Event(EventType.EVENT_SEND_MSG_ATTACH, message))
            }

            //发送并等待回调
            IM5ServiceProvider.getService(MsgCommonService::class.java).sendMessage(message, callback)

            //show Log
            IM5MsgUtils.showLog(TAG, "IM5NewConvService.sendMessage()", message)
        }

    }

    /**
     * 本地存库
     */
    private fun saveLocalMessage(message: IMessage) {
        // The row count from the insert-or-replace decides whether the conversation is updated.
        val affectedRows =
            IM5ServiceProvider.getService(MsgStorageService::class.java).insertMsgOrReplace2Storage(
                message
            )
        //存库成功 加入会话
        if (affectedRows > 0) {
            // This runs only when a row was written; with zero rows the conversation keeps its
            // previous messages.
            IM5ServiceProvider.getService(IM5ConversationService::class.java).addMessageToConversation(
                message
            )
        }
    }

    /**
     * 撤回消息
     */
    suspend fun sendRecallMsg(message: IM5Message) {
        // The recall is sent before the local row is removed.
        IM5ServiceProvider.getService(MsgCommonService::class.java).recallMessage(message)
        val affectedRows =
            IM5ServiceProvider.getService(MsgStorageService::class.java).deleteMsgFromStorage(message)

        // The recall event is posted only when a stored row was actually deleted, so recalling a
        // message with no local row posts nothing.
        if (affectedRows > 0) {
            EventBus2.getInstance().post2(Event(EventType.EVENT_RECALL_MSG, message))
        }
    }

    /**
     * notify gates only the new-message event; a non-empty conversation list always posts a change
     * event.
     */
    private suspend fun handleMessageCoroutine(notify: Boolean, msgConvPair: Pair<MutableList<IM5Message?>, MutableList<IM5Conversation?>>) {
        if (!msgConvPair.first.isEmpty() && notify) {
            EventBus2.getInstance().post2(Event(EventType.EVENT_HAS_NEW_MSG, msgConvPair.first))
        }
        //派发会话变更通知
        if (!msgConvPair.second.isEmpty()) {
            EventBus2.getInstance().post2(Event(EventType.EVENT_CONVERSATION_CHANGE, msgConvPair.second))
        }
    }

    private suspend fun deleteMessagesCoroutine(coroutineScope: CoroutineScope, type: IM5ConversationType?, conversationId: String, cids: LongArray, callback: MsgDeletedCallback?, notifyLocal: Boolean) {
        val storage = StorageProvider.getService(GroupMessageStorage::class.java)
        // A null conversation type falls back to 1. A null result means nothing was marked, and
        // then no callback or event follows.
        val deleted = storage.markMessagesDeleted(type?.value ?: 1, conversationId, Profile.getUserId(), cids)
        if (deleted != null) {
            // The local result is posted before the unread check and the change event.
            coroutineScope.launch(Dispatchers.Main) {
                callback?.onLocalResult(true)
            }
            // The conversation may be missing; needsUpdate and notifyDeleted both return early on
            // null.
            val oldConv = IM5ServiceProvider.getService(IM5ConversationService::class.java).findConversation(conversationId, Profile.getUserId())
            if (needsUpdate(oldConv, deleted)) {
                IM5ServiceProvider.getService(IM5ConversationService::class.java).buildClearUnreadStatusTask2(oldConv)
            }

            if (notifyLocal) {
                notifyDeleted(oldConv, deleted, callback)
            }
        }
    }

    /**
     * Whether deleting these messages changes the conversation's unread state: some of them are
     * past its read seq while it still counts unread messages.
     */
    private fun needsUpdate(oldConv: IM5Conversation?, deleted: List<IM5Message>): Boolean {
        if (oldConv == null || oldConv.unreadCount <= 0) {
            return false
        }
        // For example, with readSeq 10 and unreadCount 3, deleted seqs 8 and 12 return true
        // because 12 > 10, while seqs 8 and 9 return false.
        return deleted.any { it.seq > oldConv.readSeq }
    }

    /**
     * Tells the app that the conversation changed: when its last message was among the deleted
     * ones, the newest message still shown takes its place.
     */
    private fun notifyDeleted(oldConv: IM5Conversation?, deleted: List<IM5Message>, callback: MsgDeletedCallback?) {
        if (oldConv == null) {
            return
        }
        val lastMsg = oldConv.lastMessage
        // Messages are matched by msgId, so the conversation's last message is replaced only when
        // that same message was deleted.
        if (lastMsg != null && deleted.any { it.msgId == lastMsg.msgId }) {
            oldConv.lastMessage = StorageProvider.getService(GroupMessageStorage::class.java)
                .queryLatestMessage(oldConv.convType, oldConv.targetId, Profile.getUserId())
        }
        // The change event is posted even when the last message was kept.
        EventBus2.getInstance().post2(Event(EventType.EVENT_CONVERSATION_CHANGE, mutableListOf<IM5Conversation?>(oldConv)))
    }

    private suspend fun getLastReadMessageCoroutine(coroutineScope: CoroutineScope, conversationId: String, callback: IM5Observer<IMessage>?) {
        // The stored value is treated as a time. A value of zero or less means there is no
        // last-read record.
        val milliTime = IM5ServiceProvider.getService(IM5ConversationService::class.java).getConversationCid(conversationId, Profile.getUserId())
        if (milliTime <= 0) {
            coroutineScope.launch(Dispatchers.Main) {
                // The error uses the fixed codes 3 and -9008, and onEvent is not called.
                callback?.onError(3, -9008, "last read message record is not exist")
            }
            return
        }
        // The result is the latest message before that time and is handed to onEvent unchanged,
        // even if none was found.
        var message = StorageProvider.getService(GroupMessageStorage::class.java).queryLatestBefore(conversationId, milliTime)
        coroutineScope.launch(Dispatchers.Main) {
            callback?.onEvent(message)
        }
    }

    /**
     * 处理群时间线同步到的消息
     */
    fun handleSyncedMessages(msgs: List<Message.Msg>?, channelType: Int) {
        // Synced messages take exactly the same path as pushed ones.
        handleMessages(msgs, channelType)
    }

    /**
     * 群消息入库（同步、推送或删除会话消息），再派发新消息和会话变更通知
     */
    fun handleMessages(msgs: List<Message.Msg>?, channelType: Int) {
        // Null or empty input returns before storage, so no events are posted.
        if (msgs == null || msgs.isEmpty()) {
            return
        }
        val messages = IM5MsgUtils.buildIM5Messages(msgs, MsgHistoryFlag.NORMAL)
        val newList = mutableListOf<IMessage>()
        // saveMessages fills newList with the messages it stored. Only those are logged and
        // announced, and the rest of the input produces no events.
        StorageProvider.getService(GroupMessageStorage::class.java).saveMessages(messages, newList)
        val stored = mutableListOf<IM5Message?>()
        val convs = mutableListOf<IM5Conversation?>()
        for (message in newList) {
            // Each stored message is paired with a conversation built from it, so both lists have
            // the same length and order.
            stored.add(message as IM5Message)
            convs.add(IM5MsgUtils.buildConv(message))
        }
        IM5MsgUtils.showLog(TAG, "handleMessages() channelType=$channelType", newList)
        // runBlocking holds the calling thread until both events are posted: first the new-message
        // event, then the conversation change.
        runBlocking { handleMessageCoroutine(true, Pair(stored, convs)) }
    }

    /**
     * 群消息撤回：更新本地消息，需要时派发撤回通知
     */
    fun handleRecallMessage(storeMessage: IM5Message, isNeedDispatch: Boolean) {
        // The stored message is updated first, so listeners that get the event find the recalled
        // state in storage.
        StorageProvider.getService(GroupMessageStorage::class.java).updateRecallMessage2(storeMessage)
        if (isNeedDispatch) {
            EventBus2.getInstance().post2(Event(EventType.EVENT_RECALL_MSG, storeMessage))
        }
    }

    fun updateMessage(msg: IMessage) {
        // Only IM5Message instances can be passed here; any other IMessage fails the cast.
        StorageProvider.getService(GroupMessageStorage::class.java).updateMessage(msg as IM5Message)
    }

    fun getLastSeq(): Long {
        // Like MessageService.getLastSeq, this is the newest createTime of the group table.
        return StorageProvider.getService(GroupMessageStorage::class.java).getMaxCreateTime()
    }

    /**
     * The class holds no resources of its own, and nothing here cancels coroutines launched on its
     * context.
     */
    override fun destroy() {
    }
}
