package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.viewModelScope
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.database.forum.db.ZYForumPost
import com.dorvinia.squeak.common.base.database.forum.db.ZYForumTopPost
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.network.flow.commonNetWrapperFlow
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import fm.zhiya.forum.protocol.request.RequestListPost
import fm.zhiya.forum.protocol.request.RequestListPostStick
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class ForumPostViewModel : BaseCountlyViewModel() {

    /**
     * Each call requests one page of 20 posts, continuing from the given time and id page tokens.
     */
    fun getPostList(guildId: String, channelId: String, nextPageTokenOfTime: String, nextPageTokenOfId: String, sort: Int, channelName: String) {
        viewModelScope.launch {
            BlockTracer2.k(57253)
            // 本地数据：发送中或发送失败的帖子
            val postDaoList = ZYForumPostDao.querySendingOrErrorPost(guildId, channelId)
            // 网络post数据
            val respPostFlow = commonNetWrapperFlow(
                launchCall = { callback ->
                    ZyNetPostServiceClient().listPost(RequestListPost(guildId, channelId, 20, nextPageTokenOfTime, nextPageTokenOfId, sort), callback)
                },
                onError = {
                    getString(R.string.common_request_fail).showToast()
                    getErrorLive().postValue(true)
                }
            )
            // 网络top帖子
            val respTopPostFlow = commonNetWrapperFlow(
                launchCall = { callback ->
                    ZyNetPostServiceClient().listPostStick(RequestListPostStick(guildId, channelId, null), callback)
                },
                onError = {
                    getErrorLive().postValue(true)
                }
            )
            // 合并上面
            val bastPostFlow = respPostFlow.zip(respTopPostFlow, postListCombiner(postDaoList, channelName))
                .catch(postListCatch())
                .flowOn(Dispatchers.Default)

            // zip emits only after both the post page and the pinned posts arrive, so collecting
            // suspends until both requests finish. An upstream error is handled by the catch above
            // instead of reaching the collector.
            bastPostFlow.collect(PostResultCollector(this@ForumPostViewModel))
            BlockTracer2.n(57253)
        }
    }

    /**
     * 将本地帖子转换为列表数据，并与置顶帖子一起返回
     */
    private suspend fun getPostListFromDB(
        topPostRes: List<ZYForumTopPost>?,
        sendingPostRes: List<ZYForumPost>?
    ): Pair<List<ZYForumTopPost>?, ArrayList<MultiEntity>> {
        BlockTracer2.k(61919)
        val postEntityList = ArrayList<MultiEntity>()
        // A null local list adds nothing, so the result list is empty rather than null.
        sendingPostRes?.forEach { postDao ->
            // 找不到对应的上传任务时，更新发送状态并写回数据库
            val postHelperID = if (postDao.isNormal) postDao.localId else postDao.postId
            // Only sent posts with a non-empty id and no upload task left are rewritten: their
            // status becomes 2 and is saved, so the next local query reflects it.
            if (postHelperID.isNotEmpty() && postDao.isSent && !MediaCacheManager.getInstanceLazy().checkHasUploadTaskList(postHelperID)) {
                postDao.sendStatus = 2
                ZYForumPostDao.updatePost(postDao)
            }
            postEntityList.add(ForumPostBean(postDao))
        }
        BlockTracer2.n(61919)
        // The pinned posts are passed through unchanged and may be null.
        return Pair(topPostRes, postEntityList)
    }
}
