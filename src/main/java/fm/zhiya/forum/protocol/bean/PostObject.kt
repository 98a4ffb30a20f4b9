package fm.zhiya.forum.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class PostObject(
    var postId: String = "",
    var authorId: String = "",
    var forumId: String = "",
    var guildId: String = "",
    var title: String = "",
    var content: String = "",
    var stuck: Boolean = false,
    var commentCount: Int = 0,
    var dateline: Long = 0L,
    var datelineText: String = "",
    var mediaList: String = "",
    var sourceList: String = ""
)
