package fm.zhiya.forum.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class EmoticonObject(
    var emoticon: String? = null,
    var emoticonId: String? = null
)
