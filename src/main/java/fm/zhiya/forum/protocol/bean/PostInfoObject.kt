package fm.zhiya.forum.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class PostInfoObject(
    var postObject: PostObject? = null,
    var postEmoticons: List<PostEmoticonObject>? = null,
    var userEmotions: List<EmoticonObject>? = null
)
