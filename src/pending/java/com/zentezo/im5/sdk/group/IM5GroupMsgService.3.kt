package com.zentezo.im5.sdk.group

import com.zentezo.im5.sdk.conversation.IM5ConversationService
import com.zentezo.im5.sdk.event.Event
import com.zentezo.im5.sdk.event.EventType
import com.zentezo.im5.sdk.eventBus.EventBus2
import com.zentezo.im5.sdk.message.IM5Message
import com.zentezo.im5.sdk.message.IMessage
import com.zentezo.im5.sdk.message.MediaMessageCallback
import com.zentezo.im5.sdk.message.MessageCallback
import com.zentezo.im5.sdk.message.MsgCommonService
import com.zentezo.im5.sdk.service.IM5ServiceProvider
import com.zentezo.im5.sdk.utils.IM5MsgUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 群组消息模块类
 */
internal class IM5GroupMsgService {

    private val TAG = "IM5GroupMsgService"

    /**
     * 发送媒体消息 音频、视频、图片
     */
    suspend fun sendMediaMessage(scope: CoroutineScope, message: IMessage, callback: MediaMessageCallback) {
        // The suspend function returns once this coroutine is launched, before any of the steps
        // run. Failures inside surface through the scope, not to the caller.
        scope.launch {
            //这里进行媒体消息准备工作
            IM5ServiceProvider.getService(MsgCommonService::class.java)
                .prepareMessage(message)


            //生成会话
            IM5ServiceProvider.getService(IM5ConversationService::class.java).saveConversation3(message)
            //更新会话信息
            saveLocalMessage(message)

            // Callback and event go to the main thread; this child runs concurrently with the
            // upload below, so onAttached may fire after upload progress starts.
            launch(Dispatchers.Main) {
                //更新状态
                callback.onAttached(message)

                EventBus2.getInstance().post2(Event<IMessage>(EventType.EVENT_SEND_MSG_ATTACH, message))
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

            //发送并等待回调
            IM5ServiceProvider.getService(MsgCommonService::class.java).sendMessage(message, callback)

            //show Log
            IM5MsgUtils.showLog(TAG, "IM5NewConvService.sendMessage()", message)

            // Unlike the media path, onAttached is posted only after sendMessage returns, so send
            // callbacks can arrive before it.
            launch(Dispatchers.Main) {
                //更新状态
                callback?.onAttached(message)

                EventBus2.getInstance().post2(Event<IMessage>(EventType.EVENT_SEND_MSG_ATTACH, message))
            }
        }

    }

    /**
     * 本地存库
     */
    private fun saveLocalMessage(message: IMessage) {
        // The conversation is saved before this, so it exists even when the insert affects zero
        // rows.
        val affectedRows =
            IM5ServiceProvider.getService(MsgStorageService::class.java).insertMsgOrReplace2Storage(
                message
            )
        //存库成功 加入会话
        if (affectedRows > 0) {
            // Runs only when a row was inserted or replaced; with zero rows the message never
            // joins the conversation.
            IM5ServiceProvider.getService(IM5ConversationService::class.java).addMessageToConversation(
                message
            )
        }
    }

    /**
     * 撤回消息
     */
    suspend fun sendRecallMsg(message: IM5Message) {
        // The recall request is sent before the local delete, so the local copy remains if
        // recallMessage throws.
        IM5ServiceProvider.getService(MsgCommonService::class.java).recallMessage(message)
        val affectedRows =
            IM5ServiceProvider.getService(MsgStorageService::class.java).deleteMsgFromStorage(message)

        // The recall event is posted only when a local row was actually deleted.
        if (affectedRows > 0) {
            EventBus2.getInstance().post2(Event<IMessage>(EventType.EVENT_RECALL_MSG, message))
        }
    }
}
