/*
 * Error hook for the post-status flow that only prints the stack trace and emits nothing to the
 * collector.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handlePostStateError(
    collector: FlowCollector<ITResponse<ResponseGetPostStatus>?>,
    e: Throwable
) {
    e.printStackTrace()
}
