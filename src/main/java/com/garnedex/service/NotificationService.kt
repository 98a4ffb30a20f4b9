package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

/**
 * Push token registration over lthrift ("com.garnedex.service.NotificationService/<method>"). Each call carries the
 * serialized request as reqData; the callback form returns a cancellable Future, the suspend form
 * the response.
 */
interface NotificationService {
    fun updateToken(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun updateToken(reqData: ByteArray): ITResponse<ByteArray>
}
