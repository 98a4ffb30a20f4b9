package com.dorvinia.squeak.common.base.utils.video

/**
 * Hears a video compression task of VideoCompressManager: its progress (0..1), its end with the
 * compressed file at task.outputPath, or its failure.
 */
interface VideoCompressObserver {
    fun onComplete(task: VideoCompressTask, taskId: Long)

    fun onError(e: Exception, task: VideoCompressTask, taskId: Long)

    fun onProgress(f: Float, task: VideoCompressTask, taskId: Long)
}
