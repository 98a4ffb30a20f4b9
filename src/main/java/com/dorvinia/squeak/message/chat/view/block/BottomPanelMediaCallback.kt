/*
 * Turns media message transfer callbacks into EventBus MediaDownloadEvent posts. An error posts
 * state 2 with 0, progress posts state 1 with a capped fraction, and success posts state 0 with
 * 1.0. A successful video or file message also has its server id, remote URL, local path and name
 * written through ChatFileDownloadRecordDao. onAttached and onCanceled go to a proxy whose handler
 * ignores them.
 */
package com.dorvinia.squeak.message.chat.view.block

import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MediaMessageCallback
import com.zentezo.im5.sdk.message.model.MediaMessageContent
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.database.dao.message.ChatFileDownloadRecordDao
import com.dorvinia.squeak.im.im5.bean.content.ZYIMFileMessage
import com.dorvinia.squeak.im.im5.bean.content.ZYIMVideoMessage
import com.dorvinia.squeak.message.model.target.MediaDownloadEvent
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.Proxy

class BottomPanelMediaCallback internal constructor() : MediaMessageCallback {
    // No-op delegate for the callbacks this class does not handle itself
    private val proxy = Proxy.newProxyInstance(
        MediaMessageCallback::class.java.classLoader,
        arrayOf(MediaMessageCallback::class.java),
        BottomPanelNoOpHandler
    ) as MediaMessageCallback

    companion object {
        // Progress is capped below 1 until onSuccess reports completion
        private const val PERCENTAGE = 0.98F
    }
    override fun onAttached(message: IMessage?) {
        proxy.onAttached(message)
    }

    override fun onCanceled(message: IMessage?) {
        proxy.onCanceled(message)
    }

    override fun onError(message: IMessage?, errorType: Int, errorCode: Int, errorMsg: String?) {
        Logz.tag("sendFileMessage")
            .w("msgId:${message?.msgId} ,errorType:$errorType ,errorCode:$errorCode ,errorMsg:$errorMsg")
        EventBus.getDefault().post(MediaDownloadEvent(message, 2, 0.0f))
    }

    override fun onProgress(message: IMessage?, total: Long, progress: Long) {
        // Because of the cap, 500 of 1000 posts 0.49 and a finished transfer posts only 0.98. The
        // jump to 1.0 comes from onSuccess. A total of zero makes the float division yield NaN or
        // Infinity rather than throw.
        EventBus.getDefault().post(MediaDownloadEvent(message, 1, progress * PERCENTAGE / total))
    }

    override fun onSuccess(message: IMessage?) {
        // A null message skips the record update, but the success event below is still posted with
        // that null message.
        if (message != null) {
            if (message.content is ZYIMVideoMessage || message.content is ZYIMFileMessage) {
                ChatFileDownloadRecordDao.updateFileDownloadInfo(
                    message.serMsgId ?: "",
                    (message.content as? MediaMessageContent)?.remoteUrl ?: "",
                    (message.content as? MediaMessageContent)?.localPath,
                    (message.content as? MediaMessageContent)?.name
                )
            }
        }
        EventBus.getDefault().post(MediaDownloadEvent(message, 0, 1.0f))
    }
}
