package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * A comment on a post, written on a Flutter page (sendCommentEvent) or read back from the local
 * store for Flutter. sendState: 0 still uploading its media, 2 otherwise.
 */
class ForumChannelComment : ForumChannelBaseUpload() {
    var userId: String = ""
    var sendState: Int = 0
    var sourceList: String = ""
    var atList: MutableList<ForumChannelAt>? = null
}
