/*
 * Handles the response that carries an uploaded file's URL. It saves the URL for the request in
 * both MediaUploadHelper and MediaCacheManager. Then it tells the Boolean collector whether every
 * file under that upload id has finished.
 */
package com.dorvinia.squeak.common.base.service

import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import com.dorvinia.squeak.common.base.manager.upload.MediaUpload
import fm.zhiya.forum.protocol.response.ResponseGetUrlByUploadId
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传文件的url回调
 */
internal class UploadUrlCollector(
    private val collector: FlowCollector<Boolean>,
    private val uploadRequest: MediaUpload
): FlowCollector<ResponseGetUrlByUploadId?> {

    /**
     * A null response, or a response without a URL, is saved as an empty string instead of being
     * skipped.
     */
    override suspend fun emit(value: ResponseGetUrlByUploadId?) {
        MediaUploadHelper.instance.saveUploadUrl(uploadRequest, value?.url ?: "")
        // The cache gets this file's URL before the same cache is asked, below, whether the upload
        // id is complete.
        MediaCacheManager.getInstanceLazy().putRemoteUrl(uploadRequest, value?.url ?: "")
        // 每次上传单个文件就会去判断上传是否都完成了
        collector.emit(MediaCacheManager.getInstanceLazy().checkUploadComplete(uploadRequest.id))
    }
}
