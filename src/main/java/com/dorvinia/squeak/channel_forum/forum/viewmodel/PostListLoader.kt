package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.common.base.bean.MultiEntity
import fm.zhiya.forum.protocol.response.ResponseListPost

/**
 * One post-list load of ForumPostViewModel: the view model and the page it asked for, as
 * PostListCombiner, PostResultCollector and PostListErrorHandler read them.
 */
class PostListLoader(
    val viewModel: ForumPostViewModel,
    val guildId: String,
    val channelId: String,
    val channelName: String,
    val sort: Int
)

/**
 * Adds the posts of one response page to list (skipping those already in it), as
 * ForumPostViewModel.handlePostResult does; the list holds MultiEntity items.
 */
@Suppress("UNCHECKED_CAST")
internal fun handlePostResultStatic(
    viewModel: ForumPostViewModel,
    response: ITResponse<ResponseListPost>,
    list: ArrayList<Any>,
    guildId: String,
    channelId: String,
    isSaveToDB: Boolean = false
) = viewModel.handlePostResultList(response, list as ArrayList<MultiEntity>, guildId, channelId, isSaveToDB)
