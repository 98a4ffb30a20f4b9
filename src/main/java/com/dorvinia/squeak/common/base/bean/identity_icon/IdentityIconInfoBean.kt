/*
 * Holds an identity icon's id, name, logo, grade and logo size, and can be built from a protocol
 * object.
 */
package com.dorvinia.squeak.common.base.bean.identity_icon

import fm.zhiya.user.protocol.bean.IdentityIconObject

data class IdentityIconInfoBean(
    val id: String,
    val name: String,
    val logo: String,
    val grade: Int,
    val logoWidth: Int = 0,
    val logoHeight: Int = 0
) {
    /**
     * A null object, or any null field in it, falls back to an empty string or zero.
     */
    constructor(identityIconObject: IdentityIconObject?) : this(
        identityIconObject?.id ?: "", identityIconObject?.name ?: "", identityIconObject?.logo ?: "",
        identityIconObject?.grade ?: 0, identityIconObject?.logoWidth ?: 0, identityIconObject?.logoHeight
            ?: 0
    )
}
