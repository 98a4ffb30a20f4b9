package com.dorvinia.squeak.common.base.bean.club

/**
 * A club as the contact list shows it (ContactItem.clubInfo): id, name, cover, its number of rooms and the
 * user's relation to it (the role ClubRoleIdentityView shows).
 */
class ClubBaseInfo(
    var id: Long? = null,
    var name: String? = null,
    var cover: String? = null,
    var roomsTotal: Int = 0,
    var relation: Int? = null
)
