package com.dorvinia.squeak.im.im5.manager.wait_status.task

import com.zentezo.im5.sdk.message.IMessage

/**
 * Told by IMWaitTaskManager, on the main thread, when a message's wait task has run out
 * (WaitStatusManager implements it).
 */
interface IMWaitTaskListener {
    fun taskResult(message: IMessage)
}
