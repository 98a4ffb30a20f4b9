/*
 * Keeps a local unpacked copy of a remote resource archive current. It reads a JSON config over
 * https and compares its hash with the stored MD5 and the unpacked directory. When the copy is
 * stale, it downloads the archive, checks its MD5, unzips it into a temp directory and swaps that
 * directory into place. Each run is a coroutine on CashierCoroutineScope tracked by lastJob, and a
 * new request cancels and waits for an active run before starting again. Failures travel as
 * exceptions up to preDownloadResource, which logs them.
 */
package com.zentezo.component.cashier.delegate.resource

import android.content.Context
import com.zentezo.component.basetool.file.ZipUtils
import com.zentezo.component.basetool.util.DigestUtils
import com.zentezo.component.paylauncher.util.CashierCoroutineScope
import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.delegate.Md5Store
import com.zentezo.component.cashier.delegate.bean.NativeResourceConfigFile
import com.zentezo.component.cashier.delegate.resource.exception.RetriesExceededException
import com.zentezo.component.cashier.event.CashierEventReporter
import com.zentezo.component.cashier.event.CashierOfflineUpdateResult
import com.zentezo.component.cashier.utils.CashierDirs
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.UrlUtils2
import com.zentezo.component.cashier.utils.getGson
import java.io.File
import java.io.UnsupportedEncodingException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CashierPreDownloadManager(
    private val context: Context,
    private val delegate: CashierManagerDelegate
) {
    /**
     * Most recently launched run, checked so that two runs never work on the same directories and
     * archive file at once.
     */
    private var lastJob: Job? = null
    private val downloader = CashierPreDownloadRequester()
    /**
     * Holds the MD5 of the last archive that was unzipped and swapped in, which checkConfigUpdate
     * compares with the remote hash.
     */
    private val cashierSp = Md5Store(context)

    fun preDownloadResource() {
        lastJob?.let {
            if (it.isActive) {
                // A helper coroutine cancels the active run and waits for it to end, then calls
                // this method again on the main thread. lastJob is no longer active by then, so
                // that call launches a fresh run.
                CashierCoroutineScope.INSTANCE.launch {
                    lastJob?.cancelAndJoin()
                    withContext(Dispatchers.Main) {
                        preDownloadResource()
                    }
                }
                CashierLogger.i("already existed active pre download job, waiting...")
                return
            }
        }

        lastJob = CashierCoroutineScope.INSTANCE.launch {
            val unzipDir = CashierDirs.getCashierDir(context)
            val unzipTempDir = CashierDirs.getRechargeTempDir(context)
            val downloadFile = CashierDirs.getFile(context)
            try {
                // A null here means either the installed copy already matches or the config came
                // back empty. In both cases disablePreDownload is set to true and nothing is
                // downloaded.
                val config = checkConfigUpdate(unzipDir) ?: run {
                    CashierLogger.i("no remote config updated")
                    delegate.disablePreDownload = true
                    return@launch
                }
                // The order is required because unzip reads the archive the download step wrote.
                // onUnzipSuccess is reached only if neither step threw.
                onDisableNativeResourceLoading {
                    downloadAndVerifyFileWithRetry(config)
                    unzipFileWithRetry(
                        downloadFile,
                        unzipTempDir,
                        fileUrl = config.getRealFullPath(configJsonUrl),
                    )
                    onUnzipSuccess(unzipDir, unzipTempDir, config, downloadFile)
                }
                CashierLogger.i("native resource download succeed")
            } catch (e: Exception) {
                CashierLogger.w("pre download failed due to ${e.message}")
            }
        }
    }

    private fun onUnzipSuccess(
        unzipDir: File,
        unzipTempDir: File,
        config: NativeResourceConfigFile.Config,
        downloadFile: File
    ) {
        // The old directory is deleted before the rename so that the temp directory can take its
        // name. The hash is stored only after the swap, and null is saved as an empty string.
        unzipDir.deleteRecursively()
        unzipTempDir.renameTo(unzipDir)
        cashierSp.setFileMd5(config.hash ?: "")
        downloadFile.delete()
        CashierEventReporter.reportUpdateResult(CashierOfflineUpdateResult.RESULT_SUCCESS)
    }

    /**
     * Returns true on success and false on general failures, so that the retry wrapper can try
     * again. A missing archive or an UnsupportedEncodingException is rethrown instead, which skips
     * the retry and ends the run. Every failure is reported as RESULT_UNZIP_FAILED first.
     */
    private fun unzipFile(downloadFile: File, unzipTempDir: File, fileUrl: String): Boolean {
        val reportError: (e: Throwable) -> Unit = {
            CashierEventReporter.reportUpdateResult(
                reason = CashierOfflineUpdateResult.RESULT_UNZIP_FAILED,
                fileUrl = fileUrl,
                reportText = it.message,
            )
        }
        try {
            if (downloadFile.exists().not()) {
                CashierLogger.i("zip file is not existed")
                throw NoSuchFileException(downloadFile)
            }
            CashierLogger.i("start unzip file ${downloadFile.path}")
            ZipUtils.unzip(downloadFile, unzipTempDir.path)
            CashierLogger.i("unzip success")
            return true
        } catch (e: UnsupportedEncodingException) {
            reportError(e)
            throw e
        } catch (e: NoSuchFileException) {
            reportError(e)
            throw e
        } catch (e: Exception) {
            reportError(e)
            CashierLogger.w("unzip failed ${e.message}")
        }
        return false
    }

    /**
     * With the default retry of 1, unzip is tried at most twice, back to back with no delay,
     * before RetriesExceededException is thrown.
     */
    private fun unzipFileWithRetry(
        downloadFile: File,
        unzipTempDir: File,
        retry: Int = 1,
        fileUrl: String,
    ) {
        if (!unzipFile(downloadFile, unzipTempDir, fileUrl)) {
            if (retry > 0) {
                unzipFileWithRetry(downloadFile, unzipTempDir, retry - 1, fileUrl)
            } else {
                throw RetriesExceededException("unzip")
            }
        }
    }

    /**
     * Returns null only when the stored MD5 equals the remote hash and unzipDir exists with at
     * least one entry. A deleted or emptied directory therefore triggers a reinstall even when the
     * hash is the same.
     */
    private suspend fun checkConfigUpdate(unzipDir: File): NativeResourceConfigFile.Config? {
        val config = requestNativeResourceConfig()

        // same md5, not need to update
        if (cashierSp.getFileMd5() == config?.hash && unzipDir.exists() && unzipDir.list()
                ?.isNotEmpty() == true
        ) {
            return null
        }
        return config
    }

    /**
     * An existing archive whose MD5 already matches is reused, so one left behind by a failed
     * unzip is not fetched again. Download errors and hash mismatches return false so the wrapper
     * retries. A non-https URL throws instead, and the wrapper does not catch that.
     */
    private suspend fun downloadAndVerifyFile(config: NativeResourceConfigFile.Config): Boolean {
        val file = CashierDirs.getFile(context)

        // already downloaded and matches the md5
        if (file.exists() &&
            DigestUtils.checkFileMd5(file.path, config.hash)
        ) {
            CashierLogger.i("file already existed and md5 is valid, skipping download")
            return true
        }

        CashierLogger.i("start downloading file ${file.path}")
        // The archive URL is built by config.getRealFullPath from the config JSON URL.
        val fullUrl = config.getRealFullPath(configJsonUrl)
        if (!fullUrl.startsWith("https:")) {
            CashierEventReporter.reportUpdateResult(
                reason = CashierOfflineUpdateResult.RESULT_UNZIP_FAILED,
                fileUrl = fullUrl,
                reportText = "download file url should be startsWith 'https'",
            )
            error("download file url should be startsWith 'https'")
        }
        try {
            downloader.download(fullUrl, file)
        } catch (e: Exception) {
            CashierLogger.e(e)
            CashierEventReporter.reportUpdateResult(
                reason = CashierOfflineUpdateResult.RESULT_DOWNLOAD_FAILED,
                fileUrl = configJsonUrl,
                reportText = e.message,
            )
            return false
        }
        CashierLogger.i("download file succeed")

        if (!DigestUtils.checkFileMd5(file.path, config.hash)) {
            CashierEventReporter.reportUpdateResult(
                reason = CashierOfflineUpdateResult.RESULT_HASH_VERIFY_FAILED,
                fileUrl = fullUrl,
                reportText = "file md5 invalid",
            )
            // The bad file is deleted so that the next attempt downloads the archive again instead
            // of reusing it.
            file.delete()
            CashierLogger.w("file md5 invalid, deleted file")
            return false
        }

        CashierLogger.i("file md5 is valid")
        return true
    }

    /**
     * With the default retry of 3 there are up to four attempts. The waits between them come from
     * getRetryDelayTime(3), (2) and (1), about 5–9 s, 20–29 s and 40–49 s. The method then throws,
     * so it never returns false.
     */
    private suspend fun downloadAndVerifyFileWithRetry(
        config: NativeResourceConfigFile.Config,
        retry: Int = 3
    ): Boolean {
        val result = downloadAndVerifyFile(config)
        if (result) {
            return true
        }
        return if (retry > 0) {
            val jsonRequestDelay = getRetryDelayTime(retry)
            CashierLogger.w("download file and verify retrying within $jsonRequestDelay")
            delay(jsonRequestDelay)
            downloadAndVerifyFileWithRetry(config, retry - 1)
        } else {
            throw RetriesExceededException("download")
        }
    }

    /**
     * Recomputed on every access from delegate.rootPathWithoutFileName joined with
     * "pack/latest.json".
     */
    private val configJsonUrl: String
        get() = UrlUtils2.joinUrl(delegate.rootPathWithoutFileName, latestJsonPath)

    /**
     * Follows the same retry pattern as the download: up to four reads with the same growing
     * waits. Only a failed read is retried. An empty body returns null without retrying.
     */
    private suspend fun requestNativeResourceConfig(retry: Int = 3):
        NativeResourceConfigFile.Config? {
        val url = configJsonUrl
        if (!url.startsWith("https:")) {
            CashierEventReporter.reportUpdateResult(
                reason = CashierOfflineUpdateResult.RESULT_UNZIP_FAILED,
                fileUrl = url,
                reportText = "config file url should be startsWith 'https'",
            )
            error("config file url should be startsWith 'https'")
        }
        val result = try {
            downloader.readContentFromUrl(url)
        } catch (e: Exception) {
            CashierLogger.e(e)
            CashierEventReporter.reportUpdateResult(
                reason = CashierOfflineUpdateResult.RESULT_REQUEST_CONFIG_FAILED,
                fileUrl = configJsonUrl,
                reportText = e.message,
            )
            null
        }
        if (result == null && retry > 0) {
            val jsonRequestDelay = getRetryDelayTime(retry)
            CashierLogger.w("read remote json config error, retrying within $jsonRequestDelay")
            delay(jsonRequestDelay)
            return requestNativeResourceConfig(retry - 1)
        }
        // Reached only on the last attempt, when that read also failed.
        if (result == null && retry == 0) {
            throw RetriesExceededException("request config")
        }
        val parsed =
            result?.takeIf { it.isNotEmpty() }
                ?.let { getGson().fromJson(it, NativeResourceConfigFile::class.java) }
        return parsed?.config
    }

    /**
     * Random.nextInt excludes its upper bound. For example, retry 2 picks 20–29 and returns
     * 20000–29000 ms. Any value other than 3 or 2, including 1, gives 40000–49000 ms.
     */
    private fun getRetryDelayTime(currentRetryTime: Int): Long {
        return when (currentRetryTime) {
            3 -> Random.nextInt(5, 10)
            2 -> Random.nextInt(20, 30)
            else -> Random.nextInt(40, 50)
        }.run {
            this * 1000L
        }
    }

    /**
     * disablePreDownload reads false while the block runs and is set back to true after the block
     * returns normally.
     */
    private inline fun onDisableNativeResourceLoading(block: () -> Unit) {
        delegate.disablePreDownload = false
        block()
        delegate.disablePreDownload = true
    }

    companion object {
        private const val latestJsonPath = "pack/latest.json"
    }
}
