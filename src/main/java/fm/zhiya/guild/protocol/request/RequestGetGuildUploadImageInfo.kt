package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestGetGuildUploadImageInfo(
    val businessType: String? = null,
    val businessId: String? = null,
    val size: Int? = null
)
