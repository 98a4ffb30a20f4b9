package com.dorvinia.squeak.im.im5.bean

import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.im.im5.bean.content.ZYIMSysNotifyMessage

/**
 * 将系统通知消息的 notifyContent json 解析为 SysNotifyMessageInfo
 */
fun ZYIMSysNotifyMessage.getNotifyContent(): SysNotifyMessageInfo? {
    // A null notifyContent returns null. Malformed JSON makes Gson throw instead of returning
    // null.
    return notifyContent?.let { text ->
        GsonUtil.fromJson(text, SysNotifyMessageInfo::class.java)
    }
}

/**
 * The notifyContent of a system notice (type 11109), as ChatSysNotifyPostDelegate reads it: the
 * notice type (1, 2 and 5 quote a post, a reply or a comment) and the post notice.
 */
data class SysNotifyMessageInfo(
    var type: Int = 0,
    var postNotify: PostNotify? = null
) {
    /**
     * Who acted (targetId, targetName, targetImage), what they wrote (targetMsg) and on which
     * content (originalContent).
     */
    data class PostNotify(
        var targetId: String? = null,
        var targetName: String? = null,
        var targetImage: String? = null,
        var targetMsg: String? = null,
        var originalContent: OriginalContent? = null
    )

    /**
     * The quoted post, comment or reply: its text, cover and description, where it is, and the
     * action that opens it.
     */
    data class OriginalContent(
        var text: String? = null,
        var imageUrl: String? = null,
        var description: String? = null,
        var guildId: String? = null,
        var channelId: String? = null,
        var postId: String? = null,
        var commentId: String? = null,
        var replyId: String? = null,
        var action: String? = null
    )
}
