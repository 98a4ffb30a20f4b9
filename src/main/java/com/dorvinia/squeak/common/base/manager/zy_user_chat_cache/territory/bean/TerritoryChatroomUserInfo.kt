package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean

/**
 * What a guild chat room shows of one user: the base info and the member group.
 */
class TerritoryChatroomUserInfo(
    var baseUserInfo: TerritoryBaseUserInfo? = null,
    var memberObject: TerritoryMemberGroupObject? = null
)
