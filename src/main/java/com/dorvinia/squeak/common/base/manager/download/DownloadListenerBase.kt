/*
 * Turns the download library's callbacks for one tagged package into overridable hooks that also
 * receive the tag and package id. A start clears the completion record, so the completion hook
 * runs at most once per start. Failures and progress are passed on every time. Connect,
 * connecting, pause, cancel and next-start callbacks are only logged. Subclasses override the *Tag
 * hooks rather than the library callbacks.
 */
package com.dorvinia.squeak.common.base.manager.download

import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.download.CallBack
import com.dorvinia.lizhifm.download.DownloadException
import com.dorvinia.squeak.common.base.event.DownloadStateEvent.OnComplete

open class DownloadListenerBase(val tag: String, val packageId: Long) : CallBack, CallBack.DownLoadListener {

    // Guards against delivering the completion callback more than once per start
    private var completedEvents = mutableMapOf<Long, String>()

    override fun onCompleted() {
        // The map is keyed only by this listener's own packageId, so it holds at most one entry;
        // only the key's presence matters, not the stored class name.
        if (completedEvents[packageId] == null) {
            completedEvents[packageId] = OnComplete::class.java.simpleName
            onCompletedTag(tag, packageId)
        }
    }

    override fun onConnected(total: Long, isRangeSupport: Boolean) {
        Ln.d("downloadGameZip->onConnected")

    }

    override fun onConnecting() {
        Ln.d("downloadGameZip->onConnecting")
    }

    override fun onDownloadCanceled() {
        Ln.d("downloadGameZip->onDownloadCanceled")

    }

    override fun onDownloadPaused() {
        Ln.d("downloadGameZip->onDownloadPaused")

    }

    override fun onFailed(e: DownloadException?) {
        Ln.d("downloadGameZip->onFailed %s", tag)
        onFailedTag(e, tag, packageId)
    }

    override fun onProgress(finished: Long, total: Long, progress: Int) {
        Ln.d("downloadGameZip->onProgress tag %s p0 %s p1 %s p2 %s", tag, finished, total, progress)
        onProgressTag(finished, total, progress, tag, packageId)
    }

    override fun onStartNext() {
        Ln.d("downloadGameZip->onStartNext %s", tag)

    }

    override fun onStarted() {
        // Clearing here lets a restarted download on the same listener report completion again;
        // without it, a second run would never reach onCompletedTag.
        completedEvents.clear()
        onStartedTag(tag, packageId)
    }

    open fun onStartedTag(tag: String, packageId: Long) {
        Ln.d("downloadGameZip->onStarted %s", tag)
    }

    open fun onCompletedTag(tag: String, packageId: Long) {
        Ln.d("downloadGameZip->onCompleted %s %s", tag, packageId)
    }

    open fun onFailedTag(e: DownloadException?, tag: String, packageId: Long) {
        Ln.d("downloadGameZip->onFailed %s %s %s", e, tag, packageId)
    }

    /**
     * Empty by default; onProgress has already logged the values before calling this.
     */
    open fun onProgressTag(finished: Long, total: Long, progress: Int, tag: String, packageId: Long) {
    }
}
