/*
 * Describes one contact-list row, where type uses the TYPE_ constants to choose which nullable
 * info field applies. Nothing here checks type against the fields.
 */
package com.dorvinia.squeak.models.bean

import com.dorvinia.squeak.common.base.bean.club.ClubBaseInfo
import com.dorvinia.squeak.common.base.bean.user.EmptyInfo
import com.dorvinia.squeak.common.base.bean.user.FriendBaseInfo

class ContactItem(
    var type: Int,
    var clubInfo: ClubBaseInfo? = null,
    var friendInfo: FriendBaseInfo? = null
) {
    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_CLUB = 1
        const val TYPE_FRIEND = 2
    }

    var emptyInfo: EmptyInfo? = null
}
