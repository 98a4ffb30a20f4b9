/*
 * Turns a batch-upload grant into upload tasks. Each granted id is paired by position with the
 * event's cached files, built into a MediaUpload, stored in MediaCacheManager and returned as a
 * flow.
 */
package com.dorvinia.squeak.common.base.manager.forum.flow

import com.dorvinia.squeak.common.base.event.MediaUploadEvent
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload

import fm.zhiya.forum.protocol.response.ResponseApplyChannelBatchUpload

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

// Pairs each granted upload id with the cached file at the same index and registers the resulting upload.
internal fun uploadStartTaskFlow(upload: ResponseApplyChannelBatchUpload?, event: MediaUploadEvent): Flow<MediaUpload> {
    val uploads = mutableListOf<MediaUpload>()
    val list = MediaCacheManager.getInstanceLazy().getUploadCacheList(event.id)
    val files = MediaUploadHelper.getFileList(list)
    upload?.uploadIdList?.forEach { uploadId ->
        val index = upload.uploadIdList!!.indexOf(uploadId)
        // Ids past the file count are skipped, and a null response or id list gives an empty flow.
        if (index < files.size) {
            val path = files[index].path
            val hasUploadMediaUpload = MediaUploadHelper.hasUploadTask(path, list)
            val mediaUpload = MediaUploadHelper.createMediaUpload(event.id, event.ownedPostId.isNotEmpty(), event.isActive, uploadId, files[index], hasUploadMediaUpload)
            MediaCacheManager.getInstanceLazy().putMediaUpload(event.id, files[index].path, mediaUpload)
            uploads.add(mediaUpload)
        }
    }
    // Caching happens when this function is called, before the flow is collected.
    return uploads.asFlow()
}
