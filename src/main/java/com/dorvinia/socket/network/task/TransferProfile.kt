package com.dorvinia.socket.network.task

/**
 * The send/receive record of one attempt of a task (times in ms, sizes in bytes).
 */
data class TransferProfile(
    var connectProfile: ConnectProfile? = null,
    var errorType: Int = 0,
    var errorCode: Int = 0,
    var firstPkgTimeout: Long = 0,
    var readWriteTimeout: Long = 0,
    var firstStartSendTime: Long = 0,
    var startSendTime: Long = 0,
    var lastReceivePkgTime: Long = 0,
    var loopStartTaskTime: Long = 0,
    var loopEndTaskTime: Long = 0,
    var sendDataSize: Int = 0,
    var sentSize: Int = 0,
    var receiveDataSize: Int = 0,
    var receivedSize: Int = 0
)
