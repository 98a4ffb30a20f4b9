/*
 * Decides whether the post-status request may go ahead, based on the block-check response. A
 * failed or blocked response ends the chain with a ZYException. Otherwise the caller's post-status
 * flow is returned unchanged.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.exception.ZYException
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus
import fm.zhiya.forum.protocol.response.ResponseIsUserBlock
import kotlinx.coroutines.flow.Flow

/**
 * 检查当前用户是否被屏蔽
 * 1.屏蔽：弹toast提示
 * 2.未屏蔽：继续请求下一个接口
 */
internal suspend fun ensureNotUserBlocked(
    response: ITResponse<ResponseIsUserBlock>?,
    postStateFlow: Flow<ITResponse<ResponseGetPostStatus>?>
): Flow<ITResponse<ResponseGetPostStatus>?> {
    return when {
        // 网络请求失败
        response == null || response.code != 0 -> {
            // A null response and any nonzero code are treated the same way and raise the generic
            // request-failure message.
            throw ZYException(getString(R.string.common_request_fail))
        }
        // 已屏蔽
        response.data.isBlock == true -> {
            showToast(getString(R.string.forum_post_is_user_block_tip))
            // The toast is shown before throwing, so the user sees the tip whatever the catcher
            // does with the exception.
            throw ZYException(getString(R.string.forum_post_is_user_block_tip))
        }
        // 未屏蔽：继续请求下一个接口
        else -> {
            // A null isBlock also lands here, so only an explicit true blocks.
            postStateFlow
        }
    }
}
