package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

/**
 * Conversation list and state over lthrift ("com.garnedex.service.ConversationService/<method>"). Each call carries the
 * serialized request as reqData; the callback form returns a cancellable Future, the suspend form
 * the response.
 */
interface ConversationService {
    fun syncGroupConversations(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun syncGroupConversations(reqData: ByteArray): ITResponse<ByteArray>

    fun updateConversationGroupAndExtra(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun updateConversationGroupAndExtra(reqData: ByteArray): ITResponse<ByteArray>

    fun clearConversationUnread(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun clearConversationUnread(reqData: ByteArray): ITResponse<ByteArray>

    fun getConversations(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getConversations(reqData: ByteArray): ITResponse<ByteArray>

    fun deleteConversation(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun deleteConversation(reqData: ByteArray): ITResponse<ByteArray>

    fun enterConversation(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun enterConversation(reqData: ByteArray): ITResponse<ByteArray>

    fun leaveConversation(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun leaveConversation(reqData: ByteArray): ITResponse<ByteArray>

    fun setConversationNotifyStatus(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun setConversationNotifyStatus(reqData: ByteArray): ITResponse<ByteArray>

    fun getConversationNotifyStatus(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getConversationNotifyStatus(reqData: ByteArray): ITResponse<ByteArray>

    fun setAllConversationNotifyStatus(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun setAllConversationNotifyStatus(reqData: ByteArray): ITResponse<ByteArray>

    fun getAssignConversations(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getAssignConversations(reqData: ByteArray): ITResponse<ByteArray>

    fun clearGroupConversationUnread(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun clearGroupConversationUnread(reqData: ByteArray): ITResponse<ByteArray>
}
