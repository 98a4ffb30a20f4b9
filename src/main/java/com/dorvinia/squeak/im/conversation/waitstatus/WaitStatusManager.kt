/*
 * Pushes a sent message again as LOADING_MESSAGE when nothing answers it within WAIT_TIMEOUT_MS.
 * onMessageSent caches the message and schedules a timer, and handleMessage takes it out of the
 * cache and cancels that timer. taskResult, the timer callback, pushes only while the message is
 * still cached, and reset clears the cache and the timers together.
 */
package com.dorvinia.squeak.im.conversation.waitstatus

import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MessageStatus
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.im.message.cache.MessageCache
import com.dorvinia.squeak.im.im5.bean.PushMessageType
import com.dorvinia.squeak.im.im5.listener.IM5MessageListener
import com.dorvinia.squeak.im.im5.manager.wait_status.task.IMWaitTaskListener
import com.dorvinia.squeak.im.im5.manager.wait_status.task.IMWaitTaskManager

//等待状态管理：消息发出半秒钟仍没有回应时，推送等待状态

object WaitStatusManager : IMWaitTaskListener {
    private const val TAG = "IMWaitStatusManager"
    private const val WAIT_TIMEOUT_MS = 500L
    private val MESSAGE_TYPES: Array<Int> = arrayOf(
        1
    )
    private val cache = MessageCache()
    /**
     * Passing this object as the listener is what sends expired timers back into taskResult.
     */
    private val taskController = IMWaitTaskManager(WAIT_TIMEOUT_MS, this)

    fun onMessageSent(message: IMessage) {
        if (!isWaitStatusType(message)) return

        this.cache.cacheMessage(message)
        taskController.scheduleTask(message)
    }

    fun reset() {
        this.cache.clearCache()
        taskController.restart()
    }

    //消息处于发送中且不在等待缓存中时返回 true
    fun isSending(message: IMessage?): Boolean {
        if (message != null) {
            return if (isWaitStatusType(message)) {
                // The result is true only while the status is still SENDING and the message is no
                // longer in the cache.
                message.status == MessageStatus.SENDING && !isPending(message)
            } else false
        }
        return false
    }

    fun handleMessage(message: IMessage) {
        if (!isWaitStatusType(message)) return

        // The returned value is ignored: the call only takes the message out of the cache, so a
        // late timer has nothing to push.
        findStored(message)
        enqueueWait(message)
    }

    override fun taskResult(message: IMessage) {
        //缓存中仍有该消息时，推送这条消息的等待状态刷新
        val existedMessage = findStored(message) ?: return
        Logz.tag(TAG).d(
            "taskResult ${(message as IM5Message).localMsgId}"
        )
        IM5MessageListener.getInstance().pushMessages(mutableListOf(existedMessage), PushMessageType.LOADING_MESSAGE)
    }

    private fun isWaitStatusType(message: IMessage): Boolean {
        for (type in MESSAGE_TYPES) {
            if (type == message.msgType) {
                return true
            }
        }

        return false
    }


    private fun isPending(message: IMessage): Boolean {
        return cache.containsMessage(message)
    }


    private fun findStored(message: IMessage): IMessage? {
        return cache.removeMessage(message)
    }

    private fun enqueueWait(message: IMessage) {
        taskController.cancelTask(message)
    }
}
