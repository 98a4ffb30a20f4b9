package com.dorvinia.socket.network.task

/**
 * The current long-link connection: startTime (ms) names the connection a task was sent on
 * (-1 after a disconnect).
 */
class ConnectProfile {
    var startTime: Long = 0
    var dnsTime: Long = 0
    var ip: String = ""
    var port: Int = 0
    var connReason: Int = 0
    var disconnErrCode: Int = 0
}
