package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

/**
 * The IM chat rooms (join, quit, messages, history) over lthrift ("com.garnedex.service.ChatRoomService/<method>"). Each call carries the serialized request as
 * reqData; the callback form returns a cancellable Future, the suspend form the response.
 */
interface ChatRoomService {
    fun joinChatRoom(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun joinChatRoom(reqData: ByteArray): ITResponse<ByteArray>

    fun quitChatRoom(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun quitChatRoom(reqData: ByteArray): ITResponse<ByteArray>

    fun getChatroomMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getChatroomMsgs(reqData: ByteArray): ITResponse<ByteArray>

    fun getChatroomHistoryMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getChatroomHistoryMsgs(reqData: ByteArray): ITResponse<ByteArray>

    fun getChatroomRangeHistory(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getChatroomRangeHistory(reqData: ByteArray): ITResponse<ByteArray>
}
