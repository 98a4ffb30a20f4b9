package com.garnedex.service

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback

/**
 * The IM media upload (request, multi-part, complete) over lthrift ("com.garnedex.service.FileUploadService/<method>"). Each call carries the serialized request as
 * reqData; the callback form returns a cancellable Future, the suspend form the response.
 */
interface FileUploadService {
    fun requestupload(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun requestupload(reqData: ByteArray): ITResponse<ByteArray>

    fun multiPartUpload(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun multiPartUpload(reqData: ByteArray): ITResponse<ByteArray>

    fun uploadComplete(reqData: ByteArray, callback: MethodCallback<ITResponse<ByteArray>>): Future

    suspend fun uploadComplete(reqData: ByteArray): ITResponse<ByteArray>
}
