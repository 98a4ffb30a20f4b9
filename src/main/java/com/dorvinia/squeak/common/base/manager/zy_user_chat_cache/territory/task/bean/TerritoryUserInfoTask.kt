/*
 * Mutable holder that ties a territory and a user id to a user info object so they travel together
 * as one task; each setter simply stores the value with no validation.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo

class TerritoryUserInfoTask(
    territory: String,
    userId: String,
    userInfo: TerritoryBaseUserInfo
) {

    var territory: String = territory
        set(value) {
            field = value
        }

    var userId: String = userId
        set(value) {
            field = value
        }

    var userInfo: TerritoryBaseUserInfo = userInfo
        set(value) {
            field = value
        }
}
