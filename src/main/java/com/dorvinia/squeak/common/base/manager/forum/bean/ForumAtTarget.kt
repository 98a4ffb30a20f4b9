/*
 * Immutable record of an integer type code, target id and content text, with named type codes and
 * a default id of "0".
 */
package com.dorvinia.squeak.common.base.manager.forum.bean

class ForumAtTarget(val type: Int, val atTargetId: String, val atTargetContent: String) {

    companion object {
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
        const val TYPE_4 = 4
        const val DEFAULT_TARGET_ID = "0"
    }
}
