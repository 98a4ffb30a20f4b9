package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.response.ResponseGetPostStatus
import fm.zhiya.forum.protocol.response.ResponseIsUserBlock
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat

/**
 * One block check plus post-state query of ForumPostViewModel.isUserBlockAndGetPostState: the view
 * model that takes the result and the post it asks about, as IsUserBlockFlowCall and
 * PostStatusCollector read them.
 */
class PostStateRequest(
    val viewModel: ForumPostViewModel,
    val guildId: String,
    val channelId: String,
    val postId: String,
    val action: Int
)

/**
 * The block check that isUserBlockAndGetPostState starts first (the post id is not part of it).
 */
@Suppress("UNUSED_PARAMETER")
internal fun ForumPostViewModel.isUserBlockRequest(guildId: String, channelId: String, postId: String):
        (MethodCallback<ITResponse<ResponseIsUserBlock>>) -> Future = IsUserBlockCall(guildId, channelId)

/**
 * A failed block check shows the request-failed toast (and the flow then emits null).
 */
internal val ForumPostViewModel.isUserBlockResultHandler: (Exception?) -> Unit
    get() = IsUserBlockFlowErrorHandler

/**
 * Goes on to the post-state query only when the block check answered that the user is not
 * blocked (ensureNotUserBlocked throws otherwise).
 */
@OptIn(FlowPreview::class)
internal fun Flow<ITResponse<ResponseIsUserBlock>?>.collectPostState(
    postStateFlow: Flow<ITResponse<ResponseGetPostStatus>?>
): Flow<ITResponse<ResponseGetPostStatus>?> = flatMapConcat { ensureNotUserBlocked(it, postStateFlow) }

/**
 * A failed check (request failed or user blocked) ends the flow through handlePostStateError,
 * so the collector sees nothing.
 */
internal fun Flow<ITResponse<ResponseGetPostStatus>?>.userBlockCollector(): Flow<ITResponse<ResponseGetPostStatus>?> =
    catch { handlePostStateError(this, it) }
