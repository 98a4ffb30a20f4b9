package com.dorvinia.lizhifm.library.glide.diskCache;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

/**
 * The image loader's disk cache: Glide's LRU disk cache of the given size (bytes) in the given
 * folder, or in the folder a CacheDirectoryGetter names when the cache is first opened.
 */
public class CustomDiskLruCacheFactory extends DiskLruCacheFactory {

    public CustomDiskLruCacheFactory(String diskCacheFolder, long diskCacheSize) {
        super(diskCacheFolder, diskCacheSize);
    }

    public CustomDiskLruCacheFactory(CacheDirectoryGetter cacheDirectoryGetter, long diskCacheSize) {
        super(cacheDirectoryGetter, diskCacheSize);
    }
}
