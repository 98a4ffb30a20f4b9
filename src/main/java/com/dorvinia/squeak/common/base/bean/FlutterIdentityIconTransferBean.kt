package com.dorvinia.squeak.common.base.bean

import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean

/**
 * Users' identity icons passed between the Flutter pages and the app (as JSON both ways): for each
 * user, the territory (channel) they are shown in, the chat type (0 private chat, 1 chat room),
 * the icons and when they were read.
 */
data class FlutterIdentityIconTransferBean(
    var identityIconList: List<FlutterIdentityIconBean>? = null
) {
    data class FlutterIdentityIconBean(
        var userId: String = "",
        var territory: String = "",
        var type: Int = 0,
        var identity_icons: List<IdentityIconInfoBean>? = null,
        var version: Long = 0L
    )
}
