package com.dorvinia.squeak.common.base.flutter.forum.bean

import com.dorvinia.squeak.common.base.bean.ForumMedia
import java.io.Serializable

/**
 * What MediaUploadService sends for a forum channel: a post (ForumChannelPost) or a comment
 * (ForumChannelComment), with its text and the media to upload first. It travels in the service's
 * start intent, so it is Serializable.
 */
open class ForumChannelBaseUpload : Serializable {
    var guildId: String? = null
    var channelId: String? = null
    var postId: String? = null
    /** The id the app gave it before it reached the server. */
    var localId: String? = null
    var content: String? = null
    var type: Int = 0
    var isEditType: Boolean = false
    var mediaList: MutableList<ForumMedia>? = null
}
