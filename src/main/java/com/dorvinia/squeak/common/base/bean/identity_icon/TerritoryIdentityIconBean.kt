package com.dorvinia.squeak.common.base.bean.identity_icon

/**
 * A user's identity icons within one territory, as JSON, with the time of the data as its version.
 */
data class TerritoryIdentityIconBean(
    val userId: String,
    var identityIcons: String = "",
    var version: Long = 0L
) {
    /**
     * True when the other bean holds newer data than this one.
     */
    fun isNeedUpdate(other: TerritoryIdentityIconBean): Boolean {
        return other.version > version
    }
}
