/*
 * Bundles a user's band, online state and profile. The constructor needs all three to be non-null,
 * but the properties accept null when reassigned later.
 */
package com.dorvinia.squeak.models.bean

import com.dorvinia.squeak.models.ModelPlaceholder
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf

class UserOnlineInfo(
        band: String,
        onLineState: ZYComuserModelPtlbuf.onlineState,
        simpleUser: ZYComuserModelPtlbuf.simpleUser): ModelPlaceholder() {
    var band: String? = band
    var onlineState: ZYComuserModelPtlbuf.onlineState? = onLineState
    var simpleUser: ZYComuserModelPtlbuf.simpleUser? = simpleUser
}
