/*
 * Decides whether a WebView request can be answered from a locally stored file instead of the
 * network. loadOfflineResponse checks a flag on CashierManagerDelegate and maps URLs under its
 * root path to files beneath the cashier directory. A non-empty file is wrapped in a
 * WebResourceResponse, and misses are reported through CashierEventReporter with a reason type.
 * The directory is resolved once and then reused on later calls.
 */
package com.zentezo.component.cashier.delegate.resource

import android.content.Context
import android.webkit.WebResourceResponse
import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.event.CashierEventReporter
import com.zentezo.component.cashier.event.CashierOfflineNotMatchType
import com.zentezo.component.cashier.utils.CashierDirs
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.CashierUrlUtils
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.io.File
import java.net.MalformedURLException
import java.net.URL

object OfflineResourceLoader {
    /**
     * Filled from CashierDirs on the first lookup, and later calls reuse it even when a different
     * context is passed.
     */
    private var resourceDir: File? = null

    private fun reportUrlNotMatched(strUrl: String) {
        BlockTracer2.begin(47325)
        CashierEventReporter.reportOfflineNotMatch(strUrl, CashierOfflineNotMatchType.TYPE_URL_NOT_MATCHED)
        BlockTracer2.end(47325)
    }

    private fun reportFileNotFound(strUrl: String) {
        BlockTracer2.begin(47327)
        CashierEventReporter.reportOfflineNotMatch(strUrl, CashierOfflineNotMatchType.TYPE_MATCHED_URL_FILE_NOT_FOUND)
        BlockTracer2.end(47327)
    }

    fun loadOfflineResponse(context: Context, strUrl: String): WebResourceResponse? {
        BlockTracer2.begin(47323)
        // Local files are served only when isDisablePreDownload is true; otherwise the method
        // returns null at once and reports nothing.
        if (!CashierManagerDelegate.getInstance().isDisablePreDownload) {
            BlockTracer2.end(47323)
            return null
        }
        var webResourceResponse: WebResourceResponse? = null

        val tmpResourceDir = resourceDir ?: CashierDirs.getCashierDir(context)
        val rootPathWithoutFileName = CashierManagerDelegate.getInstance().rootPathWithoutFileName
        val urlWithoutFileName = CashierManagerDelegate.getInstance().urlWithoutFileName

        resourceDir = tmpResourceDir

        var isUrlMatched = false

        try {
            // Example: with urlWithoutFileName "/cashier/" and path "/cashier/js/app.js", subPath
            // is "js/app.js" under the cashier directory. If the path lacks that prefix,
            // substringAfter yields empty and the request is neither served nor reported.
            if (strUrl.startsWith(rootPathWithoutFileName)) {
                val url = URL(strUrl)
                val subPath = url.path.substringAfter(urlWithoutFileName, "")
                CashierLogger.debug("url = $strUrl subPath = $subPath")
                if (subPath.isNotEmpty()) {
                    val file = File(tmpResourceDir, subPath)
                    CashierLogger.info("try to locate file path ${file.path}")
                    // Zero-length files count as missing, so a truncated file is reported rather
                    // than served.
                    if (file.exists() && file.isFile && !(file.length() <= 0)) {
                        CashierLogger.debug("load from native resource url = $strUrl file = ${file.path}")
                        val mimeType = CashierUrlUtils.getMimeType(strUrl)
                        webResourceResponse = WebResourceResponse(
                            /* mimeType = */ mimeType,
                            /* encoding = */ "",
                            /* data = */ file.inputStream()
                        )
                        isUrlMatched = true
                    } else {
                        reportFileNotFound(strUrl)
                    }
                }
            } else {
                // URLs outside the root path are reported only when getResourceType returns a
                // non-blank type.
                val urlss = CashierUrlUtils.getResourceType(strUrl)
                if (urlss.isNotBlank()) {
                    reportUrlNotMatched(strUrl)
                }
            }
        } catch (e: MalformedURLException) {
            //eat this
        } catch (e: Exception) {
            CashierLogger.error(e)
        }

        BlockTracer2.end(47323)
        // isUrlMatched is set only after the response is built, so an exception partway through
        // still returns null.
        return if (isUrlMatched) webResourceResponse else null
    }
}
