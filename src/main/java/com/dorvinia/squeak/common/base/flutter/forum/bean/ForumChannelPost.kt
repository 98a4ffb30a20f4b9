package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * A post written on a Flutter page (sendPostEvent); isEditType marks an edit of a sent post.
 */
class ForumChannelPost : ForumChannelBaseUpload()
