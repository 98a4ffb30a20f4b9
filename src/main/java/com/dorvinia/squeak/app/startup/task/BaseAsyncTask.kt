/*
 * Startup task that sets up the image loader and, when an application context is already
 * available, the Glide-backed cache path and the download manager.
 */
package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.common.base.download.DownloadManager
import com.dorvinia.squeak.common.base.manager.im.GlideImageCacheManager
import taskmanger.lizhifm.yibasan.com.alpha.Task

class BaseAsyncTask : Task(TAG) {
    companion object {
        const val TAG = "BaseAsyncTask"
    }

    override fun run() {
        // With a context, the loader gets the Glide cache path and DownloadManager starts;
        // otherwise the context is initialised first, the loader gets no cache path and
        // DownloadManager.init is skipped.
        if (ApplicationContext.getContext() != null) {
            val cachePath: String =
                GlideImageCacheManager.getInstance(ApplicationContext.getContext())
                    .getImageCachePath()
            LZImageLoader.getInstance().init(ApplicationContext.getContext(), cachePath)

            DownloadManager.init()
        } else {
            ApplicationContext.init(ApplicationContext.getApplication())
            LZImageLoader.getInstance().init(ApplicationContext.getContext())
        }
    }
}
