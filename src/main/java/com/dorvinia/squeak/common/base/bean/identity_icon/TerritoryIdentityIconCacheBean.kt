package com.dorvinia.squeak.common.base.bean.identity_icon

/**
 * The identity icons of the logged-in user in one territory (a channel, or "zhiya" for private chats) as
 * IdentityIconCache keeps them in memory: the icon list and its version.
 */
class TerritoryIdentityIconCacheBean(
    var identityIconList: List<IdentityIconInfoBean>?,
    var identityIconInfoVersion: Long
)
