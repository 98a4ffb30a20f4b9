/*
 * Drains the engine's task channel and writes each task to the output channel with the given id
 * and key, stopping once the coroutine is inactive or the shared hasError flag is set.
 */
package com.dorvinia.quasafen.check.command.net.tcp

import com.dorvinia.socket.network.util.NetUtil
import io.ktor.utils.io.ByteWriteChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

// Writer loop: takes queued tasks from the engine's channel and writes them until cancelled or an error occurs.
internal suspend fun CoroutineScope.runWriter(engine: ConnectEngine,
                                              hasError: Ref.BooleanRef,
                                              id: String,
                                              key: ByteArray,
                                              output: ByteWriteChannel) {
    try {
        NetUtil.info(NetUtil.logger, "${engine.TAG} doReadWrite(): isActive=$isActive, hasError=${hasError.element}")
        while (isActive && !hasError.element) {
            select<Unit> {
                engine.mTaskChannel.onReceive { task ->
                    NetUtil.info(NetUtil.logger, "${engine.TAG} doReadWrite():  taskId=${task.first?.taskId}")
                    // Recorded before writing, so the task is tracked even if doWrite throws.
                    engine.runningTask += task
                    engine.doWrite(id, key, output, task)
                }
            }
        }
    } catch (e: Exception) {
        // Cancellation also lands here, since CancellationException is an Exception.
        NetUtil.warn(NetUtil.logger,
            "${engine.TAG} writer error: [$id] $e"
        )
    } finally {
        NetUtil.info(NetUtil.logger, "${engine.TAG} coro: exit writer[$id]=$this")
        // Set on every exit path, so any code sharing this flag sees the writer has stopped.
        hasError.element = true
    }
}
