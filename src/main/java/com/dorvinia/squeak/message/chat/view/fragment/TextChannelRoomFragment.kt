package com.dorvinia.squeak.message.chat.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.squeak.common.base.route.ServiceLocator.UserServiceHolder as ModuleServices
import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.common.base.views.fragment.AbsHomePageFragment
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.content.ext.AtListsExtra
import com.dorvinia.squeak.im.im5.bean.content.ext.AtTargetExtra
import com.dorvinia.squeak.im.im5.bean.content.ext.ReplyMessageExtra
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.helper.AtTextUtils
import com.dorvinia.squeak.message.chat.helper.ChannelMessageCache
import com.dorvinia.squeak.message.chat.view.block.ChatPageBaseListBlock
import com.dorvinia.squeak.message.chat.view.block.TextChannelPageListBlock

/**
 * A text channel's chat room, the home's server tab content (MessageServiceImpl.getTextChannelFragment):
 * the channel's name (a tap goes back to the channel list) over its messages (TextChannelPageListBlock) above the input bar; a sent text carries the message
 * being replied to, if any.
 */
class TextChannelRoomFragment : AbsHomePageFragment(), ChatPageBaseListBlock.IProvider {

    companion object {
        private const val KEY_CONVERSATION_TYPE = "conversationType"
        private const val KEY_GUILD_ID = "guildId"
        private const val KEY_TARGET_ID = "targetId"
        private const val KEY_TARGET_NAME = "targetName"
        private const val KEY_EXTRA = "extra"
        private const val KEY_NEED_RELOGIN = "isNeedReLogin"

        fun newInstance(
            conversationType: IM5ConversationType,
            guildId: String,
            targetId: String,
            targetName: String,
            extra: String?,
            isNeedReLogin: Boolean
        ): TextChannelRoomFragment {
            return TextChannelRoomFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_CONVERSATION_TYPE, conversationType.value)
                    putString(KEY_GUILD_ID, guildId)
                    putString(KEY_TARGET_ID, targetId)
                    putString(KEY_TARGET_NAME, targetName)
                    putString(KEY_EXTRA, extra)
                    putBoolean(KEY_NEED_RELOGIN, isNeedReLogin)
                }
            }
        }
    }

    private var listBlock: TextChannelPageListBlock? = null
    private var inputBox: InputBoxView? = null
    private var replyExtra: ReplyMessageExtra? = null
    /** The members put in the input as mentions (atUser), by the "@name" the text shows. */
    private val mentioned = HashMap<String, AtTargetExtra>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.message_fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_channel_title)?.apply {
            text = getTargetName()
            setOnClickListener { openLeftMenuAction?.invoke() }
        }
        view.findViewById<View>(R.id.if_right)?.setOnClickListener { openRightMenuAction?.invoke() }
        inputBox = view.findViewById<InputBoxView>(R.id.ibv_chat)?.also { box ->
            box.setHint(getTargetName())
            box.setOnSendListener { text -> sendText(text) }
        }
        listBlock = TextChannelPageListBlock(this, view, this).also { it.initBlock() }
    }

    private fun sendText(text: String) {
        val reply = replyExtra
        replyExtra = null
        val atLists = AtTextUtils.getAtList(text).mapNotNull { mentioned[it.content] }
        mentioned.clear()
        val extra = if (reply != null || atLists.isNotEmpty()) {
            MessageExtraJson.toJson(ZYIMMessageContentExtra().apply {
                replyMessage = reply
                if (atLists.isNotEmpty()) atListsExtra = AtListsExtra(atLists.toMutableList())
            })
        } else {
            null
        }
        listBlock?.sendTextMessage(text, extra)
    }

    override fun getChannelId(): String = getTargetId()

    override fun getGuildId(): String? = arguments?.getString(KEY_GUILD_ID)

    override fun getTargetId(): String = arguments?.getString(KEY_TARGET_ID) ?: ""

    override fun getTargetName(): String = arguments?.getString(KEY_TARGET_NAME) ?: ""

    override fun getConversationType(): IM5ConversationType {
        val value = arguments?.getInt(KEY_CONVERSATION_TYPE, IM5ConversationType.CHATROOM.value)
        return IM5ConversationType.values().firstOrNull { it.value == value } ?: IM5ConversationType.CHATROOM
    }

    override fun getUnReadMessageInfo(): ChatPageBaseListBlock.UnReadMessageInfo {
        return ChatPageBaseListBlock.UnReadMessageInfo(
            unreadCountProvider?.invoke() ?: 0,
            ChannelMessageCache.getMessageId(getTargetId()) ?: ""
        )
    }

    override fun doReplyMessage(replyExtra: ReplyMessageExtra, userName: String) {
        this.replyExtra = replyExtra
        inputBox?.setHint(userName)
        inputBox?.editText?.requestFocus()
    }

    override fun atUser(message: ChatBaseMessage) {
        val name = message.msg?.userInfo?.nickName ?: return
        message.msg?.userInfo?.userId?.let { mentioned["@$name"] = AtTargetExtra(0, it, name) }
        inputBox?.insertText("@$name ")
    }

    override fun showUserInfoCard(userId: Long, nickName: String?) {
        val activity = activity as? FragmentActivity ?: return
        ModuleServices.userModuleServiceKt.showZYUserInfoCardDialog(
            activity, userId, getGuildId() ?: "", getTargetId(), false, false, false, null, 99, nickName ?: "",
            null, null, null, null
        )
    }

    override fun showEmojiPanel(message: ChatBaseMessage?) {
    }
}
