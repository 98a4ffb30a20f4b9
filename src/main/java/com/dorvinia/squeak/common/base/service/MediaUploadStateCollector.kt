/*
 * Passes each upload result wrapper from a flow to MediaUploadHelper.handleForumIdMapping, so it
 * can be used as the final collector of a result flow.
 */
package com.dorvinia.squeak.common.base.service

import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传结果的收集器，交给 MediaUploadHelper 处理
 */
internal class MediaUploadStateCollector(): FlowCollector<PostCommentSendWrapper> {

    override suspend fun emit(value: PostCommentSendWrapper) {
        // Each emitted value is handed over one at a time, in the order the flow produces it.
        MediaUploadHelper.instance.handleForumIdMapping(value)
    }
}
