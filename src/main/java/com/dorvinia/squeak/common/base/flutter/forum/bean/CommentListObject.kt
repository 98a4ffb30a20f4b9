package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The locally stored comments of a post, answered to a ForumSearchCommentReq.
 */
class CommentListObject(
    val list: List<ForumChannelComment>,
    val postId: String
)
