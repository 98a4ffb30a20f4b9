package com.dorvinia.squeak.common.base.router.provider.message

import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.base.base.router.provider.IBaseService
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.common.base.views.fragment.AbsHomePageFragment
import com.dorvinia.squeak.common.base.views.fragment.ChatMemberActionFragment

/**
 * Router service contract of the message module: the text channel and member fragments and the
 * reply expression dialog.
 */
interface IMessageService : IBaseService {

    fun getChatMemberFragment(): ChatMemberActionFragment

    fun getTextChannelFragment(guildId: String, targetId: String, targetName: String, extra: String?, isNeedReLogin: Boolean): AbsHomePageFragment

    fun showReplyExpressionDialog(
        activity: FragmentActivity,
        nickname: String,
        digest: String,
        emojiSelectedCallback: (emojiKey: String, emojiGroup: String) -> Unit
    ): BaseBottomSheetDialogFragment

    fun removeTextChannelMemberGroupQueryCache(guildId: String)
}
