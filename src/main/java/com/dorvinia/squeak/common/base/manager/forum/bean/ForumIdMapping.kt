package com.dorvinia.squeak.common.base.manager.forum.bean

/**
 * postId,commentId 映射关系对象
 */
class ForumIdMapping(var originalId: String, var newPostId: String = "", var newCommentId: String = "", var needNotify: Boolean = true, var isReply: Boolean = false)
