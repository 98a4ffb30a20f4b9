package fm.zhiya.guild.protocol.request

import fm.zhiya.protocol.common.Prompt

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class ResponseModifyUserReaction(
    val prompt: Prompt? = null
)
