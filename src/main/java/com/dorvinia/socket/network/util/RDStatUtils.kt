package com.dorvinia.socket.network.util

/**
 * Stand-in for the network layer's statistics reporter (the RDS analytics back end is not part of
 * this build): each event is written to the log, nothing is sent.
 */
object RDStatUtils {
    private const val TAG = "RDStatUtils"

    /**
     * A long connection attempt or its end: status 0 connected, 1 failed, 2 closed.
     */
    @JvmStatic
    fun postEventWebSocketConn(url: String?, connCost: Long, status: Int, type: Int, msg: String?, cost: Long) {
        LogUtils.debug(TAG, "EVENT_WEBSOCKET_CONN url=$url connCost=$connCost status=$status type=$type msg=$msg cost=$cost")
    }

    /**
     * One request over the long connection ended.
     */
    @JvmStatic
    fun postEventWebSocketEnd(taskId: Long, url: String?, path: String?, cost: Long, status: Int, reuse: Boolean, reqSize: Long?, respSize: Long) {
        LogUtils.debug(TAG, "EVENT_WEBSOCKET_END taskId=$taskId url=$url path=$path cost=$cost status=$status reuse=$reuse req=$reqSize resp=$respSize")
    }
}
