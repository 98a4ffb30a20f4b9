/*
 * Runs one established long link as three coroutines in the caller's scope: a reader, a writer and
 * a heartbeat ticker. The writer takes queued client requests from link.mTaskChannel and heartbeat
 * items from the ticker, and writes each to output. The writer and the ticker share the captured
 * hasError flag, so when either one ends, the other stops on its next loop check. The returned
 * handle reports the disconnect to the smart heartbeat once the enclosing job completes.
 */
package com.dorvinia.tcp

import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.tcp.smartheart.SmartHeartbeat
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

internal suspend fun CoroutineScope.doReadWrite(
    link: LongLink,
    id: String,
    key: ByteArray,
    input: ByteReadChannel,
    output: ByteWriteChannel
): DisposableHandle? {
    // 智能心跳器
    val smartHeartbeat = SmartHeartbeat(link.netHook).apply { onLongLinkEstablished() }

    var nextHeartTime: Long
    var hasError = false

    // Capacity 0 makes this a rendezvous channel, so the ticker's send suspends until the writer
    // takes the heartbeat.
    val heart = Channel<Pair<RemoteCall, RemoteTrace>>(0)

    // shared with the reader, which may adjust the gap
    var heartBeatGap = smartHeartbeat.getNextHeartbeatInterval()
    NetUtil.info(NetUtil.logger, "EVENT_NET  HEART_BEAT_GAP is $heartBeatGap")
    // For example, with a gap of 60000 ms the first heartbeat falls due 60000 ms after setup.
    nextHeartTime = NetUtil.now() + heartBeatGap

    launch {
        reader(link = link, hasError = hasError, smartHeartbeat = smartHeartbeat, heartGap = heartBeatGap, heart = heart)
    }

    launch {
        NetUtil.info(NetUtil.logger, "coro: enter writer[$id]=$this")
        try {
            while (coroutineContext.isActive && !hasError) {
                select<Unit> {
                    // select serves whichever source is ready first, so requests and heartbeats
                    // share output without writing at the same time.
                    link.mTaskChannel.onReceive { (request, normalTrace) ->
                        doClientRequest(
                            link,
                            output,
                            normalTrace,
                            request,
                        )
                    }
                    heart.onReceive { (heartPing, heartTrace) ->
                        onLongHeartbeatSend(
                            link,
                            output,
                            heartTrace,
                            heartPing,
                        )
                    }
                }
            }



        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "writer error: [$id] $e")
        } finally {
            NetUtil.info(NetUtil.logger, "coro: exit writer[$id]=$this")
            // The ticker reads this flag on its next tick and stops, which closes the heart
            // channel.
            hasError = true
        }
    }


    launch {
        NetUtil.info(NetUtil.logger, "coro: enter heart[$id]=$this")
        try {
            while (coroutineContext.isActive && !hasError) {
                // Because of this 3000 ms tick, a heartbeat may go out up to about 3000 ms after
                // it falls due.
                delay(3000)
                val now = NetUtil.now()
                if (smartHeartbeat.isHeartTimeout(now)) {
                    smartHeartbeat.onHeartResult(false, true)
                }
                // This check runs before the send, so if ticks stalled for a whole extra gap (now
                // at least t0+120000 when the gap is 60000), the link fails instead of sending
                // late.
                if (now >= nextHeartTime + heartBeatGap) {
                    throw IOException("TargetSdk26 hangup heartbeat!")
                }
                if (now >= nextHeartTime) {
                    nextHeartTime = now + heartBeatGap
                    NetUtil.info(NetUtil.logger, "coro: It's time to send heartbeat!")
                    val item = link.createHeart()
                    heart.send(item)
                }
            }
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "heart error: [$id] $e")
        } finally {
            NetUtil.info(NetUtil.logger, "coro: exit heart[$id]=$this")
            hasError = true
            // Closing the channel makes the writer's heart.onReceive throw, which ends the writer
            // as well.
            heart.close()
        }
    }

    // This is null if the context has no Job, and then no disconnect is reported.
    return coroutineContext[Job]?.invokeOnCompletion {
        NetUtil.info(NetUtil.logger, "invokeOnCompletion doReadWrite[$id]")
        smartHeartbeat.onLongLinkDisconnect()
    }
}
