package fm.zhiya.party.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestLeaveParty(
    val partyId: String? = null
)
