/*
 * Bundles the view model, target id and views that the private-enter actions read, so one instance
 * can be handed to each action the manager builds with it.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter

import android.view.View
import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.message.chat.viewmodel.IMNetViewModel

class ChatPrivateEnterTaskInfo(
    val iMNetViewModel: IMNetViewModel,
    val targetId: String,
    val loadingView: ZYShelfLoadingView,
    val inputView: InputBoxView,
    val userDeniedLayout: View,
    userDeniedContentLayout: ZYLoadingLayout
) {
    /**
     * Unlike the other views this is declared var, so the content layout can be replaced after
     * construction.
     */
    var userDeniedContentLayout: ZYLoadingLayout = userDeniedContentLayout

    /** The page's network view model, as the enter actions read it. */
    val viewModel: IMNetViewModel
        get() = iMNetViewModel
}
