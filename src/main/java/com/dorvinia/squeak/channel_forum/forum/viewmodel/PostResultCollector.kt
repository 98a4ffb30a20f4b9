/*
 * Collects post results into postListLive by setting its value directly, so emit must run on the
 * main thread. Null results are skipped and leave the shown list as it is.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.dorvinia.squeak.channel_forum.forum.bean.PostResultBean

import kotlinx.coroutines.flow.FlowCollector

class PostResultCollector(private val loader: PostListLoader) : FlowCollector<PostResultBean?> {
    override suspend fun emit(value: PostResultBean?) {
        value?.let {
            loader.viewModel.postListLive.value = it
        }
    }
}
