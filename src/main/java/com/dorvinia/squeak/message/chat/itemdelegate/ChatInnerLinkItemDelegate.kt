package com.dorvinia.squeak.message.chat.itemdelegate

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.base.url.ShareUrls
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.common.base.views.widgets.span.TextSpanRenderer
import com.dorvinia.squeak.im.im5.bean.content.ext.ZYExternalLinkWebsite
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatGuildInnerLinkMessage
import com.dorvinia.squeak.message.chat.bean.ChatGuildInviteBean
import com.dorvinia.squeak.message.chat.bean.ChatSharePostBean
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.util.ChatTextMsgHelper
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.drakeet.multitype.MultiTypeAdapter

/**
 * The row of an in-site link message (ChatGuildInnerLinkMessage, made by ChatMessageFactory from a
 * ZYIMInSiteMessage): the text with its links, and under it a card for each link: server invites
 * (pre host), shared posts (static url) and the external website cards the message's extra carries.
 * Taps and long presses go through ChatInnerLinkItemDelegateLambda2..7.
 */
class ChatInnerLinkItemDelegate(private var chatBaseItemListener: IChatBaseItemListener?) :
    ChatBaseItemDelegate<ChatGuildInnerLinkMessage>(chatBaseItemListener) {

    fun getChatBaseItemListener(): IChatBaseItemListener? = chatBaseItemListener

    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_text_receiver_itemdelegate
    }

    override fun getLongPressLayout(bodyView: View): AnchorViewWrapper? {
        return AnchorViewWrapper(bodyView, bodyView.findViewById<TextView>(R.id.tv_chat_text))
    }

    override fun onDataBindView(holder: SimpleItemDelegate<ChatGuildInnerLinkMessage>.ItemViewHolder, item: ChatGuildInnerLinkMessage) {
        val messageText = item.getZYIM5Message()?.text ?: ""
        val (innerLinkList, _) = ChatTextMsgHelper.getInnerUrlListFromString(messageText)
        val textList = ChatTextMsgHelper.formatChatText(content = messageText, onUrlSpanClick =
            ChatInnerLinkItemDelegateLambda2(innerLinkList, this, holder, item))
        TextSpanRenderer.setColorTexts(holder.itemView.findViewById(R.id.tv_chat_text), textList)

        val body = holder.itemView.findViewById<TextView>(R.id.tv_chat_text).parent as LinearLayout
        val recyclerView = holder.holderMap.getOrPut(R.id.tv_chat_text) {
            RecyclerView(body.context).also {
                it.layoutManager = LinearLayoutManager(body.context)
                body.addView(it, 1, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        } as RecyclerView
        val resultInnerList = ArrayList(innerLinkList)
        val adapter = MultiTypeAdapter()
        adapter.register(ChatGuildInviteBean::class.java, ChatInnerInviteLinkCardItemDelegate(item.direction,
            ChatInnerLinkItemDelegateLambda3(recyclerView, resultInnerList, this, holder, item),
            ChatInnerLinkItemDelegateLambda4(recyclerView, resultInnerList, this, holder, item)))
        adapter.register(ZYExternalLinkWebsite::class.java, ExternalLinkWebsiteDelegate(
            ChatInnerLinkItemDelegateLambda5(recyclerView, resultInnerList, this, holder, item),
            ChatInnerLinkItemDelegateLambda6(recyclerView, resultInnerList, this, holder, item)))
        adapter.register(ChatSharePostBean::class.java, ChatInnerPostLinkCardItemDelegate(
            ChatInnerLinkItemDelegateLambda7(recyclerView, resultInnerList, this, holder, item),
            ChatInnerLinkItemDelegateLambda6(recyclerView, resultInnerList, this, holder, item)))
        val cards = ArrayList<Any>()
        for (url in resultInnerList) {
            if (url.contains(ShareUrls.getPreHost())) {
                cards.add(ChatGuildInviteBean(true, url, null))
            } else if (url.contains(ShareUrls.getStaticUrl())) {
                cards.add(ChatSharePostBean(true, url, null))
            }
        }
        cards.addAll(item.getExternalLinkCardList())
        adapter.items = cards
        recyclerView.adapter = adapter
        recyclerView.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
    }

}
