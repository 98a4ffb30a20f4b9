package com.dorvinia.squeak.usermodule.friendlist.view.itemdelegate

import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleServiceKt
import com.dorvinia.squeak.common.base.utils.database.db.User
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment

/**
 * The user info card of a friend-list row: showZYUserInfoCardDialog with its defaults (no guild
 * or channel, not audited or muted, no permissions, source 99, no name), giving only the row's
 * delete, block and profile-update callbacks.
 */
fun IUserModuleServiceKt.showZYUserInfoCardDialogDefaults(
    activity: FragmentActivity,
    userId: Long,
    onDelete: (() -> Unit)? = null,
    onBlack: (() -> Unit)? = null,
    onUserUpdate: ((User?) -> Unit)? = null
): BaseBottomSheetDialogFragment? {
    return showZYUserInfoCardDialog(activity, userId, "", null, false, false, false, null, 99, "",
        onDelete, onBlack, onUserUpdate, null)
}

/**
 * The user info card of a follow-list row: the same card, where the row hears an unfollow (the
 * card's delete or block of the user: the row leaves the list) and the user's updated info. The
 * card itself offers no follow action, so onFollow is kept for the row but not called by it.
 */
fun IUserModuleServiceKt.showUserInfoCardDialog(
    activity: FragmentActivity,
    userId: Long,
    onFollow: (() -> Unit)? = null,
    onUnFollow: (() -> Unit)? = null,
    onUserCardImageClick: ((User?) -> Unit)? = null
): BaseBottomSheetDialogFragment? {
    return showZYUserInfoCardDialogDefaults(activity, userId, onDelete = onUnFollow, onBlack = onUnFollow,
        onUserUpdate = onUserCardImageClick)
}
