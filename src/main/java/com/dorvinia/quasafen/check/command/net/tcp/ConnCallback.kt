package com.dorvinia.quasafen.check.command.net.tcp

/**
 * What ConnectEngine asks of its sender for each task: the request body to write (req2Buf), the
 * decoding of a response body (buf2Resp, 1 when decoded), and the task's end (onResponse;
 * errorType 0 on success).
 */
interface ConnCallback {
    fun req2Buf(taskId: Int): ByteArray

    fun buf2Resp(taskId: Int, buf: ByteArray?): Int

    fun onResponse(taskId: Int, cmdId: Int, errorType: Int, errorCode: Int, errorMsg: String)
}
