package com.dorvinia.lizhifm.netcheck.checker.netchecktask

/**
 * One progress update of a running check, run on the task's thread: hands it to the task, which
 * passes it to its check callback.
 */
internal class NetCheckTaskProgressRunnable(
    private val listener: NetCheckTaskProgressListener,
    private val checkerType: Int,
    private val addressBean: Any?,
    private val progress: Int,
    private val max: Int,
    private val msg: String?
) : Runnable {

    override fun run() {
        listener.task.onProgress(checkerType, addressBean, progress, max, msg)
    }
}
