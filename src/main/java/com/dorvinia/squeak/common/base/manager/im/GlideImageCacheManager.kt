/*
 * Keeps one shared manager that reports and clears the app's image and download caches. The image
 * cache path is fixed in init from the Context given to the first getInstance call; later calls
 * return the same object and ignore their argument. Size queries and clearing are handed to
 * FileCacheUtil and the image loader.
 */
package com.dorvinia.squeak.common.base.manager.im

import android.content.Context
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.okdownload.consts.DownloadConst
import kotlin.concurrent.thread

class GlideImageCacheManager private constructor(context: Context) {

    /**
     * Replacing the context does not move the image cache path, which init has already derived.
     */
    var context = context
        set(value) {
            BlockTracer2.enter(76035)
            field = value
            BlockTracer2.exit(76035)
        }

    private var im5ImageCachePath: String = ""

    companion object {
        /**
         * 400 * 1024 * 1024 = 419430400 bytes.
         */
        const val IM_CACHE_LIMIT = 400 * 1024 * 1024
        private var instance: GlideImageCacheManager? = null

        fun getInstance(context: Context): GlideImageCacheManager {
            BlockTracer2.enter(68894)
            if (instance == null) {
                instance = GlideImageCacheManager(context)
            }
            val manager = instance!!
            BlockTracer2.exit(68894)
            return manager
        }
    }

    init {
        im5ImageCachePath = (this.context.cacheDir.absolutePath + "/image/")
    }

    fun clearCache() {
        BlockTracer2.enter(76034)
        LZImageLoader.getInstance().clearMemory() //清理内存缓存
        // Only the disk cache clear runs on a new thread. The memory clear before it and the four
        // directory purges after it run on the caller's thread, so the purges may overlap the disk
        // clear.
        thread {
            //在子线程中清理磁盘缓存
            LZImageLoader.getInstance().clearDiskCache() //清理磁盘缓存
        }
        // deleteSelf false empties these directories but keeps them.
        FileCacheUtil.deleteDirectory(DownloadConst.getCacheFileSDCardPath(), false)
        FileCacheUtil.deleteDirectory(DownloadConst.getVideoTempPath(), false)
        FileCacheUtil.deleteDirectory(DownloadConst.getImageTempPath(), false)
        FileCacheUtil.deleteDirectory(DownloadConst.getMediaPlayerItemPath(), false)
        BlockTracer2.exit(76034)
    }

    fun clearIMImageCache() {
        BlockTracer2.enter(76033)
        LZImageLoader.getInstance().clearDiskCache() //清理磁盘缓存
        BlockTracer2.exit(76033)
    }

    /**
     * 获得图片缓存的总量
     */
    fun getIMImageCacheSize(): Double? {
        BlockTracer2.enter(76031)
        // The size is in megabytes rounded to two decimals; a missing image directory gives 0.0.
        val imageCacheSize = FileCacheUtil.getPathSizeFormatted(getImageCachePath(), FileCacheUtil.UNIT_MB)
        BlockTracer2.exit(76031)
        return imageCacheSize

    }

    fun getImageCachePath(): String {
        return im5ImageCachePath
    }

    /**
     * 获得缓存的总量
     */
    fun getTotalCacheSize(): String? {
        BlockTracer2.enter(76032)
        // The three byte counts are summed before formatting, so 2 MB + 1 MB + 0 gives "3.00M".
        val totalCacheSize = FileCacheUtil.getPathSize(getImageCachePath()) + FileCacheUtil.getPathSize(DownloadConst.getCacheDirectoryPath()) +
                FileCacheUtil.getPathSize(DownloadConst.getMediaPlayerItemPath())
        val formatFileSize = FileCacheUtil.formatFileSize(totalCacheSize)
        BlockTracer2.exit(76032)
        return formatFileSize
    }

}
