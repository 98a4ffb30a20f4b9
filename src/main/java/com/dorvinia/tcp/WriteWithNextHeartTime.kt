/*
 * Moves the next heartbeat deadline forward by the current gap, then writes the packet.
 */
package com.dorvinia.tcp

import com.dorvinia.socket.network.task.Task
import com.dorvinia.socket.network.util.NetUtil
import io.ktor.utils.io.ByteWriteChannel
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

internal suspend fun LongLink.writeWithNextHeartTime(id: String,
          key: ByteArray?, output: ByteWriteChannel,
          pair: Pair<Task, ByteBuffer>, nextHeartTime: Ref.LongRef,
          heartBeatGap: Ref.IntRef) {
    // Example: now 10000 and a gap of 30000 give a deadline of 40000. runReader updates this gap
    // after each heartbeat.
    nextHeartTime.element = NetUtil.now() + heartBeatGap.element
    doWrite(id, key, output, pair)
}
