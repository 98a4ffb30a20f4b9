/*
 * Implements the message-module service interface by handing each call to a concrete chat class:
 * fragment and dialog requests return new instances, and cache removal goes to the member-group
 * query helper. The class keeps no state of its own.
 */
package com.dorvinia.squeak.message.service

import androidx.fragment.app.FragmentActivity
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.squeak.common.base.router.provider.message.IMessageService
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.common.base.views.fragment.AbsHomePageFragment
import com.dorvinia.squeak.common.base.views.fragment.ChatMemberActionFragment
import com.dorvinia.squeak.message.chat.manager.ZYUserMemberGroupQueryAsync
import com.dorvinia.squeak.message.chat.view.fragment.ChatMemberListFragment
import com.dorvinia.squeak.message.chat.view.fragment.TextChannelRoomFragment
import com.dorvinia.squeak.message.chat.view.widgets.ChatReplyExpressionDialog

class MessageServiceImpl : IMessageService {

    override fun getChatMemberFragment(): ChatMemberActionFragment {
        return ChatMemberListFragment.newInstance()
    }

    /**
     * The conversation type is always CHATROOM. The other arguments pass through unchanged, so a
     * null extra reaches the fragment as null.
     */
    override fun getTextChannelFragment(guildId: String, targetId: String, targetName: String, extra: String?, isNeedReLogin: Boolean): AbsHomePageFragment {
        return TextChannelRoomFragment.newInstance(IM5ConversationType.CHATROOM, guildId, targetId, targetName, extra, isNeedReLogin)
    }

    /**
     * The callback goes straight to the dialog factory along with the activity, nickname and
     * digest.
     */
    override fun showReplyExpressionDialog(activity: FragmentActivity,
                                           nickname: String,
                                           digest: String,
                                           emojiSelectedCallback: (emojiKey: String, emojiGroup: String) -> Unit): BaseBottomSheetDialogFragment {
        return ChatReplyExpressionDialog.newInstance(activity, nickname, digest, emojiSelectedCallback)
    }

    override fun removeTextChannelMemberGroupQueryCache(guildId: String) {
        ZYUserMemberGroupQueryAsync.removeQueryCache(guildId)
    }
}
