/*
 * Wraps one upload's latest state as an event. The content is one of the nested UploadStateContent
 * subtypes, and each subtype carries the BaseUpload. getUploadState turns that subtype into an
 * UploadState value. Listeners can check whether the event concerns their own upload through
 * isSameUpload, which compares uploadId.
 */
package com.dorvinia.squeak.common.base.manager

import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload

class UploadStateEvent(val uploadStateContent: UploadStateContent) {
    fun getUpload(): BaseUpload? {
        return uploadStateContent.upload
    }

    /**
     * The upload and its state under the property names the guild view models read.
     */
    val uploadEntity: BaseUpload?
        get() = getUpload()

    /**
     * The property's default JVM getter would be named getUploadState(), which clashes with the
     * function below, so the getter is renamed.
     */
    @get:JvmName("uploadStateOf")
    val uploadState: UploadState
        get() = getUploadState()

    /**
     * False when either upload is null; otherwise true only if both uploadId values are equal.
     */
    fun isSameUpload(upload: BaseUpload?): Boolean {
        return getUpload()?.let { upload != null && it.uploadId == upload.uploadId } ?: false
    }

    fun getUploadState(): UploadState {
        return if (uploadStateContent is OnSuccess) {
            UploadState.ONSUCCESS
        } else if (uploadStateContent is OnFailed) {
            UploadState.ONFAILED
        } else if (uploadStateContent is OnProgress) {
            UploadState.ONPROGRESS
        } else if (uploadStateContent is OnPause) {
            UploadState.ONPAUSE
        } else if (uploadStateContent is OnComplete) {
            UploadState.ONCOMPLETE
        } else {
            // Any other UploadStateContent implementation is reported as a failure.
            UploadState.ONFAILED
        }
    }

    interface UploadStateContent {
        val upload: BaseUpload?
    }

    class OnSuccess(override val upload: BaseUpload?) : UploadStateContent

    class OnFailed(
        override val upload: BaseUpload?,
        val retryable: Boolean,
        val message: String?
    ) : UploadStateContent

    class OnPause(override val upload: BaseUpload?) : UploadStateContent

    class OnComplete(override val upload: BaseUpload?) : UploadStateContent

    class OnProgress(
        override val upload: BaseUpload?,
        val progress: Float,
        val total: Float
    ) :
        UploadStateContent
}
