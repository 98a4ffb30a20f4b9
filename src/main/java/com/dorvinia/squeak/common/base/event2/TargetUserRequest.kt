/*
 * Request naming a target user id and an int target type.
 */
package com.dorvinia.squeak.common.base.event2

import com.dorvinia.squeak.base.guild.ValueHolder

class TargetUserRequest(val targetUserId: String, val targetType: Int) :
    ValueHolder<Any>()
