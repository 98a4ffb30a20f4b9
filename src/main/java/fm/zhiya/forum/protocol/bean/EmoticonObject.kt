package fm.zhiya.forum.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class EmoticonObject(
    var emoticon: String = "",
    var emoticonId: String = ""
)
