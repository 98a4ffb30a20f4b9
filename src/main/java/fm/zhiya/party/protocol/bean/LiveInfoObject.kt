package fm.zhiya.party.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class LiveInfoObject(
    var name: String = "",
    var timbreType: Int = 0,
    var soundScene: Int = 0
)
