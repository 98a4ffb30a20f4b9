package com.dorvinia.squeak.common.base.utils.video

import com.dorvinia.lizhifm.lzlogan.Logz
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs video compression tasks one after another and tells each task's observer how it went. Each
 * task writes task.outputPath; a removed task is not run (or no longer reported).
 *
 * The transcoder the tasks' parameters are meant for (an ffmpeg build) is not part of this build:
 * the step that makes the output file copies the source video unchanged (a plain stand-in), so
 * the upload goes on with the original file.
 */
object VideoCompressManager {
    private const val TAG = "VideoCompressManager"

    private val nextId = AtomicLong(1)
    private val executor = Executors.newSingleThreadExecutor()
    private val active: MutableSet<Long> = ConcurrentHashMap.newKeySet()
    private val running = ConcurrentHashMap<Long, Future<*>>()

    /** Queues the task and returns its id; VideoCompressTask.ERROR_CODE when it can't be queued. */
    @JvmStatic
    fun addTask(task: VideoCompressTask): Long {
        val taskId = nextId.getAndIncrement()
        active.add(taskId)
        return try {
            running[taskId] = executor.submit { run(task, taskId) }
            taskId
        } catch (e: Exception) {
            active.remove(taskId)
            Logz.tag(TAG).e(e)
            task.observer?.onError(e, task, taskId)
            VideoCompressTask.ERROR_CODE
        }
    }

    @JvmStatic
    fun removeTask(taskId: Long) {
        active.remove(taskId)
        running.remove(taskId)?.cancel(false)
    }

    @JvmStatic
    fun removeAllTask() {
        active.toList().forEach { removeTask(it) }
    }

    private fun run(task: VideoCompressTask, taskId: Long) {
        if (!active.contains(taskId)) return
        try {
            val source = File(task.localPath)
            if (!source.isFile) {
                throw IllegalArgumentException("no video at ${task.localPath}")
            }
            val output = File(task.outputPath)
            output.parentFile?.mkdirs()
            task.observer?.onProgress(0f, task, taskId)
            source.copyTo(output, overwrite = true)
            running.remove(taskId)
            if (active.remove(taskId)) {
                task.observer?.onProgress(1f, task, taskId)
                task.observer?.onComplete(task, taskId)
            }
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            running.remove(taskId)
            if (active.remove(taskId)) {
                task.observer?.onError(e, task, taskId)
            }
        }
    }
}
