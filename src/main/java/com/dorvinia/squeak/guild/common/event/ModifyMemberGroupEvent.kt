package com.dorvinia.squeak.guild.common.event

/**
 * A member group was changed: type 0 deleted, 1 added (the list loads again), 2 renamed or recoloured (name and
 * color are the new values).
 */
class ModifyMemberGroupEvent(
    var type: Int,
    var memberGroupId: String,
    var name: String = "",
    var color: String = ""
)
