/*
 * Picks which flow runs after an upload completion check. When every file has been uploaded, it
 * returns the content-sending flow for the request. Otherwise it returns a flow that sends
 * nothing.
 */
package com.dorvinia.squeak.common.base.service

import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.forum.flow.UploadServiceFlowCreator
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 资源上传完成流
 */
internal fun uploadCompleteFlow(uploadComplete: Boolean, uploadRequest: MediaUpload): Flow<PostCommentSendWrapper> = if (uploadComplete) {
    // The request's id and its comment and edit flags are passed through unchanged to the sending
    // flow.
    UploadServiceFlowCreator.instance.sendContentFlow(uploadRequest.id, uploadRequest.isCommentType, uploadRequest.isEditType)
} else {
    // 未全部上传完成时不发送任何数据
    flow { PostCommentSendWrapper("") }
}
