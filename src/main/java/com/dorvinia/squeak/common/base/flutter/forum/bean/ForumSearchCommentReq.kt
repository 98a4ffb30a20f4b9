package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Flutter's request for the locally stored comments of a post.
 */
class ForumSearchCommentReq(val postId: String? = null)
