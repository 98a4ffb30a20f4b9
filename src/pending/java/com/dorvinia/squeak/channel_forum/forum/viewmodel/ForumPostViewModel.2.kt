package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmptyPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.PostResultBean
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumTopPostDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ForumPostViewModel : ViewModel() {

    fun getPostListFromDB(guildId: String, channelId: String, channelName: String) {

        viewModelScope.launch {
            val getAllTopPostFlow = ZYForumTopPostDao.queryAllPost(guildId, channelId).asFlow()
            val getAllSendingOrErrorPostFlow =
                ZYForumPostDao.querySendingOrErrorPost(guildId, channelId).asFlow()

            val getSendingOrErrorPostFlow =
                getAllTopPostFlow.combine(getAllSendingOrErrorPostFlow) { topPostList, sendingOrErrorPostList ->
                    combinePostTmpData(topPostList, sendingOrErrorPostList)
                }
            // The final list is the sending or failed posts from the first combine, then the
            // successful posts, then a header at index 0; each combine re-emits when any of its
            // database queries changes.
            val getAllPostFlow = getSendingOrErrorPostFlow.combine(
                ZYForumPostDao.queryAllSuccessfulPost(
                    guildId,
                    channelId
                ).asFlow()
            ) { postList, successfulPostList ->
                val resultPostList = postList.second
                successfulPostList?.forEach { success ->
                    resultPostList.add(ForumPostBean(success))
                }
                // originSize counts only real posts, taken before the header and empty placeholder
                // are added, so with no posts it is 0.
                val originSize = resultPostList.size
                val topPostBeanList = postList.first?.map { topPostEntity ->
                    ForumTopPostBean(topPostEntity)
                }
                // Inserted at index 0, so the header always comes before every post; its empty
                // flag is computed before the insert and so is true only when no posts exist.
                resultPostList.add(
                    0,
                    ForumTopBean(topPostBeanList, channelName, resultPostList.isEmpty())
                )
                // With no posts the list becomes the header plus one empty placeholder, two items
                // in all.
                if (originSize == 0) {
                    resultPostList.add(ForumEmptyPostBean())
                }
                return@combine PostResultBean(resultPostList, originSize, true, true)
            }.catch { e ->
                e.printStackTrace()
                // On any query or mapping error the list still comes from the network load instead
                // of the database.
                loadPostList(guildId, channelId, channelName)
            }.flowOn(Dispatchers.Default)
            getAllPostFlow.collect(PostResultCollector(guildId, channelId,channelName))
        }
    }

    private inner class PostResultCollector(private val guildId: String, private val channelId: String,private val channelName: String) : FlowCollector<PostResultBean> {
        override suspend fun emit(value: PostResultBean) {
            // The database result is shown before the network load starts, and each new emission
            // triggers a fresh load.
            postListLive.value = value
            loadPostList(guildId, channelId,channelName)
        }
    }
}
