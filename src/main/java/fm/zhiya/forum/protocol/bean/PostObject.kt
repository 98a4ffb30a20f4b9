package fm.zhiya.forum.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class PostObject(
    var postId: String? = null,
    var authorId: String? = null,
    var forumId: String? = null,
    var guildId: String? = null,
    var title: String? = null,
    var content: String? = null,
    var stuck: Boolean? = null,
    var commentCount: Int? = null,
    var dateline: Long? = null,
    var datelineText: String? = null,
    var mediaList: String? = null,
    var sourceList: String? = null
)
