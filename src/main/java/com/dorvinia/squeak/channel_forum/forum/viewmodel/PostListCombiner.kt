/*
 * Merges a post-list response and a pinned-post response into one first-page result that replaces
 * the shown list. Both must have code 0; otherwise errorLive is set and null is returned. On
 * success it deletes the cached pinned and normal posts for the guild and channel, then saves the
 * pinned posts again. It builds the list in order: one header bean, the local sending or failed
 * posts, the server posts added by handlePostResultStatic, and an empty marker when there are
 * none.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmptyPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.PostResultBean
import com.dorvinia.squeak.common.base.comment.PostDao
import com.dorvinia.squeak.common.base.comment.TopPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumPostDao
import com.dorvinia.squeak.common.base.database.forum.dao.ZYForumTopPostDao
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.utils.PromptUtil

import fm.zhiya.forum.protocol.response.ResponseListPost
import fm.zhiya.forum.protocol.response.ResponseListPostStick

class PostListCombiner(
    private val loader: PostListLoader,
    private val sendingOrErrorPostList: List<PostDao>?
) {

    fun combine(
        resPost: ITResponse<ResponseListPost>?,
        resTopPost: ITResponse<ResponseListPostStick>?
    ): PostResultBean? {
        resPost?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
        val resultList = arrayListOf<Any>()

        var forumTopBean: ForumTopBean?
        if (resPost?.code == 0 && resTopPost?.code == 0) {
            loader.viewModel.guildObjectLive.postValue(resPost.data.guildObject)

            // Both tables are cleared for this guild and channel first, so rows from an earlier
            // load are not kept beside the new ones.
            ZYForumTopPostDao.deleteAll(loader.guildId, loader.channelId)
            ZYForumPostDao.deleteAll(loader.guildId, loader.channelId)

            val topPostBeanList = resTopPost.data.posts?.map { ForumTopPostBean(it) }
            val channelName = loader.channelName
            // True only with no local pending posts and no server posts; for example, a null local
            // list and an empty server list give true.
            val showEmptyView =
                sendingOrErrorPostList.isNullOrEmpty() && resPost.data.posts.isNullOrEmpty()
            forumTopBean =
                ForumTopBean(topPostBeanList, channelName, showEmptyView, loader.sort)
            resTopPost.data.posts?.forEach { post ->
                ZYForumTopPostDao.save(TopPostDao().apply {
                    postId = post.postId ?: ""
                    channelId = post.forumId ?: ""
                    guildId = post.guildId ?: ""
                    title = post.title ?: ""
                    content = post.content ?: ""
                    // Each saved pinned row is tagged with the current user's id, and null server
                    // fields become empty strings.
                    uid = UserManager.currentUid.toString()
                })
            }
            resultList.add(forumTopBean)

            sendingOrErrorPostList?.forEach {
                // Normal posts are matched by localId and others by postId. An empty id means the
                // row is deleted from the cache instead of shown.
                val id = if (it.isNormal) it.localId else it.postId
                if (id.isNotEmpty()) {
                    // A post marked sent with no upload task left for its id gets sendStatus 2 and
                    // is written back before it is shown.
                    if (it.isSent && !MediaCacheManager.getInstanceLazy().checkHasUploadTaskList(id)) {
                        it.sendStatus = 2
                        ZYForumPostDao.updatePost(it)
                    }
                    resultList.add(ForumPostBean(it))
                } else {
                    ZYForumPostDao.deletePost(it)
                }
            }
            // Server posts are appended after the header and local posts, with the trailing true
            // passed through.
            handlePostResultStatic(
                loader.viewModel,
                resPost,
                resultList,
                loader.guildId,
                loader.channelId,
                true
            )
            // This repeats the showEmptyView test, so the empty marker appears exactly when the
            // header was built with showEmptyView true.
            if (sendingOrErrorPostList.isNullOrEmpty() && resPost.data.posts.isNullOrEmpty()) {
                resultList.add(ForumEmptyPostBean())
            }

            // listSize counts local plus server posts, without the header or empty marker; for
            // example, 2 local and 10 server give 12.
            return PostResultBean(
                postList = resultList,
                listSize =
                (sendingOrErrorPostList?.size ?: 0)
                        + (resPost.data?.posts?.size ?: 0),
                isLastPage = resPost.data?.isLastPage ?: true,
                clearList = true
            )
        } else {
            // This branch is reached if either response is null or has a non-zero code.
            loader.viewModel.errorLive.postValue(true)
        }
        return null
    }
}
