package fm.zhiya.user.protocol.request

import fm.zhiya.user.protocol.bean.UserSettingConfig

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestUpdateUserSetting(
    val userSettingConfigList: List<UserSettingConfig>? = null
)
