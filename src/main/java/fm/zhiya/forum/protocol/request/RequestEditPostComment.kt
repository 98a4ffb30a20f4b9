package fm.zhiya.forum.protocol.request

import fm.zhiya.forum.protocol.bean.MessageAtObject
import fm.zhiya.forum.protocol.bean.PostMedia

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestEditPostComment(
    val guildId: String? = null,
    val channelId: String? = null,
    val postId: String? = null,
    val commentId: String? = null,
    val content: String? = null,
    val mediaList: List<PostMedia>? = null,
    val atList: List<MessageAtObject>? = null,
    val sourceList: String? = null
)
