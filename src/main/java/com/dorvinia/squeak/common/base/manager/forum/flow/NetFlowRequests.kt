package com.dorvinia.squeak.common.base.manager.forum.flow

import com.dorvinia.squeak.common.base.bean.MediaCache
import com.dorvinia.squeak.common.base.event.MediaUploadEvent
import com.dorvinia.squeak.common.base.exception.ZYException
import com.dorvinia.squeak.common.base.manager.forum.bean.PostCommentSendWrapper
import com.dorvinia.squeak.common.base.manager.forum.bean.PostShareInfo
import com.dorvinia.squeak.common.base.manager.forum.helper.MediaUploadHelper
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.forum.protocol.bean.MessageAtObject
import fm.zhiya.forum.protocol.bean.PostMedia
import fm.zhiya.forum.protocol.request.RequestAddPostComment
import fm.zhiya.forum.protocol.request.RequestApplyChannelBatchUpload
import fm.zhiya.forum.protocol.request.RequestEditPost
import fm.zhiya.forum.protocol.request.RequestEditPostComment
import fm.zhiya.forum.protocol.request.RequestGetUrlByUploadId
import fm.zhiya.forum.protocol.request.RequestPostShareLinkInfo
import fm.zhiya.forum.protocol.request.RequestSendPost
import fm.zhiya.forum.protocol.response.ResponseAddPostComment
import fm.zhiya.forum.protocol.response.ResponseApplyChannelBatchUpload
import fm.zhiya.forum.protocol.response.ResponseEditPost
import fm.zhiya.forum.protocol.response.ResponseEditPostComment
import fm.zhiya.forum.protocol.response.ResponseGetUrlByUploadId
import fm.zhiya.forum.protocol.response.ResponsePostShareLinkInfo
import fm.zhiya.forum.protocol.response.ResponseSendPost
import fm.zhiya.forum.protocol.service.ZyNetForumServiceClient
import fm.zhiya.forum.protocol.service.ZyNetForumUploadServiceClient
import fm.zhiya.forum.protocol.service.ZyNetPostCommentServiceClient
import fm.zhiya.forum.protocol.service.ZyNetPostServiceClient
import java.util.concurrent.CopyOnWriteArrayList

/*
 * NetFlowCreator's requests (each sends one call with this callback and returns its Future) and
 * the mappings of their replies. A send reply whose code is not 0 ends its flow with a ZYException.
 */

internal fun MethodCallback<ITResponse<ResponseApplyChannelBatchUpload>>.applyChannelBatchUploadRequest(
    event: MediaUploadEvent,
    mediaList: CopyOnWriteArrayList<MediaCache>?
): Future = ZyNetForumUploadServiceClient().applyChannelBatchUpload(
    RequestApplyChannelBatchUpload(
        channelId = event.channelId(),
        guildId = event.guildId(),
        ownedPostId = event.ownedPostId,
        resourceTypeList = MediaUploadHelper.getResourceTypeList(mediaList)
    ),
    this
)

internal fun ITResponse<ResponseApplyChannelBatchUpload>.applyChannelBatchUploadMap(): ResponseApplyChannelBatchUpload? =
    if (code == 0) data else null

internal fun MethodCallback<ITResponse<ResponseGetUrlByUploadId>>.getUrlByUploadIdRequest(uploadId: String): Future =
    ZyNetForumUploadServiceClient().getUrlByUploadId(RequestGetUrlByUploadId(uploadId), this)

internal fun ITResponse<ResponseGetUrlByUploadId>.getUrlByUploadIdMap(): ResponseGetUrlByUploadId? =
    if (code == 0) data else null

internal fun MethodCallback<ITResponse<ResponseSendPost>>.sendPostRequest(
    guildId: String,
    channelId: String,
    title: String?,
    content: String,
    mediaList: List<PostMedia>?,
    atList: List<MessageAtObject>?,
    sourceList: String,
    callData: String
): Future = ZyNetPostServiceClient().sendPost(
    RequestSendPost(guildId, channelId, title, content, mediaList, atList, sourceList, callData),
    this
)

/** postId is the id the post is stored under on the device; the server's id goes to remoteId. */
internal fun ITResponse<ResponseSendPost>.sendPostMap(guildId: String, channelId: String, postId: String): PostCommentSendWrapper {
    checkCode()
    return PostCommentSendWrapper(postId, data?.postId ?: "", commentType = false, editType = false)
}

internal fun MethodCallback<ITResponse<ResponseAddPostComment>>.sendPostCommentRequest(
    guildId: String,
    channelId: String,
    postId: String,
    content: String,
    mediaList: List<PostMedia>?,
    atList: List<MessageAtObject>?,
    sourceList: String,
    callData: String
): Future = ZyNetPostCommentServiceClient().addPostComment(
    RequestAddPostComment(guildId, channelId, postId, content, mediaList, atList, sourceList, callData),
    this
)

internal fun ITResponse<ResponseAddPostComment>.sendPostCommentMap(commentId: String): PostCommentSendWrapper {
    checkCode()
    return PostCommentSendWrapper(commentId, data?.commentId ?: "", commentType = true, editType = false)
}

internal fun MethodCallback<ITResponse<ResponseEditPost>>.editPostRequest(
    guildId: String,
    channelId: String,
    title: String?,
    content: String,
    mediaList: List<PostMedia>?,
    postId: String,
    atList: List<MessageAtObject>?,
    sourceList: String
): Future = ZyNetPostServiceClient().editPost(
    RequestEditPost(guildId, channelId, postId, title, content, mediaList, atList, sourceList),
    this
)

/** An edited post keeps its server id, which is also the id it is stored under. */
internal fun ITResponse<ResponseEditPost>.editPostMap(guildId: String, channelId: String, postId: String): PostCommentSendWrapper {
    checkCode()
    return PostCommentSendWrapper(postId, postId, commentType = false, editType = true)
}

internal fun MethodCallback<ITResponse<ResponseEditPostComment>>.editPostCommentRequest(
    guildId: String,
    channelId: String,
    postId: String,
    commentId: String,
    content: String,
    mediaList: List<PostMedia>?,
    atList: List<MessageAtObject>?,
    sourceList: String
): Future = ZyNetPostCommentServiceClient().editPostComment(
    RequestEditPostComment(guildId, channelId, postId, commentId, content, mediaList, atList, sourceList),
    this
)

internal fun ITResponse<ResponseEditPostComment>.editPostCommentMap(commentId: String): PostCommentSendWrapper {
    checkCode()
    return PostCommentSendWrapper(commentId, commentId, commentType = true, editType = true)
}

internal fun MethodCallback<ITResponse<ResponsePostShareLinkInfo>>.requestPostShareInfoRequest(
    guildId: String,
    channelId: String,
    postId: String
): Future = ZyNetForumServiceClient().getShareLinkInfo(RequestPostShareLinkInfo(guildId, channelId, postId), this)

internal fun ITResponse<ResponsePostShareLinkInfo>.requestPostShareInfoMap(): PostShareInfo {
    checkCode()
    return PostShareInfo(
        shareTitle = data?.shareTitle,
        shareContent = data?.shareContent,
        shareUrl = data?.shareUrl,
        shareLogo = data?.shareLogo,
        authorName = data?.authorName,
        shareImageList = data?.shareImageList,
        shareMediaTypeList = data?.shareMediaTypeList
    )
}

private fun ITResponse<*>.checkCode() {
    if (code != 0) {
        throw ZYException(msg ?: "request failed ($code)")
    }
}
