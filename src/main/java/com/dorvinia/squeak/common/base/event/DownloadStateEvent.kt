/*
 * Wraps one download status payload in an event object. The payload is one of five nested classes
 * sharing the DownloadContent interface, each carrying a tag and a package id. getDownloadState
 * turns the payload's class into an int code from UploadState, while getTag, getPackageId and
 * isSameUpload read straight through to the payload.
 */
package com.dorvinia.squeak.common.base.event

class DownloadStateEvent(
    val downloadStateContent: DownloadContent
) {
    class UploadState {
        companion object {
            const val STATE_START = 0
            const val STATE_SUCCESS = 1
            const val STATE_FAILED = 2
            const val STATE_PROGRESS = 3
            const val STATE_COMPLETE = 4
        }
    }

    fun getDownloadState(): Int {
        // OnFailed has no branch of its own: it, like any other DownloadContent implementation,
        // falls to else and yields STATE_FAILED (2).
        return when(downloadStateContent) {
            is OnStart -> {
                UploadState.STATE_START
            }
            is OnSuccess -> {
                UploadState.STATE_SUCCESS
            }
            is OnProgress -> {
                UploadState.STATE_PROGRESS
            }
            is OnComplete -> {
                UploadState.STATE_COMPLETE
            }
            else -> {
                UploadState.STATE_FAILED
            }
        }
    }

    fun getTag(): String? {
        return downloadStateContent.tag
    }

    fun getPackageId(): Long {
        return downloadStateContent.packageId
    }

    /**
     * Only packageId is compared, so two events with different tags but the same id count as the
     * same upload.
     */
    fun isSameUpload(packageId: Long): Boolean {
        return getPackageId() == packageId
    }

    class OnStart(override val tag: String, override val packageId: Long): DownloadContent {
        override fun toString(): String {
            return "OnStart(tag='$tag', packageId=$packageId')"
        }
    }

    class OnSuccess(override val tag: String, override val packageId: Long): DownloadContent {
        override fun toString(): String {
            return "OnSuccess(tag='$tag', packageId=$packageId)"
        }
    }

    class OnFailed(override val tag: String, override val packageId: Long, val errMsg: String): DownloadContent {
        override fun toString(): String {
            return "OnFailed(tag='$tag', packageId=$packageId, errMsg='$errMsg')"
        }
    }

    /**
     * percent is stored exactly as passed in and is not computed here from current and total.
     */
    class OnProgress(override val tag: String, override val packageId: Long, val current: Long, val total: Long, val percent: Int): DownloadContent {
        override fun toString(): String {
            return "OnProgress(tag='$tag', packageId=$packageId, current=$current, total=$total, percent=$percent)"
        }
    }

    class OnComplete(override val tag: String, override val packageId: Long): DownloadContent {
        override fun toString(): String {
            return "OnComplete(tag='$tag', packageId=$packageId)"
        }
    }

    /**
     * The event's accessors depend only on these two properties, so every payload class must
     * supply both.
     */
    interface DownloadContent {
        val tag: String
        val packageId: Long
    }

    override fun toString(): String {
        return "DownloadStateEvent(downloadStateContent=$downloadStateContent)"
    }
}
