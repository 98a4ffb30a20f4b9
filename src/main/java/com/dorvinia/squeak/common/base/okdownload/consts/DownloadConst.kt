/*
 * Holds the app's download, cache and temp directory paths, read once from FileModel when this
 * object is first used, plus a temp folder under the external files directory.
 */
package com.dorvinia.squeak.common.base.okdownload.consts

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.models.FileModel

object DownloadConst {

    val DOWNLOAD_FILE_PATH: String

    val CACHE_FILE_PATH: String

    /**
     * Computed on first read rather than in init, unlike the other paths.
     */
    val CACHE_DIRECTORY_PATH by lazy {
        "${ApplicationContext.getContext().getExternalFilesDir(null)?.absolutePath}/temp"
    }

    val VIDEO_TEMP_PATH: String

    val IMAGE_TEMP_PATH: String

    val MEDIA_TEMP_PATH: String

    /**
     * Runs once, so later changes in FileModel's paths are not seen here.
     */
    init {
        DOWNLOAD_FILE_PATH = FileModel.getInstance().fileSDCardPath
        CACHE_FILE_PATH = FileModel.getInstance().cacheFileSDCardPath
        VIDEO_TEMP_PATH = FileModel.getInstance().videoTempPath
        IMAGE_TEMP_PATH = FileModel.getInstance().imageTempPath
        MEDIA_TEMP_PATH = FileModel.getInstance().mediaPlayerItemPath
    }

    // the getter names callers use for the paths above
    fun getFileSDCardPath(): String = DOWNLOAD_FILE_PATH
    fun getCacheFileSDCardPath(): String = CACHE_FILE_PATH
    /**
     * Without the rename, this property's JVM getter would clash with getCacheFileSDCardPath().
     */
    @get:JvmName("cacheFileSDCardPathValue")
    val cacheFileSDCardPath: String get() = CACHE_FILE_PATH
    fun getCacheDirectoryPath(): String = CACHE_DIRECTORY_PATH
    fun getVideoTempPath(): String = VIDEO_TEMP_PATH
    fun getImageTempPath(): String = IMAGE_TEMP_PATH
    fun getMediaPlayerItemPath(): String = MEDIA_TEMP_PATH
}
