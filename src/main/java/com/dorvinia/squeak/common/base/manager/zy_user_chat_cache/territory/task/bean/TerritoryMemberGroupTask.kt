/*
 * Mutable holder that pairs a territory and a user id with a member group object so they travel as
 * one unit of work; each custom setter only assigns the backing field, adding no checks.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject

class TerritoryMemberGroupTask(
    territory: String,
    userId: String,
    memberGroupObject: TerritoryMemberGroupObject
) {

    var territory: String = territory
        set(value) {
            field = value
        }

    var userId: String = userId
        set(value) {
            field = value
        }

    var memberGroupObject: TerritoryMemberGroupObject = memberGroupObject
        set(value) {
            field = value
        }
}
