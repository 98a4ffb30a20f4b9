package com.dorvinia.lizhifm.lzlogan.upload.task

import android.content.Context
import android.util.Pair
import com.dianping.logan.action.SendLogAction
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.lzlogan.upload.RealSendRunnable
import com.dorvinia.lizhifm.lzlogan.upload.task.base.BaseRetryWrapper
import com.dorvinia.lizhifm.lzlogan.upload.task.base.interfaces.IUTask
import java.io.File

/**
 * 第三方 SDK 日志上传
 *
 * Uploads the files under path (a file, or a directory searched through) whose names match the
 * regular expression rule (all files when rule is empty), with the business tag; the callback
 * hears 0 or 1 for each file, or 1 at once when nothing matches.
 */
class ThirdSdkUTask private constructor(
    private val tag: String?,
    private val path: String?,
    private val rule: String?,
    private val syncId: String?,
    private val callback: ((Int) -> Unit)?
) : BaseRetryWrapper(), IUTask {

    class Builder {
        private var tag: String? = null
        private var path: String? = null
        private var rule: String? = null
        private var syncId: String? = null
        private var callback: ((Int) -> Unit)? = null

        fun setTag(tag: String?) = apply { this.tag = tag }
        fun setPath(path: String?) = apply { this.path = path }
        fun setRule(rule: String?) = apply { this.rule = rule }
        fun setSyncId(syncId: String?) = apply { this.syncId = syncId }
        fun setCallback(callback: ((Int) -> Unit)?) = apply { this.callback = callback }
        fun build() = ThirdSdkUTask(tag, path, rule, syncId, callback)
    }

    override fun runTask(context: Context?, runnable: RealSendRunnable) {
        context ?: return
        IUTask.execute {
            val root = path?.let { File(it) }
            val regex = rule?.takeIf { it.isNotEmpty() }?.let {
                try {
                    Regex(it)
                } catch (e: Exception) {
                    null
                }
            }
            val files = root?.walkTopDown()
                ?.filter { it.isFile && it.length() > 0 && (regex == null || regex.matches(it.name)) }
                ?.map { Pair(it.name, it.absolutePath) }
                ?.toList() ?: emptyList()
            Logz.tag("LoganTask").i("ThirdSdkUTask - %s 上传，文件数：%d", tag, files.size)
            if (files.isEmpty()) {
                callback?.invoke(1)
            } else {
                sendFiles(files, runnable.forTask(SendLogAction.TYPE_SDK_LOG, syncId, callback), tag)
            }
        }
    }
}
