package com.dorvinia.squeak.usermodule.mine.onlinestatus

/**
 * One online status of the mine page's status list: its code, icon and text (string resource).
 * OnlineStatusUtil builds it by status/icon/strId; the list item reads the same values as
 * statusCode/resIdCode/statusStrIdCode.
 */
data class MineOnlineStatusBean(val status: Int, val icon: Int, val strId: Int) {
    val statusCode: Int
        get() = status
    val resIdCode: Int
        get() = icon
    val statusStrIdCode: Int
        get() = strId
}
