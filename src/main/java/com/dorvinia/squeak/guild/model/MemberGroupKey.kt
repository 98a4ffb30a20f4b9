/*
 * Pairs a member group id with an index; as a plain class it keeps identity equality, so equal
 * values do not make equal keys.
 */
package com.dorvinia.squeak.guild.model

class MemberGroupKey(memberGroupId: String, index: Int) {

    var memberGroupId: String = memberGroupId
        set(value) {
            field = value
        }
        get() = field

    var index: Int = index
}
