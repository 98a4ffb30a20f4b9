/*
 * Groups download tasks first by page tag and then by file URL, so that one task can be looked up
 * alone or all of a page's tasks can be cancelled together. getPageTasks creates a page's map the
 * first time it is asked for, and callers fill that map themselves.
 */
package com.dorvinia.squeak.common.base.download.cache

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.liulishuo.okdownload.DownloadTask

/**
 *文件描述：下载任务缓存
 */
class DownloadTaskCache {

    private val downloadTasks = HashMap<String, HashMap<String, DownloadTask>>()

    fun getPageTasks(pageTag: String): HashMap<String, DownloadTask>? {
        BlockTracer2.enter(72940)
        // The inner map is created on first access, so the nullable return type never actually
        // yields null here, and puts on the result land in the stored map.
        if (downloadTasks[pageTag] == null) {
            downloadTasks[pageTag] = HashMap()
        }
        val hashMap = downloadTasks[pageTag]
        BlockTracer2.exit(72940)
        return hashMap
    }

    fun getTask(pageTag: String, fileUrl: String): DownloadTask? {
        BlockTracer2.enter(72941)
        val task = downloadTasks[pageTag]?.get(fileUrl)
        BlockTracer2.exit(72941)
        return task
    }

    /**
     * 取消当前页面的所有下载并清空
     */
    fun cancelPageTasks(pageTag: String) {
        BlockTracer2.enter(72942)
        downloadTasks[pageTag]?.let {
            for (task in it) {
                task.value.cancel()
            }
            // Clearing after the loop avoids changing the map while iterating it; the empty map
            // stays registered under the tag.
            it.clear()
        }
        BlockTracer2.exit(72942)
    }
}
