package fm.zhiya.user.protocol.response

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetMessagePersonalConfig(var blacklistStatus: Boolean? = null, var messageDisturbConfigStatus: Boolean? = null)
