/*
 * Wraps a send callback so that each send-lifecycle event first updates app-side state and then
 * reaches the wrapped callback. onAttached adds a chat-room send record, notifies
 * WaitStatusManager and pushes the message to IM5MessageListener. onSuccess marks the message
 * outgoing, pushes it again and deletes that record, and onError schedules a delayed refresh that
 * marks the record failed. Progress and cancel events pass through only when the wrapped callback
 * also implements MediaMessageCallback.
 */
package com.dorvinia.squeak.im.im5.listener

import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MediaMessageCallback
import com.zentezo.im5.sdk.message.MessageCallback
import com.zentezo.im5.sdk.message.MsgDirection
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.database.dao.message.ChatMsgSendRecordDao
import com.dorvinia.squeak.im.agent.IMAgentManager
import com.dorvinia.squeak.im.conversation.waitstatus.WaitStatusManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SendMessageWrapListener(var sendMessageCallback: MessageCallback?) :
    MediaMessageCallback {

    companion object {
        private const val TAG = "SendMessageWrapListener"
    }

    override fun onAttached(message: IMessage) {
        Logz.tag(TAG).i("message send onAttached, and message send fromId =${message.fromId}, targetId = ${message.targetId}, serMsgId = ${message.serMsgId}, messageStatus = ${message.status}, msgId = ${message.msgId}, localMsgId = ${(message as IM5Message).localMsgId}, msgContent = ${message.content}")
        // Only chat-room messages get a send record here. onSuccess deletes it and the delayed
        // error path updates its error state, so the record covers the time the message is in
        // flight.
        if ((message as IM5Message).conversationType == IM5ConversationType.CHATROOM) {
            ChatMsgSendRecordDao.addChatRoomMsgSendRecord(message)
        }
        WaitStatusManager.onMessageSent(message)
        val messageList = mutableListOf<IM5Message>()
        messageList.add(message)
        IM5MessageListener.getInstance().pushMessages(messageList)
        // The wrapped callback runs last, after wait status and listeners already hold the
        // attached message.
        sendMessageCallback?.onAttached(message)
    }

    override fun onError(message: IMessage?, errorType: Int, errorCode: Int, errorMsg: String?) {
        Logz.tag(TAG).w("message send onError, and message send userId =${message?.fromId}, targetId = ${message?.targetId}, serMsgId = ${message?.serMsgId}, messageStatus = ${message?.status}, errorType = ${errorType}errorCode = ${errorCode}errorMsg = ${errorMsg}msgId = ${message?.msgId}, localMsgId = ${(message as? IM5Message)?.localMsgId}, msgContent = ${message?.content}")
        if (errorCode == -9900) {
            IMAgentManager.retryRequestToken()
        }
        // Refresh the failed message's state shortly after the error is reported
        GlobalScope.launch(Dispatchers.Main) {
            // A null message, or one that is not an IM5Message, skips the refresh entirely, yet
            // the wrapped callback below still gets the error.
            if (message !is IM5Message) return@launch
            delay(100)
            WaitStatusManager.handleMessage(message)
            IM5MessageListener.getInstance().pushMessages(mutableListOf(message))
            if (message.conversationType == IM5ConversationType.CHATROOM) {
                ChatMsgSendRecordDao.updateMsgSendErrorState(message)
            }
        }
        // This call runs right away, before the coroutine's 100 ms delay ends, so the wrapped
        // callback hears of the error before WaitStatusManager, listeners and the chat-room record
        // do.
        sendMessageCallback?.onError(message, errorType, errorCode, errorMsg)
    }

    override fun onProgress(message: IMessage, totalSize: Long, currentSize: Long) {
        Logz.tag(TAG)
            .i("Send Message onProgress message = $message, progress = $currentSize, message.id = ${message.msgId}, message.uid = ${message.uId}")
        // A wrapped callback that is only a MessageCallback receives no progress or cancel events.
        if (sendMessageCallback != null && sendMessageCallback is MediaMessageCallback) {
            (sendMessageCallback as MediaMessageCallback).onProgress(message, totalSize, currentSize)
        }
    }

    override fun onCanceled(message: IMessage) {
        if (sendMessageCallback != null && sendMessageCallback is MediaMessageCallback) {
            (sendMessageCallback as MediaMessageCallback).onCanceled(message)
        }
    }

    override fun onSuccess(message: IMessage?) {
        Logz.tag(TAG).i("message send onSuccess, and message send fromId =${message?.fromId}, targetId = ${message?.targetId}, serMsgId = ${message?.serMsgId}, messageStatus = ${message?.status}, msgId = ${message?.msgId}, localMsgId = ${(message as IM5Message).localMsgId}, msgContent = ${message.content}")
        // Direction is set to SEND before wait-status handling and the push, so both see the
        // message as outgoing.
        message.messageDirection = MsgDirection.SEND
        WaitStatusManager.handleMessage(message)
        val messageList = mutableListOf<IMessage>()
        messageList.add(message)
        IM5MessageListener.getInstance().pushMessages(messageList)
        if (message.conversationType == IM5ConversationType.CHATROOM) {
            ChatMsgSendRecordDao.delChatRoomMsgSendRecord(message)
        }
        sendMessageCallback?.onSuccess(message)
    }

}
