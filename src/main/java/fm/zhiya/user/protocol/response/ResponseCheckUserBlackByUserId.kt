package fm.zhiya.user.protocol.response

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseCheckUserBlackByUserId(
    var isBlack: Int = 0
)
