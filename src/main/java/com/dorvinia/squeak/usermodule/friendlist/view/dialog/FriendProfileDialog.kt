package com.dorvinia.squeak.usermodule.friendlist.view.dialog

/**
 * The friend lists open a user's card through the user service (ZYUserInfoCardDialog); what they
 * hear back from it is this callback: the friend was deleted, or blocked.
 */
class FriendProfileDialog private constructor() {

    interface FriendOptionCallback {
        fun onDelete()

        fun onBlack()
    }
}
