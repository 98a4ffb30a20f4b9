package com.dorvinia.squeak.message.chat.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.dorvinia.squeak.common.base.route.ServiceLocator.UserServiceHolder as ModuleServices
import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.im.content.MessageExtraJson
import com.dorvinia.squeak.im.im5.bean.content.ext.ReplyMessageExtra
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYIMMessageContentExtra
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.helper.ChannelMessageCache
import com.dorvinia.squeak.message.chat.view.block.ChatPageBaseListBlock
import com.dorvinia.squeak.message.chat.view.block.PrivateChatPageListBlock
import com.dorvinia.squeak.message.chat.viewmodel.IMNetViewModel

/**
 * A one-to-one chat (PrivateChatActivity's content): the conversation's messages (PrivateChatPageListBlock)
 * above the input bar; the title bar's more button opens the block's report/blacklist/disturb menu.
 */
class PrivateChatFragment : Fragment(), ChatPageBaseListBlock.IProvider {

    companion object {
        private const val KEY_TARGET_ID = "targetId"
        private const val KEY_TARGET_NAME = "targetName"

        fun newInstance(targetId: String, targetName: String): PrivateChatFragment {
            return PrivateChatFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TARGET_ID, targetId)
                    putString(KEY_TARGET_NAME, targetName)
                }
            }
        }
    }

    private var listBlock: PrivateChatPageListBlock? = null
    private var inputBox: InputBoxView? = null
    private var replyExtra: ReplyMessageExtra? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.message_fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputBox = view.findViewById<InputBoxView>(R.id.ibv_chat)?.also { box ->
            box.setOnSendListener { text -> sendText(text) }
        }
        listBlock = PrivateChatPageListBlock(this, view, this).also { it.initBlock() }
        view.findViewById<View>(R.id.if_right)?.setOnClickListener { listBlock?.clickMoreFunction() }
    }

    private fun sendText(text: String) {
        val reply = replyExtra
        replyExtra = null
        inputBox?.setHint(null)
        val extra = if (reply != null) {
            MessageExtraJson.toJson(ZYIMMessageContentExtra().apply { replyMessage = reply })
        } else {
            null
        }
        listBlock?.sendTextMessage(text, extra)
    }

    override fun getGuildId(): String? = null

    override fun getTargetId(): String = arguments?.getString(KEY_TARGET_ID) ?: ""

    override fun getTargetName(): String = arguments?.getString(KEY_TARGET_NAME) ?: ""

    override fun getConversationType(): IM5ConversationType = IM5ConversationType.PRIVATE

    override fun getUnReadMessageInfo(): ChatPageBaseListBlock.UnReadMessageInfo {
        val unread = ViewModelProvider(this).get(IMNetViewModel::class.java).unreadCountLiveData().value ?: 0
        return ChatPageBaseListBlock.UnReadMessageInfo(unread, ChannelMessageCache.getMessageId(getTargetId()) ?: "")
    }

    override fun doReplyMessage(replyExtra: ReplyMessageExtra, userName: String) {
        this.replyExtra = replyExtra
        inputBox?.setHint(userName)
        inputBox?.editText?.requestFocus()
    }

    override fun atUser(message: ChatBaseMessage) {
        val name = message.msg?.userInfo?.nickName ?: return
        inputBox?.insertText("@$name ")
    }

    override fun showUserInfoCard(userId: Long, nickName: String?) {
        val activity = activity as? FragmentActivity ?: return
        ModuleServices.userModuleServiceKt.showZYUserInfoCardDialog(
            activity, userId, "", null, false, false, false, null, 99, nickName ?: "",
            null, null, null, null
        )
    }

    override fun showEmojiPanel(message: ChatBaseMessage?) {
    }
}
