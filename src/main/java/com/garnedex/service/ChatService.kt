package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

/**
 * Messages of IM chats over lthrift ("com.garnedex.service.ChatService/<method>"). Each call carries the
 * serialized request as reqData; the callback form returns a cancellable Future, the suspend form
 * the response.
 */
interface ChatService {
    fun clearMessage(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun clearMessage(reqData: ByteArray): ITResponse<ByteArray>

    fun deleteMessage(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun deleteMessage(reqData: ByteArray): ITResponse<ByteArray>

    fun editMsgContent(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun editMsgContent(reqData: ByteArray): ITResponse<ByteArray>

    fun getGroupHistory(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getGroupHistory(reqData: ByteArray): ITResponse<ByteArray>

    fun getHistoryMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getHistoryMsgs(reqData: ByteArray): ITResponse<ByteArray>

    fun getMsgs(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getMsgs(reqData: ByteArray): ITResponse<ByteArray>

    fun getRangeHistory(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getRangeHistory(reqData: ByteArray): ITResponse<ByteArray>

    fun recallMessage(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun recallMessage(reqData: ByteArray): ITResponse<ByteArray>

    fun sendMsg(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun sendMsg(reqData: ByteArray): ITResponse<ByteArray>

    fun syncGroupTimeline(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun syncGroupTimeline(reqData: ByteArray): ITResponse<ByteArray>
}
