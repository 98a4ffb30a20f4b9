package com.dorvinia.quasafen.check.command.net.tcp

/**
 * One request of the TCP check (LongLinkTask): its body, the decoding of its response body, and
 * its end with the error type and code.
 */
interface ITaskWrapper {
    fun req2Buf(): ByteArray

    fun buf2Resp(taskId: Int, buf: ByteArray?): Int

    fun onTaskEnd(taskId: Int, errType: Int, errCode: Int)
}
