package fm.zhiya.forum.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponsePostShareLinkInfo(
    var prompt: Prompt? = null,
    var shareTitle: String? = null,
    var shareContent: String? = null,
    var shareUrl: String? = null,
    var shareLogo: String? = null,
    var authorName: String? = null,
    var shareImageList: List<String>? = null,
    var shareMediaTypeList: List<String>? = null
)
