package fm.zhiya.party.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class LiveInfoObject(
    var name: String? = null,
    var timbreType: Int? = null,
    var soundScene: Int? = null
)
