/*
 * Delays each scheduled message on a private background HandlerThread and, after delayMillis,
 * delivers it to the listener on the main thread. Pending tasks are keyed by the hash of the
 * message's localMsgId, stored as the Message what. Because of this, cancelTask removes every
 * pending task whose id shares that hash. restart quits the current looper, which drops all
 * pending tasks, and then starts a fresh thread and handlers.
 */
package com.dorvinia.squeak.im.im5.manager.wait_status.task

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz

class IMWaitTaskManager(val delayMillis: Long, val listener: IMWaitTaskListener) {
    private lateinit var mTaskHandler: Handler
    private lateinit var mMainHandler: Handler

    init {
        initHandlers()
    }

    private fun initHandlers() {
        val handlerThread = HandlerThread(threadNamePrefix + System.currentTimeMillis())
        handlerThread.start()
        mTaskHandler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // obj is always the message set by scheduleTask, so this cast holds for tasks
                // queued here.
                postResult(msg.obj as IMessage)
            }
        }
        mMainHandler = Handler(Looper.getMainLooper())
    }

    private fun postResult(message: IMessage) {
        mMainHandler.post { listener.taskResult(message) }
    }

    fun scheduleTask(message: IMessage) {
        val msg = Message()
        // The cast fails for IMessage types other than IM5Message; a null localMsgId hashes to 0,
        // and cancelTask skips null ids.
        msg.what = (message as IM5Message).localMsgId.hashCode()
        msg.obj = message
        mTaskHandler.sendMessageDelayed(msg, delayMillis)
    }

    fun restart() {
        // quit discards queued messages that have not yet fired, so tasks scheduled before a
        // restart are never delivered.
        mTaskHandler.looper.quit()
        initHandlers()
    }

    fun cancelTask(message: IMessage) {
        Logz.tag(logTag).d("removeTask " + (message as IM5Message).localMsgId)
        if (!message.localMsgId.isNullOrEmpty()) {
            mTaskHandler.removeMessages(message.localMsgId.hashCode())
        }
    }

    companion object {
        private const val threadNamePrefix = "IMWaitTaskManager_Thread"
        private const val logTag = "IMWaitTaskManager:"
    }
}
