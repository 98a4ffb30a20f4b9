package com.dorvinia.squeak.im.im5.listener

import com.zentezo.im5.sdk.chatroom.ChatRoomCallback
import com.zentezo.im5.sdk.message.IMessage

/**
 * The app's name for the IM5 chat room history callback (IMAgentMessageManager.fetchChatRoomHistory
 * and fetchChatRoomRangeHistory): onEvent gets a page of messages and whether it is the last one;
 * onError does nothing unless overridden.
 */
interface IMChatRoomCallback : ChatRoomCallback {
    override fun onEvent(rangeList: List<IMessage>?, isEnd: Boolean)

    override fun onError(errType: Int, errCode: Int, errMsg: String?) {
    }
}
