package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

/**
 * The IM user's login (manual, auto) and logout over lthrift ("com.garnedex.service.UserLoginService/<method>"). Each call carries the serialized request as
 * reqData; the callback form returns a cancellable Future, the suspend form the response.
 */
interface UserLoginService {
    fun login(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun login(reqData: ByteArray): ITResponse<ByteArray>

    fun loginAuto(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun loginAuto(reqData: ByteArray): ITResponse<ByteArray>

    fun loginManual(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun loginManual(reqData: ByteArray): ITResponse<ByteArray>

    fun logout(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun logout(reqData: ByteArray): ITResponse<ByteArray>
}
