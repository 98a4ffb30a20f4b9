package fm.zhiya.party.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class LiveCallInfo(
    var appId: String = ""
)
