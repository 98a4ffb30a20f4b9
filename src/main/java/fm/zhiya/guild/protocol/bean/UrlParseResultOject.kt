package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class UrlParseResultOject(
    var url: String = "",
    var type: Int = 0,
    var parseData: String = ""
)
