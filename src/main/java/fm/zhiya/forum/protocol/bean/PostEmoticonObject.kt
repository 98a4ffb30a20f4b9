package fm.zhiya.forum.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class PostEmoticonObject(
    var emoticon: EmoticonObject? = null,
    var count: Int = 0
)
