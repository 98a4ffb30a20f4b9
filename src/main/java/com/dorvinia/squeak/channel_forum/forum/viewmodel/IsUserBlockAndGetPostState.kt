/*
 * Asks the server whether the user is blocked and fetches the post's status, then merges the two
 * results into one flow. The merged flow passes through userBlockCollector and ends in a
 * PostStatusCollector, which gets this view model, the ids and the action.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.dorvinia.squeak.common.base.network.flow.commonNetWrapperFlow
import com.dorvinia.squeak.common.base.network.flow.netWrapperFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * 查询 result 和 state 并合并
 */
suspend fun ForumPostViewModel.isUserBlockAndGetPostState(scope: CoroutineScope, guildId: String, channelId: String, postId: String, action: Int) {
    // The block check is wrapped with commonNetWrapperFlow and isUserBlockResultHandler, but the
    // status request uses plain netWrapperFlow.
    val isUserBlockFlow = isUserBlockRequest(guildId, channelId, postId).commonNetWrapperFlow(isUserBlockResultHandler)
    val postStateFlow = PostStatusRequest(guildId, channelId, postId).netWrapperFlow()
    isUserBlockFlow.collectPostState(postStateFlow)
        .flowOn(Dispatchers.IO)
        .userBlockCollector()
        .collect(PostStatusCollector(PostStateRequest(this@isUserBlockAndGetPostState, guildId, channelId, postId, action)))
}
