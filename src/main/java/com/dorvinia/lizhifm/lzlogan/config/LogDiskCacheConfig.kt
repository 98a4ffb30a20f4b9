package com.dorvinia.lizhifm.lzlogan.config

/**
 * Where and how long the app's log files are kept. Times are in ms, sizes in bytes.
 *
 * savePath: folder (under Download) that finished day slices are copied to; null means
 * "<package>/log". sdkZipRPath: directory of zipped logs waiting for upload (set by init).
 */
class LogDiskCacheConfig private constructor(builder: Builder) {

    var savePath: String? = builder.savePath
    var sdkZipRPath: String? = null
    /** Slices kept per day. */
    var maxSaveNumPerDay: Int = builder.maxSaveNumPerDay
    /** How long slices are kept. */
    var maxSaveTime: Long = builder.maxSaveTime
    /** Size at which today's file is cut into a slice. */
    var maxFileSize: Long = builder.maxFileSize
    /** Free space the log directory needs before lines are written. */
    var minSdCard: Long = builder.minSdCard
    /** Largest size the writer lets the open file reach. */
    var bufferSize: Long = builder.bufferSize

    class Builder {
        internal var savePath: String? = null
        internal var maxSaveNumPerDay = 20
        internal var maxSaveTime = 7 * 24 * 60 * 60 * 1000L
        internal var maxFileSize = 2 * 1024 * 1024L
        internal var minSdCard = 50 * 1024 * 1024L
        internal var bufferSize = 10 * 1024 * 1024L

        fun build(): LogDiskCacheConfig = LogDiskCacheConfig(this)
    }
}
