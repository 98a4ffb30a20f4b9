/*
 * Connects protobuf builders to the byte-level task contract of AbstractTaskWrapper. req2Buf runs
 * a one-shot lazy setter on the request, builds and serializes it, and passes the bytes to the
 * onPostEncode hook. buf2Resp merges incoming bytes into the response builder and returns what
 * onPostDecode reports. Errors are logged and returned as EMPTY_BUF or -1 instead of being thrown.
 */
package com.dorvinia.lizhifm.quasafen.remote

import com.google.protobuf.CodedOutputStream
import com.google.protobuf.MessageLite
import com.dorvinia.socket.network.util.NetUtil
import io.reactivex.functions.Consumer

abstract class PBTaskWrapper<T : MessageLite.Builder, R : MessageLite.Builder>(protected var mRequest: T,
        protected var mResponse: R) : AbstractTaskWrapper() {

    protected var mLazySetter: Consumer<in T>? = null

    fun onPreEncode(req: T) {
        // The lazy setter is applied only once
        val setter = mLazySetter
        // The setter is cleared before it runs, so a setter that throws is not retried on a later
        // encode.
        mLazySetter = null
        if (setter != null) {
            try {
                setter.accept(req)
            } catch (e: Exception) {
                NetUtil.info(NetUtil.logger, "set param failed")
            }
        }
    }

    open fun onPostEncode(data: ByteArray?) {}
    open fun onPostDecode(response: R): Int{
        return 0
    }

    override fun req2Buf(taskId: Int): ByteArray {
        var data: ByteArray = EMPTY_BUF
        try {
            onPreEncode(mRequest)
            val reqMsgLite = mRequest.build()
            val length = reqMsgLite.serializedSize
            // The buffer is sized exactly to serializedSize, so writeTo fills it completely.
            data = ByteArray(length)
            val output = CodedOutputStream.newInstance(data)
            reqMsgLite.writeTo(output)
            NetUtil.info(NetUtil.logger, "PTW.req2Buf: taskId=$taskId;cmdId=$op, length=$length")
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "PTW.req2Buf Error!", e)
            return EMPTY_BUF
        }
        // A failure in onPostEncode is only logged; the encoded bytes are still returned.
        try {
            onPostEncode(data)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "PTW.req2Buf Error!", e)
        }

        return data
    }

    override fun buf2Resp(taskId: Int, buf: ByteArray, offset: Int, length: Int): Int {
        try {
            NetUtil.info(NetUtil.logger, "PTW.buf2Resp: taskId=$taskId;cmdId=$op, length=${buf.size}")
            // mergeFrom adds to the builder's current contents rather than replacing them.
            mResponse.mergeFrom(buf, offset, length)
            return onPostDecode(mResponse)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "PTW.buf2Resp Error!", e)
        }
        // This value is reached only when decoding or onPostDecode throws.
        return -1
    }

    /**
     * Replaces any setter that has not run yet and returns this wrapper, so calls can be chained.
     */
    fun lazySetParam(lazySetter: Consumer<in T>): PBTaskWrapper<T, R> {
        mLazySetter = lazySetter
        return this
    }

    companion object {
        /**
         * The timeout in milliseconds that observe0 uses when properties has no "timeout" entry.
         */
        const val DEFAULT_REQ_TIMEOUT = 60000L
    }
}
