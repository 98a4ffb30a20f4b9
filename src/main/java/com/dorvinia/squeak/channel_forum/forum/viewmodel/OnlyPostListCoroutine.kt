/*
 * Runs the background part of loading a further page of posts. handlePostResultStatic fills the
 * list from the response, then the list is posted as a page to add to the shown posts (clearList
 * false, listSize 0). A missing data object counts as the last page.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.channel_forum.forum.bean.PostResultBean

import fm.zhiya.forum.protocol.response.ResponseListPost

class OnlyPostListCoroutine(private val handler: OnlyPostListHandler, private val res: ITResponse<ResponseListPost>, private val resultList: ArrayList<Any>) {
    suspend fun run() {
        handlePostResultStatic(handler.viewModel, res, resultList, handler.guildId, handler.channelId)
        // This uses postValue rather than setting the value, because OnlyPostListHandler launches
        // run on Dispatchers.Default.
        handler.viewModel.postListLive.postValue(
            PostResultBean(
            postList = resultList,
            listSize = 0,
            isLastPage = res.data?.isLastPage ?: true,
            clearList = false
        )
        )
    }
}
