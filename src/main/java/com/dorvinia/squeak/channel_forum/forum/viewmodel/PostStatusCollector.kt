/*
 * Handles each post-status response. It shows any server prompt first, then turns a successful
 * response into a ForumPostActionBean on the parent view model's postStateLive.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostActionBean
import com.dorvinia.squeak.common.base.utils.PromptUtil
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus
import kotlinx.coroutines.flow.FlowCollector

class PostStatusCollector(private val parent: PostStateRequest) :
    FlowCollector<ITResponse<ResponseGetPostStatus>?> {

    override suspend fun emit(value: ITResponse<ResponseGetPostStatus>?) {
        // 显示提示
        value?.data?.prompt?.let {
            // The prompt is shown whatever the code, so a failed response can still show its
            // prompt.
            PromptUtil.getInstance().showLegacyPrompt(it)
        }
        // 更新帖子操作结果
        if (value?.code == 0) {
            // Only code 0 updates the live data. A success with a null data or stauts gives status
            // 1.
            parent.viewModel.postStateLive.value = ForumPostActionBean(
                postId = parent.postId,
                action = parent.action,
                status = value.data?.stauts ?: 1
            )
        }
    }
}
