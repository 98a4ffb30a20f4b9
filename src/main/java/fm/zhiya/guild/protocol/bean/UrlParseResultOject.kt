package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class UrlParseResultOject(
    var url: String? = null,
    var type: Int? = null,
    var parseData: String? = null
)
