/*
 * Adds error handling to a flow of upload results. Any exception from upstream is printed, logged
 * under the MediaUploadService tag, and reported as a post error for the failed request.
 */
package com.dorvinia.squeak.common.base.service

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

internal fun Flow<PostCommentSendWrapper>.handleFlowError(service: MediaUploadService, uploadRequest: MediaUpload): Flow<PostCommentSendWrapper> = catch { e ->
    e.printStackTrace()
    Logz.tag("MediaUploadService").i(e.message)
    // The catch block emits nothing, so after a failure the returned flow completes normally
    // instead of rethrowing.
    MediaUploadService.delegatePostErrorEvent(service, uploadRequest.id, uploadRequest.isCommentType, uploadRequest.isEditType)
}
