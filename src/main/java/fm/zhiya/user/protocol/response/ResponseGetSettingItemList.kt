package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.SettingItem

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetSettingItemList(
    var prompt: Prompt? = null,
    var settingItemList: MutableList<SettingItem>? = null
)
