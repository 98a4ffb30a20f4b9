package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class GuildTipsInfo(
    var guildId: String? = null,
    var tipsStatus: Int? = null,
    var tipsType: Int? = null,
    var tipsId: String? = null,
    var tipsContent: String? = null
)
