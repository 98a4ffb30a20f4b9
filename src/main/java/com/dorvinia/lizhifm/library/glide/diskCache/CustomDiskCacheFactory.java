/*
 * Builds a disk-cache factory whose cache folder lives inside the app's internal cache directory.
 * It hands CustomDiskLruCacheFactory a directory getter and a size in bytes.
 */
package com.dorvinia.lizhifm.library.glide.diskCache;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class CustomDiskCacheFactory extends CustomDiskLruCacheFactory {
    public CustomDiskCacheFactory(final Context context) {
        // Uses the library's default folder name and size. The other constructors override one or
        // both of these.
        this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
    }

    public CustomDiskCacheFactory(final Context context, int diskCacheSize) {
        this(context, DiskCache.Factory.DEFAULT_DISK_CACHE_DIR, diskCacheSize);
    }

    public CustomDiskCacheFactory(final Context context, final String diskCacheName, int diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                // The directory is worked out each time getCacheDirectory is called, not in the
                // constructor. A null cache directory returns null, and a null name uses the cache
                // directory itself.
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
