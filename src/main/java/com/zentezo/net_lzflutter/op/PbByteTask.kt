package com.zentezo.net_lzflutter.op

import com.dorvinia.lizhifm.quasafen.remote.AbstractTaskWrapper
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy
import com.dorvinia.lizhifm.quasafen.remote.TaskException
import com.dorvinia.lizhifm.quasafen.util.NetContext
import com.dorvinia.socket.network.util.NetUtil
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps a raw request byte array as a task, sends it without changing it, keeps a copy of the
 * response bytes and delivers the result through out.
 */
open class PbByteTask(mRequest: ByteArray) : AbstractTaskWrapper() {

    companion object {
        const val DEFAULT_TIMEOUT = (60000).toLong()
    }

    protected var mRequest: ByteArray = mRequest
    protected var mResponse: ByteArray? = null

    /**
     * Copies length bytes from offset; a null buffer or an out-of-range slice throws, which
     * buf2Resp turns into -1.
     */
    private fun subByte(bs: ByteArray?, offset: Int, length: Int): ByteArray {
        val bs1 = ByteArray(length)
        System.arraycopy(bs!!, offset, bs1, 0, length)
        return bs1
    }


    /**
     * Returns whatever onPostDecode returns for the copied slice, or -1 if copying or decoding
     * throws; the log shows the whole buffer size, not length.
     */
    override fun buf2Resp(taskId: Int, buf: ByteArray, offset: Int, length: Int): Int {
        return try {
            NetUtil.info(NetUtil.getLogger(), "PTW.buf2Resp: taskId=" + taskId + ";cmdId=" + op + ", length=" + buf.size)
            mResponse = subByte(buf, offset, length)
            onPostDecode(mResponse!!)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "PTW.buf2Resp Error!", e)
            -1
        }
    }

    /**
     * One-shot hook that may edit the request bytes in place just before they are encoded.
     */
    protected var mLazySetter: Consumer<ByteArray>? = null

    /**
     * 设置一次性的参数回调，编码请求前调用
     */
    fun lazySetParam(lazySetter: Consumer<ByteArray>): PbByteTask {
        this.mLazySetter = lazySetter
        return this
    }

    /**
     * 供子类复写，将二进制转为 PB
     */
    open fun onPostDecode(response: ByteArray): Int {
        return 0
    }


    /**
     * for set param.
     */
    fun onPreEncode(req: ByteArray) {
        val setter: Consumer<ByteArray>? = mLazySetter
        // Cleared before running, so the setter runs at most once even if it throws.
        mLazySetter = null
        if (null != setter) {
            try {
                setter.accept(req)
            } catch (e: Exception) {
                // A failing setter is only logged, and encoding goes on with the request as it is.
                NetUtil.info(NetUtil.getLogger(), "set param failed")
            }
        }
    }

    /**
     * Set by sendAsync, so onTaskEnd on a task that was never sent throws on access.
     */
    lateinit var timer: Job
    val out: CompletableDeferred<ByteArray> = CompletableDeferred()
    override fun onTaskEnd(taskId: Int, errType: Int, errCode: Int) {
        // The timeout and onTaskEnd race to complete out, and only the first one counts.
        if (out.isCompleted) return
        timer.cancel()
        // A taskId of -1 falls back to this task's own id for logging and errors.
        val taskId = if (taskId == -1) this.taskId else taskId
        val op = op
        NetUtil.info(NetUtil.getLogger(), "PTW.onTaskEnd: taskId=" + taskId + ";cmdId=" + op + ", errType=" + errType + ", errCode=" + errCode)
        if (errCode == 0 && errType == 0) {
            if (mResponse != null) {
                out.complete(mResponse!!)
            } else {
                // A success without any decoded bytes is still reported as a failure.
                out.completeExceptionally(Throwable("mResponse cannot be null"))
            }
        } else {
            out.completeExceptionally(TaskException(taskId, op, errType, errCode))
        }
    }

    override fun req2Buf(taskId: Int): ByteArray {
        // EMPTY_BUF is sent if anything in encoding throws.
        var bs: ByteArray = AbstractTaskWrapper.EMPTY_BUF
        try {
            onPreEncode(mRequest)
            NetUtil.info(NetUtil.getLogger(), "PTW.req2Buf: taskId=" + taskId + ";cmdId=" + op + ", length=" + mRequest.size)
            bs = mRequest
            onPostEncode(bs)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.getLogger(), "PTW.req2Buf Error!", e)
        }
        return bs
    }

    open fun onPostEncode(bs: ByteArray?) {}


    /**
     * 异步发送
     */
    suspend fun send(timeout: Long = DEFAULT_TIMEOUT): ByteArray {
        return sendAsync(timeout).await()
    }

    fun sendAsync(timeout: Long = DEFAULT_TIMEOUT): Deferred<ByteArray> {
        // A "timeout" entry in properties takes precedence over the argument, e.g. 5000 there
        // beats the 60000 default.
        val timeoutMs = properties.getLong("timeout", timeout)
        // 超时后以超时错误结束并取消任务
        timer = NetContext.launch() {
            delay(timeoutMs)
            if (out.isCompleted) return@launch
            // A timeout is reported as errType 2 with errCode -1.
            out.completeExceptionally(TaskException(taskId, op, 2, -1))
            QuasaFenSvcProxy.cancel(this@PbByteTask)
        }
        // The timer is started before sending, so onTaskEnd can always cancel it.
        QuasaFenSvcProxy.send(this)
        return out
    }

}
