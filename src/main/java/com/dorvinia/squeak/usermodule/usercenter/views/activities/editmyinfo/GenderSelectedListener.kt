package com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo

import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog

/**
 * The gender dialog of EditMyInfoActivity4: item 0 is boy (gender 1), item 1 girl (gender 2), the
 * cancel item only closes the dialog. The choice is saved through the page's EditMyInfoViewModel.
 */
internal class GenderSelectedListener(
    private val dialog: ZYBottomListDialog,
    private val activity: EditMyInfoActivity4
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        val gender = when (position) {
            0 -> 1
            1 -> 2
            else -> 0
        }
        if (gender != 0) {
            ViewModelProvider(activity).get(EditMyInfoViewModel::class.java).updateUserGender(gender)
        }
        dialog.dismiss()
    }
}
