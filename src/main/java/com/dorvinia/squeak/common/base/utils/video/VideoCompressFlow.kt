/*
 * Turns the callback-based compression API into a Flow or a suspend function. Both hand an
 * observer to the caller's request lambda, which starts the compression and returns a task id.
 * Cancelling uses that id to remove the task from VideoCompressManager. Progress callbacks are
 * ignored in both.
 */
package com.dorvinia.squeak.common.base.utils.video

import com.dorvinia.lizhifm.lzlogan.Logz
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

private const val TAG = "compressWrapperFlow"

/**
 * 包装一个将[VideoCompressManager]方法返回结果包装成[Flow].
 * @param request 执行压缩的耗时方法,返回任务id
 * @param onError 执行另外的错误处理
 */
fun compressWrapperFlow(
    request: (VideoCompressObserver) -> Long,
    onError: ((e: Exception, task: VideoCompressTask, taskId: Long) -> Unit)? = null,
): Flow<VideoCompressTask> {
    return callbackFlow {
        val taskId = request(object : VideoCompressObserver {
            override fun onComplete(task: VideoCompressTask, taskId: Long) {
                Logz.tag(TAG).d("onComplete - taskId:$taskId")
                // trySend is used because the callback is not a suspending context.
                trySend(task)
            }

            override fun onError(e: Exception, task: VideoCompressTask, taskId: Long) {
                // The caller's handler runs before the channel is closed.
                onError?.invoke(e, task, taskId)
                Logz.tag(TAG).d("onError - ${e.message}")
                // Closing with e makes the collector throw e, and awaitClose then removes the
                // task.
                this@callbackFlow.close(e)
            }

            override fun onProgress(f: Float, task: VideoCompressTask, taskId: Long) {
            }
        })
        // Keeps the flow open until the collector cancels. onComplete does not close the channel,
        // so a successful collection never ends on its own, while onError closes it with the error.
        awaitClose {
            VideoCompressManager.removeTask(taskId)
        }
    }
}

/**
 * 将压缩回调转换为挂起函数,取消时移除对应任务.
 */
suspend fun convertSuspend(
    request: (VideoCompressObserver) -> Long
): VideoCompressTask {
    return suspendCancellableCoroutine { continuation ->
        val taskId = request(object : VideoCompressObserver {
            override fun onComplete(task: VideoCompressTask, taskId: Long) {
                continuation.resumeWith(Result.success(task))
            }

            override fun onError(e: Exception, task: VideoCompressTask, taskId: Long) {
                // The error becomes an exception thrown from the suspended call.
                continuation.resumeWithException(e)
            }

            override fun onProgress(f: Float, task: VideoCompressTask, taskId: Long) {
            }
        })
        // The task is removed only on cancellation, not after it completes or fails.
        continuation.invokeOnCancellation {
            VideoCompressManager.removeTask(taskId)
        }
    }
}
