package fm.zhiya.party.protocol.response

import fm.zhiya.party.protocol.bean.LiveCallInfo
import fm.zhiya.party.protocol.bean.LiveInfoObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseEnterParty(
    var prompt: Prompt? = null,
    var liveInfo: LiveInfoObject? = null,
    var liveCallInfo: LiveCallInfo? = null
)
