/*
 * Runs a link's read loop in a coroutine, calling doRead until the scope is cancelled or the error
 * flag is set. A read that reports a heartbeat goes to SmartHeartbeat and refreshes the shared
 * heartbeat gap, which the writer code reads when it sets its next deadline.
 */
package com.dorvinia.tcp

import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.tcp.smartheart.SmartHeartbeat
import io.ktor.utils.io.ByteReadChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.runReader(link: LongLink, id: String,
              key: ByteArray?, input: ByteReadChannel, hasError: Ref.BooleanRef,
              smartHeart: SmartHeartbeat, heartBeatGap: Ref.IntRef, heart: Channel<*>) {
    NetUtil.info(NetUtil.logger, "coro: enter reader[$id]=$this")
    try {
        while (this.isActive && !hasError.element) {
            val heartbeatDetected = link.doRead(id, key, input)
            if (heartbeatDetected) {
                smartHeart.onHeartResult(true, false)
                heartBeatGap.element = smartHeart.nextHeartbeatInterval
            }
        }
    }
    catch (e: Exception) {
        // A CancellationException is also an Exception, so a cancel is logged and swallowed here
        // too.
        NetUtil.info(NetUtil.logger, "reader error: [$id] $e")
    }
    finally {
        NetUtil.info(NetUtil.logger, "coro: exit reader[$id]=$this")
        // The flag is set on every exit, even a normal one, so other holders of this Ref see it.
        // Closing heart ends its channel.
        hasError.element = true
        heart.close()
    }
}
