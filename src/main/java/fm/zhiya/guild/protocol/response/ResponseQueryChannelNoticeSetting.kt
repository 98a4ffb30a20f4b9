package fm.zhiya.guild.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply: the chosen option's index and the
 * options' explanations keyed by their index ("0", "1", ...).
 */
data class ResponseQueryChannelNoticeSetting(
    var prompt: Prompt? = null,
    var noticeSetting: Int = 0,
    var explanations: Map<String, String>? = null
)
