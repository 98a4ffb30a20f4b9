package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

/**
 * The IM user's blacklist over lthrift ("com.garnedex.service.UserBlackListService/<method>"). Each call carries the serialized request as
 * reqData; the callback form returns a cancellable Future, the suspend form the response.
 */
interface UserBlackListService {
    fun add(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun add(reqData: ByteArray): ITResponse<ByteArray>

    fun getStatus(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun getStatus(reqData: ByteArray): ITResponse<ByteArray>

    fun query(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun query(reqData: ByteArray): ITResponse<ByteArray>

    fun remove(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun remove(reqData: ByteArray): ITResponse<ByteArray>
}
