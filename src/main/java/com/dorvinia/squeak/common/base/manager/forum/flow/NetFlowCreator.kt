/*
 * Builds forum network calls as flows in two stages: each public function hands a request call to
 * netWrapperFlow, then maps the emitted result through a matching conversion into what its caller
 * gets, such as an upload response, a PostCommentSendWrapper or a PostShareInfo. The functions
 * keep no shared state and do not call one another, so they can be used in any order.
 */
package com.dorvinia.squeak.common.base.manager.forum.flow

import com.dorvinia.squeak.common.base.bean.MediaCache
import com.dorvinia.squeak.common.base.event.MediaUploadEvent
import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.forum.bean.PostShareInfo
import com.dorvinia.squeak.common.base.network.flow.netWrapperFlow

import fm.zhiya.forum.protocol.bean.MessageAtObject
import fm.zhiya.forum.protocol.bean.PostMedia
import fm.zhiya.forum.protocol.response.ResponseApplyChannelBatchUpload
import fm.zhiya.forum.protocol.response.ResponseGetUrlByUploadId

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 网络请求，double map 处理
 */
object NetFlowCreator {

    /**
     * 申请频道批量上传
     */
    fun applyChannelBatchUpload(
        event: MediaUploadEvent,
        mediaList: CopyOnWriteArrayList<MediaCache>?
    ): Flow<ResponseApplyChannelBatchUpload?> {
        return netWrapperFlow {
            // The media list may be null and is passed on as given; the map step yields a nullable
            // ResponseApplyChannelBatchUpload.
            applyChannelBatchUploadRequest(event, mediaList)
        }.map { it.applyChannelBatchUploadMap() }
    }

    /**
     * 根据上传 id 获取地址
     */
    fun getUrlByUploadId(uploadId: String): Flow<ResponseGetUrlByUploadId?> {
        return netWrapperFlow {
            // The upload id is the only input, and the mapped result is a nullable
            // ResponseGetUrlByUploadId.
            getUrlByUploadIdRequest(uploadId)
        }.map { it.getUrlByUploadIdMap() }
    }

    /**
     * 发布帖子
     */
    fun sendPost(
        guildId: String,
        channelId: String,
        postId: String = "",
        title: String?,
        content: String,
        mediaList: List<PostMedia>?,
        atList: List<MessageAtObject>?,
        sourceList: String = "",
        callData: String = ""
    ): Flow<PostCommentSendWrapper> {
        return netWrapperFlow {
            // postId is not sent with this request; it reaches only sendPostMap, together with
            // guildId and channelId, so its empty default affects only the mapped wrapper.
            sendPostRequest(
                guildId,
                channelId,
                title,
                content,
                mediaList,
                atList,
                sourceList,
                callData
            )
        }
            .map { it.sendPostMap(guildId, channelId, postId) }
    }

    /**
     * 发布评论
     */
    fun sendPostComment(
        guildId: String,
        channelId: String,
        commentId: String,
        postId: String,
        content: String,
        mediaList: List<PostMedia>?,
        atList: List<MessageAtObject>?,
        sourceList: String = "",
        callData: String = ""
    ): Flow<PostCommentSendWrapper> {
        return netWrapperFlow {
            // postId goes into the request while commentId is used only by sendPostCommentMap, so
            // the two ids play different roles and must not be swapped.
            sendPostCommentRequest(
                guildId,
                channelId,
                postId,
                content,
                mediaList,
                atList,
                sourceList,
                callData
            )
        }
            .map { it.sendPostCommentMap(commentId) }
    }

    /**
     * 编辑帖子
     */
    fun editPost(
        guildId: String,
        channelId: String,
        postId: String = "",
        title: String?,
        content: String,
        mediaList: List<PostMedia>?,
        atList: List<MessageAtObject>?,
        sourceList: String = ""
    ): Flow<PostCommentSendWrapper> {
        return netWrapperFlow {
            // Unlike sendPost, postId is part of the request, passed after mediaList, and there is
            // no callData argument here.
            editPostRequest(
                guildId,
                channelId,
                title,
                content,
                mediaList,
                postId,
                atList,
                sourceList
            )
        }
            .map { it.editPostMap(guildId, channelId, postId) }
    }

    /**
     * 编辑评论
     */
    fun editPostComment(
        guildId: String,
        channelId: String,
        commentId: String,
        postId: String,
        content: String,
        mediaList: List<PostMedia>?,
        atList: List<MessageAtObject>?,
        sourceList: String = ""
    ): Flow<PostCommentSendWrapper> {
        return netWrapperFlow {
            // postId is passed before commentId here, and the map step receives only commentId.
            editPostCommentRequest(
                guildId,
                channelId,
                postId,
                commentId,
                content,
                mediaList,
                atList,
                sourceList
            )
        }
            .map { it.editPostCommentMap(commentId) }
    }

    /**
     * 请求帖子分享信息
     */
    fun requestPostShareInfo(guildId: String, channelId: String, postId: String): Flow<PostShareInfo> {
        return netWrapperFlow {
            // The three ids go only to the request; requestPostShareInfoMap takes no arguments and
            // yields a non-null PostShareInfo.
            requestPostShareInfoRequest(guildId, channelId, postId)
        }.map { it.requestPostShareInfoMap() }
    }
}
