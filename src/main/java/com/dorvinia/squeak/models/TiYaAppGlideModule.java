/*
 * Sets up Glide when it initializes: it picks a disk cache directory, builds the disk cache with
 * the default size, and sizes the source-loading thread pool to the device's core count. The
 * directory is the configured one when that path is usable, the app cache's "image" subdirectory
 * when the path text contains "null", and the default directory when the configured path cannot be
 * made a directory.
 */
package com.dorvinia.squeak.models;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.dorvinia.lizhifm.library.GlideImageLoaderStrategy;
import com.dorvinia.lizhifm.library.XLog;
import com.dorvinia.lizhifm.library.glide.diskCache.CustomDiskLruCacheFactory;
import com.dorvinia.lizhifm.library.glide.loader.SpeedUtil;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

/**
 * glide module class
 */
@Deprecated
public class TiYaAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from also reading modules declared in the manifest.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        /**
         * 若disk目标目录不存在或者目标目录是个文件，则强制修改
         */
        XLog.d("glide ---> CustomImageSizeGlideModule  applyOptions %s", GlideImageLoaderStrategy.getDiskCacheDir());
        String diskCachePath;
        // A configured path whose text contains "null" is treated as unusable.
        if (GlideImageLoaderStrategy.getDiskCacheDir() != null && GlideImageLoaderStrategy.getDiskCacheDir().toString().contains("null")) {
            diskCachePath = ApplicationContext.getContext().getCacheDir().getAbsolutePath() + "/image";
        } else {
            // A missing path, or one held by a regular file, is passed to mkdirs, which cannot
            // replace an existing file.
            if (!(GlideImageLoaderStrategy.getDiskCacheDir().exists() && GlideImageLoaderStrategy.getDiskCacheDir().isDirectory())) {
                GlideImageLoaderStrategy.getDiskCacheDir().mkdirs();
            }

            // Checked again because the mkdirs result is ignored.
            if (GlideImageLoaderStrategy.getDiskCacheDir().isDirectory()) {
                //创建成功
                diskCachePath = GlideImageLoaderStrategy.getDiskCacheDir().getAbsolutePath();
            } else {
                //创建失败,使用默认缓存目录
                diskCachePath = GlideImageLoaderStrategy.DEFAULT_DISK_CACHE_DIR;
            }
        }
        builder.setDiskCache(new CustomDiskLruCacheFactory(diskCachePath, GlideImageLoaderStrategy.DEFAULT_DISK_CACHE_SIZE));
        XLog.d("glide ---> CustomImageSizeGlideModule  applyOptions , diskCachePath is %s %s", GlideImageLoaderStrategy.getDiskCacheDir(),diskCachePath);
        ///自定义线程池，根据硬件配置设置线程池的拥有的核心数
        builder.setSourceExecutor(GlideExecutor.newSourceExecutor(SpeedUtil.getInstance().getCores(), "Glide-Source", throwable -> Logz.i("exception " + throwable)));
    }

    /**
     * Adds no components, so Glide keeps its default registry.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
