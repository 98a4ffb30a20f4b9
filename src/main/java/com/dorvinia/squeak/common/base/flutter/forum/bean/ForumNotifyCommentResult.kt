package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The send result of a comment, sent to Flutter (notifyCommentResultEvent). sendState: 0 sending,
 * 2 failed; a comment not yet on the server has its local id as commentId.
 */
class ForumNotifyCommentResult {
    var guildId: String = ""
    var channelId: String = ""
    var postId: String = ""
    var sendState: Int = 0
    var commentId: String = ""
    var localId: String = ""
}
