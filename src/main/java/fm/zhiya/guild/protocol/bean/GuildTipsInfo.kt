package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class GuildTipsInfo(
    var guildId: String = "",
    var tipsStatus: Int = 0,
    var tipsType: Int = 0,
    var tipsId: String = "",
    var tipsContent: String = ""
)
