/*
 * Collects incoming IM message batches and forwards them to one private MessagePushDispatcher.
 * Batches from the SDK receive callback go out as NORMAL_MESSAGE, and batches from the edit
 * observer registered in init go out as EDIT_MESSAGE. System filters and push executors are added
 * to or removed from that dispatcher through this class, which does no filtering itself. A shared
 * instance is created when the class is initialized, and each further construction registers one
 * more edit observer. Errors from either source are only logged.
 */
package com.dorvinia.squeak.im.im5.listener

import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.im.agent.IMAgentMessageManager
import com.dorvinia.squeak.im.filter.SystemMessageFilter
import com.dorvinia.squeak.im.push.MessagePushDispatcher
import com.dorvinia.squeak.im.im5.bean.PushMessageType
import com.dorvinia.squeak.im.im5.excutor.PushFilterChain

class IM5MessageListener : IM5Observer<MutableList<IMessage>> {
    private val messageDispatcher = MessagePushDispatcher()

    init {
        // 消息编辑监听
        IMAgentMessageManager.registerEditObserver(object : IMHandleObserver<List<IMessage>> {
            // Edited messages take the same dispatch path as received ones and differ only by
            // their type tag.
            override fun onEvent(list: List<IMessage>?) {
                pushMessages(list, PushMessageType.EDIT_MESSAGE)
            }

            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                super.onError(errType, errCode, errMsg)
                Logz.i("ReceiveMessageListener onEditMessageReceived onError() errType = %d, errCode = %d, errMsg = %s", errType, errCode, errMsg)
            }
        })
    }

    fun addReceiveFilter(filter: SystemMessageFilter) {
        messageDispatcher.addSystemFilter(filter)
    }

    fun addPushExecutor(messagePushExecutor: PushFilterChain) {
        messageDispatcher.addPushExecutor(messagePushExecutor)
    }

    fun removeReceiveFilter(filter: SystemMessageFilter) {
        messageDispatcher.removeSystemFilter(filter)
    }

    fun removePushExecutor(messagePushExecutor: PushFilterChain) {
        messageDispatcher.removePushExecutor(messagePushExecutor)
    }

    /**
     * Only the system filters are dropped here; registered push executors stay in place.
     */
    fun resume() {
        messageDispatcher.clearSystemFilters()
    }

    /**
     * Only the push executors are dropped; system filters stay until resume or
     * removeReceiveFilter.
     */
    fun release() {
        messageDispatcher.clearPushExecutors()
    }

    override fun onEvent(list: MutableList<IMessage>?) {
        pushMessages(list)
    }

    /**
     * The type defaults to NORMAL_MESSAGE, so only the edit observer passes EDIT_MESSAGE; a null
     * list is handed to the dispatcher unchanged.
     */
    fun pushMessages(list: List<IMessage>?, pushMessageType: PushMessageType = PushMessageType.NORMAL_MESSAGE) {
        messageDispatcher.pushMessages(list, pushMessageType)
    }

    override fun onError(errType: Int, errCode: Int, errMsg: String?) {
        Logz.i("ReceiveMessageListener onReceived onError() errType = %d, errCode = %d, errMsg = %s", errType, errCode, errMsg)
    }

    companion object {
        private val instance = IM5MessageListener()

        @JvmStatic
        fun getInstance() = instance
    }
}
