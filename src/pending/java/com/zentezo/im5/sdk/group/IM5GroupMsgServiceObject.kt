/*
 * Sends, recalls and stores group messages through a singleton built on IM5MsgService, whose
 * scope, prefix, logger and sendMessages it uses. Single sends and recalls pass callback checks
 * and go straight to sendMessages. Batch sends stamp each message on the caller's thread, then a
 * Publisher task hands the list to IM5MsgUtils.sendMsgList and queues each message by the channel
 * it returns. Saving writes to GroupMessageStorage in a coroutine, then notifies the observer and
 * posts a conversation-change event on the main thread.
 */
package com.zentezo.im5.sdk.group

import com.zentezo.ascheduler.lib.Publisher
import com.zentezo.im5.netadapter.base.IM5ChanneType
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IM5Conversation
import com.zentezo.im5.sdk.storage.GroupMessageStorage
import com.zentezo.im5.sdk.storage.StorageProvider
import com.zentezo.im5.sdk.event.Event
import com.zentezo.im5.sdk.event.EventType
import com.zentezo.im5.sdk.eventBus.EventBus2
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MessageCallback
import com.zentezo.im5.sdk.utils.IM5MsgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 群消息管理类
 */
@Suppress("LocalVariableName", "PropertyName")
object IM5GroupMsgService : IM5MsgService("[IM5GroupMsgService]") {

    /**
     * 发送群消息
     */
    fun sendMsg(message: IM5Message, callback: MessageCallback?) {
        // When the callback check fails, the method returns without sending anything and without
        // calling back.
        if (IM5MsgUtils.isInvalidCallback<IMessage>(callback)) {
            return
        }
        sendMessages(2, message, callback)
    }

    /**
     * 消息撤回
     */
    fun recallMsg(message: IM5Message, callback: MessageCallback?) {
        if (IM5MsgUtils.isInvalidMessage(message)
            || IM5MsgUtils.isInvalidCallback<IMessage>(callback)
        ) {
            return
        }
        // The recall goes out as a separate message built from the original, on the
        // MSG_SENDER_PLANE channel rather than the value used by sendMsg.
        val recallMessage = IM5Message.createRecallMessage(message, 2)
        sendMessages(
            IM5ChanneType.MSG_SENDER_PLANE.value,
            recallMessage,
            object : MessageCallback() {
                // The caller's callback runs first. The log line is written only when the returned
                // message is an IM5Message.
                override fun onSuccess(message: IMessage) {
                    callback?.onSuccess(message)
                    if (message is IM5Message) {
                        IM5MsgUtils.showLog(
                            prefix,
                            "recallMsg()_success, recallSuccessMsgId=${message.msgId}",
                            message
                        )
                    }
                }

                override fun onError(reqType: Int, errCode: Int, message: IMessage?) {
                    callback?.onError(reqType, errCode, message)
                    if (message is IM5Message) {
                        IM5MsgUtils.showLog(
                            prefix,
                            "recallMsg()_fail, recallFailMsgId=${message.msgId}",
                            message
                        )
                    }
                }
            }
        )
    }

    /**
     * 发送多个消息（单聊）
     *
     * @param msgList 要发送的消息
     * @param sendTo 接收方 uid
     * @param callback 回调
     */
    fun sendMsgs(
        msgList: List<IM5Message>,
        sendTo: Long,
        callback: MessageCallback?
    ) {
        // An empty list is logged and dropped before the callback check, so no callback fires.
        if (msgList.isEmpty()) {
            IM5MsgUtils.showLog(prefix, "sendMsgs()_both_msgList_is_empty")
            return
        }
        if (IM5MsgUtils.isInvalidCallback<IMessage>(callback)) return
        val sendMsgStartLog = "sendMsg_start"
        for (message in msgList) {
            // A retry total already above zero is kept. Only a zero or negative total is
            // recomputed.
            if (message.sentRetryTotal <= 0) {
                message.sentRetryTotal = message.calculateRetryTotal()
            }
            message.sendTo = sendTo
            // Messages with an attachment get msgType 4 and all others get 1. Every message in the
            // batch shares the same recipient, sendType 2 and callback.
            message.msgType = if (message.attachment != null) 4 else 1
            message.sendType = 2
            message.callback = callback
            message.originLocal = true
            IM5MsgUtils.setInitMsgState(message)
            IM5MsgUtils.showLog(prefix, sendMsgStartLog, message)
        }
        // The stamping above runs at once, while sending and queueing run only inside the
        // published task.
        Publisher<Any> {
            //如果要发送的消息是混合消息，需要先上传图片
            val chanType = IM5MsgUtils.sendMsgList<IMessage>(msgList, "")
            val updateSelfConversation = canUpdateSelfConversation()
            // Messages are queued only when saving and self-conversation updates are both allowed.
            // A LONG_LINK channel puts every message on the link list, and any other channel value
            // puts them on the push list.
            if (IMQosConstant.canSaveMessage() && updateSelfConversation) {
                val useLinkList = chanType == IM5ChanneType.LONG_LINK.value
                for (message in msgList) {
                    if (useLinkList) {
                        IM5MsgSender.instance().addLinkList(message)
                    } else {
                        IM5MsgSender.instance().addPushList(message)
                    }
                }
            }
        }.publish()
    }

    /**
     * 保存消息到数据库，加到会话列表（下行/上行消息）
     */
    fun saveLocalMessage(message: IM5Message, observer: IM5Observer?) {
        scope.launch {
            // The id returned by storage overwrites msgId, so the conversation lookup, the
            // observer and the event all see the stored id.
            message.msgId = StorageProvider.getService(GroupMessageStorage::class.java).saveMessage2(message)
            IM5MsgUtils.showLog(prefix, "saveLocalMessage()", message)
            //保存后更新会话列表
            val conversation = findConversation(message)
            // Without a matching conversation, neither the observer nor the event bus hears about
            // the save.
            if (conversation != null) {
                launch(Dispatchers.Main) {
                    observer?.onEvent(message)
                    EventBus2.getInstance().post2(
                        Event(
                            EventType.EVENT_CONVERSATION_CHANGE, conversation
                        )
                    )
                }
            }
        }
    }

    /**
     * 上报 pack 日志
     */
    override fun upDataPackLog(message: IMessage, pack: Long, error: Long) {
        // Only the message data type is logged; the pack and error values are not recorded.
        logger.log("GroupMsgService webPush dataType:" + message.dataType)
    }

    private fun findConversation(msg: IMessage): IM5Conversation? {
        return IM5MsgUtils.findConversation(msg)
    }
}
