package com.dorvinia.squeak.im.agent

import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.im.im5.listener.IMChatRoomCallback
import com.dorvinia.squeak.im.im5.listener.IMCommCallBack
import com.dorvinia.squeak.im.im5.listener.IMHandleObserver

/**
 * Message-side counterpart of ConversationManager: the IM5Client calls for history, chat rooms,
 * deleting and edited messages, with the app's callback types.
 */
object IMAgentMessageManager {
    private const val TAG = "IMAgentMessageManager"

    //本地历史消息
    fun loadLocalHistory(
        conversationType: IM5ConversationType, targetId: String, msgId: Long, count: Int,
        observer: IMHandleObserver<List<IMessage>>
    ) {
        IM5Client.getInstance().getLocalHistoryMessages(conversationType, targetId, msgId, count, observer)
    }

    //远程历史消息
    fun loadRemoteHistory(
        conversationType: IM5ConversationType, targetId: String, msgId: Long, count: Int,
        observer: IMHandleObserver<List<IMessage>>
    ) {
        IM5Client.getInstance().getRemoteHistoryMessages(conversationType, targetId, msgId, count, observer)
    }

    //以某条消息为锚点的区间消息
    fun loadHistoryRange(
        conversationType: IM5ConversationType, targetId: String, msgId: String,
        beforeCount: Int, afterCount: Int, observer: IMHandleObserver<List<IMessage>?>
    ) {
        IM5Client.getInstance().getRangeHistoryMessage(conversationType, targetId, msgId, beforeCount, afterCount, observer)
    }

    //聊天室历史消息, message 为空时拉取最新一页
    fun fetchChatRoomHistory(chatRoomId: String, message: IMessage?, count: Int, callback: IMChatRoomCallback) {
        IM5Client.getInstance().getChatRoomHistory(chatRoomId, message, count, callback)
    }

    fun fetchChatRoomRangeHistory(
        chatRoomId: String, msgId: String, beforeCount: Int, afterCount: Int, callback: IMChatRoomCallback
    ) {
        IM5Client.getInstance().getChatRoomRangeHistory(chatRoomId, msgId, beforeCount, afterCount, callback)
    }

    //进入聊天室
    fun enterChatRoom3(chatRoomId: String, count: Int, callback: IMCommCallBack) {
        Logz.tag(TAG).i("enterChatRoom# chatRoomId = $chatRoomId")
        IM5Client.getInstance().enterChatRoom(chatRoomId, count, callback)
    }

    //删除消息, deleteRemote 决定是否同时删除服务端的消息
    fun deleteMessages2(
        conversationType: IM5ConversationType = IM5ConversationType.PRIVATE,
        targetId: String, msgIds: LongArray, deleteRemote: Boolean
    ) {
        Logz.tag(TAG).i("deleteMessages# targetId = $targetId, deleteRemote = $deleteRemote")
        IM5Client.getInstance().deleteMessages(conversationType, targetId, msgIds, deleteRemote, null)
    }

    //被编辑消息的监听
    fun registerEditObserver(observer: IMHandleObserver<List<IMessage>>) {
        IM5Client.getInstance().addEditMsgObserver(observer)
    }
}
