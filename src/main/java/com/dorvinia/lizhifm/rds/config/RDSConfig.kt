package com.dorvinia.lizhifm.rds.config

/**
 * The settings of the RDS agent: where the event files go, when they are cut and uploaded, how
 * uploads are retried, and the key that encrypts them. Built with [Builder]; the "rds" cloud
 * config may override saveDay, maxCacheSize and cutSize at start.
 */
class RDSConfig private constructor(builder: Builder) {

    /** The report host; blank means the "rds" environment extra or the built-in default. */
    var host: String = builder.host
    /** Directory of the finished event files (head and log pairs). */
    var path: String? = builder.path
    /** Directory of the writer's cache file. */
    var cachePath: String? = builder.cachePath
    /** Milliseconds between two automatic cuts of the current event file. */
    var sliceUploadInterval: Long = builder.sliceUploadInterval
    /** Size in bytes at which the current event file is cut. */
    var cutSize: Long = builder.cutSize
    /** Upper bound in bytes of all kept event files. */
    var maxCacheSize: Long = builder.maxCacheSize
    /** Days an event file is kept before it is dropped. */
    var saveDay: Int = builder.saveDay
    var encryptKey16: String = builder.encryptKey16
    var encryptIv16: String = builder.encryptIv16
    /** Failed uploads since the last success after which the queue waits. */
    var totalRetryTime: Int = builder.totalRetryTime
    /** Retries of one upload before it goes back to the queue. */
    var singleRetryTime: Int = builder.singleRetryTime

    class Builder {
        internal var host: String = ""
        internal var path: String? = null
        internal var cachePath: String? = null
        internal var sliceUploadInterval: Long = 60_000L
        internal var cutSize: Long = 100 * 1024L
        internal var maxCacheSize: Long = 10 * 1024 * 1024L
        internal var saveDay: Int = 7
        internal var encryptKey16: String = "rds0key0rds0key0"
        internal var encryptIv16: String = "rds0iv00rds0iv00"
        internal var totalRetryTime: Int = 10
        internal var singleRetryTime: Int = 3

        fun setHost(host: String) = apply { this.host = host }
        fun setDataSavePath(path: String?) = apply { this.path = path }
        fun setCachePath(cachePath: String?) = apply { this.cachePath = cachePath }
        fun setSliceUploadInterval(interval: Long) = apply { this.sliceUploadInterval = interval }
        fun setCutSize(cutSize: Long) = apply { this.cutSize = cutSize }
        fun setMaxCacheSize(maxCacheSize: Long) = apply { this.maxCacheSize = maxCacheSize }
        fun setSaveDay(saveDay: Int) = apply { this.saveDay = saveDay }
        fun setEncrypt(key16: String, iv16: String) = apply { encryptKey16 = key16; encryptIv16 = iv16 }

        fun build(): RDSConfig = RDSConfig(this)
    }
}
