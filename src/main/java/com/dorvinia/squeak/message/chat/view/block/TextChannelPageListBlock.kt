package com.dorvinia.squeak.message.chat.view.block

import android.view.View
import androidx.fragment.app.Fragment
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.im5.sdk.message.IMessage
import com.dorvinia.squeak.im.agent.IMAgentMessageManager
import com.dorvinia.squeak.im.reply.ReplyMessageHelper
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.helper.ChannelMessageCache
import com.dorvinia.squeak.message.chat.util.ChatMessageUtils
import com.dorvinia.squeak.message.chat.view.widgets.ChatUnreadTipView
import com.dorvinia.squeak.message.R
import java.util.HashMap

/**
 * The message list of a text channel's chat room, on the same base as the private chat's
 * (PrivateChatPageListBlock): the room is entered and its newest page fetched on the first load, rows show
 * the guild nicknames, and the unread tip points at the last read message.
 */
class TextChannelPageListBlock(mFragment: Fragment, containerView: View?, provider: ChatPageBaseListBlock.IProvider) :
    ChatPageBaseListBlock(mFragment, containerView, provider) {

    private var viewCache: HashMap<Int, View>? = null

    init {
        setChannelMode(true)
    }

    override fun registerPermissionChangeListener() {
    }

    override fun loadIMHistorySuccess() {
        (findCachedView(R.id.ibv_chat))?.isEnabled = true
        showUnreadTip()
    }

    private fun showUnreadTip() {
        val info = getProvider().getUnReadMessageInfo()
        if (info.unreadCount <= 0) return
        lastReadMessageId = ChannelMessageCache.getMessageId(getProvider().getTargetId()) ?: info.lastMessageId
        if (!ChatMessageUtils.containsMsgIdInRange(
                getMessageId(), getMessageList(),
                getLayoutManager().findFirstVisibleItemPosition(),
                getLayoutManager().findLastVisibleItemPosition()
            ) && !isListAtBottom()) {
            (findCachedView(R.id.tipUnreadView) as? ChatUnreadTipView)?.setUnreadCount(info.unreadCount)
            ChannelMessageCache.putMessageId(getProvider().getTargetId(), getMessageId())
        }
    }

    override fun deleteChatConverMsgRecord(targetId: String, im5Message: IMessage, deleteRemote: Boolean) {
        IMAgentMessageManager.deleteMessages2(
            conversationType = IM5ConversationType.CHATROOM,
            targetId = targetId,
            msgIds = longArrayOf(im5Message.msgId),
            deleteRemote = deleteRemote
        )
    }

    override fun doReplayMsg(message: ChatBaseMessage?) {
        message?.let {
            val replayExtra = ReplyMessageHelper.toReplyExtra(it.msg)
            if (replayExtra != null) {
                getProvider().doReplyMessage(replayExtra, it.msg?.userInfo?.nickName ?: "")
            }
        }
    }

    override fun clearCachedViews() {
        viewCache?.clear()
    }

    override fun findCachedView(id: Int): View? {
        val mCache = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return mCache[id] ?: containerView?.findViewById<View>(id)?.run {
            mCache[id] = this
            this
        }
    }
}
