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
