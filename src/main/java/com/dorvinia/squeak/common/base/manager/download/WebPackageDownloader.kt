/*
 * Downloads a web package zip for each package id through DownloadCenter, unzips it into a
 * per-package folder, and records the installed version in AppPreferences under VERSION_KEY_PREFIX
 * plus the id. The zip name, unzip folder and download tag all come from FileProviderRouter's
 * prefix plus the id, so a change in the router's choice between calls points at different files.
 * downloadGameZip skips work when index.html exists and the stored version is at least the
 * package's version. Otherwise it wipes old files and starts a download whose
 * GameZipDownloadListener reports each state over EventBus. The version is stored only after a
 * successful unzip.
 */
package com.dorvinia.squeak.common.base.manager.download

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.permission.UnSupportPermissionException
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.weexsdk.util.FileUtils
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.ZipUtils
import com.dorvinia.squeak.base.base.models.FileModel
import com.dorvinia.lizhifm.download.CallBack
import com.dorvinia.squeak.common.base.download.DownloadCenter
import com.dorvinia.lizhifm.download.DownloadException
import com.dorvinia.squeak.common.base.download.DownloadRequest2
import com.dorvinia.squeak.common.base.event.DownloadStateEvent
import com.dorvinia.squeak.common.base.event.DownloadStateEvent.OnComplete
import com.dorvinia.squeak.common.base.event.DownloadStateEvent.OnFailed
import com.dorvinia.squeak.common.base.event.DownloadStateEvent.OnProgress
import com.dorvinia.squeak.common.base.event.DownloadStateEvent.OnStart
import com.dorvinia.squeak.common.base.event.IdEvent
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf.WebPackage
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * H5游戏离线包下载管理器
 */
object WebPackageDownloader {

    const val CONST_ONE = 1L
    const val CONST_TWO = 2L
    const val VERSION_KEY_PREFIX = "key_web_gamezip_ver"

    /**
     * Runs once, on first access to this object, so DownloadCenter is initialised before any
     * member here uses it.
     */
    init {
        DownloadCenter.getInstance().init(ApplicationContext.getContext())
    }

    /**
     * Only the download task is stopped and removed; the unzip folder is left in place, and
     * deleteGameFiles handles that.
     */
    fun cancelDownload(packageId: Long) {
        val downloadTag = getDownloadTag(packageId)
        DownloadCenter.getInstance().stop(downloadTag)
        DownloadCenter.getInstance().remove(downloadTag)
    }

    /**
     * Each step has its own try, so a failure to remove the task still lets the unzip folder be
     * deleted; both exceptions are swallowed.
     */
    fun deleteGameFiles(packageId: Long) {
        try {
            DownloadCenter.getInstance().remove(getDownloadTag(packageId))
        } catch (e: Exception) {
        }
        try {
            val file = File(getUnzipPath(packageId))
            FileUtils.deleteDir(file)
        } catch (e: Exception) {
        }
    }

    /**
     * Returns false only when the package is already installed at an equal or newer version, and
     * true otherwise, including a null package or a running download. Example: stored version 3
     * with index.html present gives false for package version 3, while version 4 starts a
     * download.
     */
    fun downloadGameZip(packageId: Long, webPackage: WebPackage?): Boolean {
        webPackage ?: return true
        // Defaults to -1 when nothing is stored, so any non-negative package version counts as
        // newer.
        val packetVersion = AppPreferences.getIntPref(VERSION_KEY_PREFIX + packageId, -1)
        val packageUrl = webPackage.packageUrl
        val version = webPackage.version
        Logz.d("downloadGameZip packetVersion %s version %s url %s", packetVersion, version, packageUrl)
        if (checkIndexExists(packageId, false, webPackage) && version <= packetVersion) {
            Logz.d("downloadGameZip packageId %s exist", packageId)
            return false
        }
        // Must come before deleteGameFiles, which would remove the running task for this tag.
        if (DownloadCenter.getInstance().isDownloading(getDownloadTag(packageId))) return true
        // Clears the old task and unzipped files so stale content does not mix with the new
        // archive.
        deleteGameFiles(packageId)
        // The zip is saved as "<prefix><id>.zip" under the zip root; onCompletedTag rebuilds this
        // same path to find it.
        val request =
            DownloadRequest2.DownloadRequestBuilder()
                .name("${getPackageFileName(packageId)}.zip")
                .uri(packageUrl)
                .scannable(false)
                .unzipPath(getUnzipPath(packageId))
                .folder(File(FileModel.getInstance().getZyWebResZIPRoot()))
                .build()
        try {
            Logz.d("downloadGameZip packageId %s tag %s", packageId, getDownloadTag(packageId))
            DownloadCenter.getInstance().download(request, getDownloadTag(packageId), GameZipDownloadListener(version, getDownloadTag(packageId), packageId))
        } catch (e: UnSupportPermissionException) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * The trailing slash lets callers append file names directly, as checkIndexExists does with
     * index.html.
     */
    fun getUnzipDir(packageId: Long): String {
        return getUnzipPath(packageId) + "/"
    }

    fun getPackageFileName(packageId: Long): String {
        return FileProviderRouter.getFileName() + packageId
    }

    fun getUnzipPath(packageId: Long): String {
        return FileModel.getInstance().getZyWebResUNZIPRoot() + getPackageFileName(packageId)
    }

    /**
     * The tag equals the package file name: for id 42 it is the router's prefix followed by 42.
     */
    fun getDownloadTag(packageId: Long): String {
        return "${getPackageFileName(packageId)}"
    }

    fun isDownloaded(webPackage: WebPackage): Boolean {
        return DownloadCenter.getInstance().isDownloading(getDownloadTag(webPackage.packageId))
    }

    /**
     * The same condition that makes downloadGameZip return false, checked without starting a
     * download.
     */
    fun isPackageReady(webPackage: WebPackage): Boolean {
        val packetVersion = AppPreferences.getIntPref(VERSION_KEY_PREFIX + webPackage.packageId, -1)
        val version = webPackage.version
        if (checkIndexExists(webPackage.packageId, false, webPackage) && version <= packetVersion) {
            Logz.d("downloadGameZip %s exist", webPackage.packageId)
            return true
        }
        return false
    }

    /**
     * The presence of index.html is the only marker of an unpacked package. When downloadOnFail is
     * true, a missing file triggers downloadGameZip, but the result still reflects the state
     * before that call.
     */
    fun checkIndexExists(packageId: Long, downloadOnFail: Boolean, webPackage: WebPackage?): Boolean {
        val indexFile = File(getUnzipDir(packageId) + "index.html")
        val exists = indexFile.exists()
        if (!exists && downloadOnFail) {
            downloadGameZip(packageId, webPackage)
        }
        return exists
    }

    /**
     * version is captured when the request is built and is the value stored after the unzip.
     */
    class GameZipDownloadListener(
            private val version: Int,
            tag: String,
            packageId: Long
    ) : DownloadListenerBase(tag, packageId), CallBack.DownLoadListener {

        override fun onStartedTag(tag: String, packageId: Long) {
            super.onStartedTag(tag, packageId)
            // Posted after the base class logs the start.
            EventBus.getDefault().post(DownloadStateEvent(OnStart(tag, packageId)))
        }

        override fun onCompletedTag(tag: String, packageId: Long) {
            Ln.d("downloadGameZip->onCompleted")
            // Unzip off the callback thread, then record the installed version
            Thread(Runnable {
                val file = File(FileModel.getInstance().getZyWebResZIPRoot()
                        + getPackageFileName(packageId) + ".zip")
                // If the zip is missing, the thread ends without posting anything, so subscribers
                // get neither OnComplete nor OnFailed.
                if (!file.exists()) {
                    return@Runnable
                }
                try {
                    ZipUtils.upZipFile(file, getUnzipPath(packageId))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On an unzip error the version write is skipped, so isPackageReady stays
                    // false for this package.
                    EventBus.getDefault().post(DownloadStateEvent(OnFailed(tag, packageId, e.message ?: "")))
                    return@Runnable
                }
                // Written before the events are posted, so a subscriber reacting to them already
                // finds the new version stored.
                AppPreferences.setIntPref(VERSION_KEY_PREFIX + packageId, version)
                Ln.d("downloadGameZip->onCompleted %s", file)
                // IdEvent carries only the package id and is posted just before OnComplete.
                EventBus.getDefault().post(IdEvent().apply { id = packageId })
                EventBus.getDefault().post(DownloadStateEvent(OnComplete(tag, packageId)))
            }).start()
        }

        override fun onFailedTag(e: DownloadException?, tag: String, packageId: Long) {
            super.onFailedTag(e, tag, packageId)
            // A null exception or null message becomes an empty string in the event.
            EventBus.getDefault().post(DownloadStateEvent(OnFailed(tag, packageId, e?.errorMessage ?: "")))
        }

        override fun onProgressTag(finished: Long, total: Long, progress: Int, tag: String, packageId: Long) {
            super.onProgressTag(finished, total, progress, tag, packageId)
            EventBus.getDefault().post(DownloadStateEvent(OnProgress(tag, packageId, finished, total, progress)))
        }
    }
}
