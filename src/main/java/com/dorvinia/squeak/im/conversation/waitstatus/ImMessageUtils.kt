package com.dorvinia.squeak.im.conversation.waitstatus

import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MessageStatus

/**
 * Send-progress checks for chat items: text messages (the wait-status types) show progress only
 * once WaitStatusManager has pushed their wait state; other messages while they are SENDING.
 */
object ImMessageUtils {

    fun isSending(message: IMessage?): Boolean {
        return WaitStatusManager.isSending(message)
    }

    fun showProgressBar(message: IMessage?): Boolean {
        if (message == null) return false
        // only text is tracked by WaitStatusManager (see its MESSAGE_TYPES)
        return if (message.msgType == 1) {
            WaitStatusManager.isSending(message)
        } else {
            message.status == MessageStatus.SENDING
        }
    }
}
