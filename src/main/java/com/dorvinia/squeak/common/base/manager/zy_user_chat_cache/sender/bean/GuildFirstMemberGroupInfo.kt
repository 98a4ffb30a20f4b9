package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean

/**
 * The first member group (title) of a guild member, as the chat caches keep it; stored as JSON in
 * the territory user table.
 */
data class GuildFirstMemberGroupInfo(
    var color: String? = null,
    var id: String? = null,
    var name: String? = null,
    var roleId: String? = null,
    var type: Int? = null
)
