/*
 * Configures Glide for the app. It picks a disk cache directory, installs a 400 MB disk LRU cache
 * there and registers a global request listener. It also sizes the source executor from the core
 * count that SpeedUtil reports. Any throwable that escapes a source-loading thread is only logged.
 */
package com.dorvinia.squeak.models

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.executor.GlideExecutor
import com.bumptech.glide.module.AppGlideModule
import com.dorvinia.lizhifm.library.GlideImageLoaderStrategy
import com.dorvinia.lizhifm.library.glide.diskCache.CustomDiskLruCacheFactory
import com.dorvinia.lizhifm.library.glide.loader.SpeedUtil
import com.dorvinia.lizhifm.library.glide.rds.RdsResourceListener
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.im.GlideImageCacheManager

@GlideModule
class ZhiYaAppGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        Logz.tag("ZhiYaAppGlideModule").i("glide ---> 自定义GlideModule  applyOptions %s", GlideImageLoaderStrategy.getDiskCacheDir())
        // 缓存目录字符串含"null"时改用GlideImageCacheManager的图片缓存路径
        var diskCachePath: String = if (GlideImageLoaderStrategy.getDiskCacheDir() != null && GlideImageLoaderStrategy.getDiskCacheDir().toString().contains("null")) {
            // The fallback directory comes from the app's image cache manager and is not created
            // or checked here.
            GlideImageCacheManager.getInstance(context).getImageCachePath()
        } else {
            // Creates the configured directory, including its parents, before its path goes to the
            // cache factory.
            if (!GlideImageLoaderStrategy.getDiskCacheDir().exists()) {
                GlideImageLoaderStrategy.getDiskCacheDir().mkdirs()
            }
            GlideImageLoaderStrategy.getDiskCacheDir().absolutePath
        }
        builder.addGlobalRequestListener(RdsResourceListener())
        // 400 * 1024 * 1024 = 419,430,400 bytes.
        builder.setDiskCache(CustomDiskLruCacheFactory(diskCachePath, 400 * 1024 * 1024))//第一个参数 为缓存地址  第二个为缓存大小  这里默认设置为400m
        Logz.tag("ZhiYaAppGlideModule").i("glide ---> 自定义GlideModule  applyOptions , diskCachePath is %s %s", GlideImageLoaderStrategy.getDiskCacheDir(), diskCachePath)
        builder.setSourceExecutor(GlideExecutor.newSourceExecutor(SpeedUtil.getInstance().getCores(), "Glide-Source", ExceptionLogger))

    }

    /**
     * Serves as the uncaught-throwable strategy of the source executor. It logs the throwable and
     * does not rethrow it.
     */
    private object ExceptionLogger : GlideExecutor.UncaughtThrowableStrategy {
        override fun handle(t: Throwable) {
            Logz.i("exception $t")
        }
    }
}
