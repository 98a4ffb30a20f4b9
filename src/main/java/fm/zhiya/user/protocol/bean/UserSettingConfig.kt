package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class UserSettingConfig(
    var settingName: String = "",
    var settingValue: Int = 0
)
