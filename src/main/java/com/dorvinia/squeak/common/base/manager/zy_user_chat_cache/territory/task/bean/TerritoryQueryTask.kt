package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.task.bean

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryMemberGroupObject

/**
 * A lookup of one user in the territory user table: type 0 for a guild chat room, 1 for private
 * chat; the callback hears back when the table holds newer data than the caller passed in.
 */
class TerritoryQueryTask(
    val territory: String,
    val userId: String,
    val type: Int,
    val baseUserInfo: TerritoryBaseUserInfo?,
    val memberGroupObject: TerritoryMemberGroupObject?,
    val callback: ITerritoryQueryCallback
) {
    interface ITerritoryQueryCallback {
        fun callbackChatroomData(territory: String, userId: String, chatroomUserInfo: TerritoryChatroomUserInfo)

        fun callbackPrivateData(territory: String, userId: String, baseUserInfo: TerritoryBaseUserInfo)
    }
}
