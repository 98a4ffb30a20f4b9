package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class InviteObject(
    var maxUseCount: Int = 0,
    var usedCount: Int = 0,
    var code: String? = null
)
