/*
 * Holds the view model, guild and channel ids and the two views that the executing, fail and
 * cancel actions act on.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter

import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import com.dorvinia.squeak.message.chat.viewmodel.IMNetViewModel

class TaskInfo(
    val iMNetViewModel: IMNetViewModel,
    val guildId: String,
    val channelId: String,
    val loadingView: ZYShelfLoadingView,
    val inputView: InputBoxView
)
