package com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.common.base.pages.user.SignatureEditPage

/**
 * The introduction row of EditMyInfoActivity4: opens the signature editor (SignatureEditActivity)
 * with the introduction the page shows.
 */
internal class IntroductionClickAction(private val activity: EditMyInfoActivity4) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideSoftKeyboard()
        val introduction = ViewModelProvider(activity).get(EditMyInfoViewModel::class.java).introduction.value ?: ""
        SignatureEditPage(activity, introduction).open()
    }
}
