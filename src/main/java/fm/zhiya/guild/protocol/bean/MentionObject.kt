package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class MentionObject(
    var type: Int? = null,
    var displayName: String? = null,
    var portraitUrl: String? = null,
    var remarks: String? = null,
    var color: String? = null
)
