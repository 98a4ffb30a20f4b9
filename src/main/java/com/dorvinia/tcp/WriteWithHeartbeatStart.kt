/*
 * Tells SmartHeartbeat that a heartbeat is starting, then writes the task's packet.
 */
package com.dorvinia.tcp

import com.dorvinia.socket.network.task.Task
import com.dorvinia.tcp.smartheart.SmartHeartbeat
import io.ktor.utils.io.ByteWriteChannel
import java.nio.ByteBuffer

internal suspend fun LongLink.writeWithHeartbeatStart(smartHeart: SmartHeartbeat,
          id: String, key: ByteArray?, output: ByteWriteChannel,
          pair: Pair<Task, ByteBuffer>) {
    // This runs before doWrite, so the heartbeat is marked as started before the write can
    // suspend.
    smartHeart.onHeartbeatStart()
    doWrite(id, key, output, pair)
}
