package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class MentionObject(
    var type: Int = 0,
    var displayName: String = "",
    var portraitUrl: String = "",
    var remarks: String = "",
    var color: String = ""
)
