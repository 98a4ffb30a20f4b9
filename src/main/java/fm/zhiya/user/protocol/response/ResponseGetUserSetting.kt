package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.UserSettingConfig

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetUserSetting(
    var prompt: Prompt? = null,
    var userSettingConfigList: List<UserSettingConfig>? = null
)
