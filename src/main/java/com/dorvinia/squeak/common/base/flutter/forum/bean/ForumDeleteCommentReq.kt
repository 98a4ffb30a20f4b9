package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Flutter's request to delete a locally stored (unsent) comment.
 */
class ForumDeleteCommentReq(val localId: String = "")
