package com.dorvinia.lizhifm.lzlogan.upload.task

import android.content.Context
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.upload.RealSendRunnable
import com.dorvinia.lizhifm.lzlogan.upload.task.base.BaseRetryWrapper
import com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces.IUTask

/**
 * 用户反馈上传
 *
 * Uploads the log of the day of curTimeStamp and the day before, up to curTimeStamp; carry also
 * cuts today's open file so it goes along; force sends files that were uploaded already. mode is
 * the upload type the server gets.
 */
class FeedBackUTask private constructor(
    private val curTimeStamp: Long,
    private val mode: Int,
    private val force: Boolean,
    private val carry: Boolean
) : BaseRetryWrapper(), IUTask {

    class Builder {
        private var curTimeStamp = 0L
        private var mode = 0
        private var force = false
        private var carry = false

        fun setCurTimeStamp(curTimeStamp: Long) = apply { this.curTimeStamp = curTimeStamp }
        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setForce(force: Boolean) = apply { this.force = force }
        fun setCarry(carry: Boolean) = apply { this.carry = carry }
        fun build() = FeedBackUTask(curTimeStamp, mode, force, carry)
    }

    override fun runTask(context: Context?, runnable: RealSendRunnable) {
        context ?: return
        val end = if (curTimeStamp > 0) curTimeStamp else System.currentTimeMillis()
        afterArrange(carry) {
            val files = collectLogFiles(context, end - DAY, end, force)
            Logz.tag("LoganTask").i("FeedBackUTask - 反馈上传，文件数：%d", files.size)
            sendFiles(files, runnable.forTask(mode, null, null), "feedback")
        }
    }

    companion object {
        private const val DAY = 24 * 60 * 60 * 1000L
    }
}
