package fm.zhiya.forum.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class PostMedia(
    var mediaType: String = "",
    var url: String = "",
    var firstFrameUrl: String = ""
)
