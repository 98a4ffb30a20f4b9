package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The JSON Flutter sends for a post's new comment count from a Flutter page (updatePostCommentCountEvent), posted on the EventBus. No code reads its fields yet, so it
 * declares none.
 */
class ForumUpdateCommentCountInfo
