/*
 * Renders the body of a received chat text message inside a list item. On each bind it sets the
 * send-status error view and the progress bar from the message status. It then turns the text into
 * colored spans through ChatTextMsgHelper and TextSpanRenderer, and taps on mentions or links go
 * out through the item listener. A long press on the text is forwarded to the body view, so the
 * base delegate's long-press handling also covers the text.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.kt.extention.onViewClick
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.common.base.views.widgets.span.TextSpanRenderer
import com.dorvinia.squeak.im.conversation.waitstatus.ImMessageUtils
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatTextMessage
import com.dorvinia.squeak.message.chat.interfaces.IChatBaseItemListener
import com.dorvinia.squeak.message.chat.util.ChatTextMsgHelper
import com.dorvinia.squeak.message.chat.view.widgets.AnchorViewWrapper
import com.dorvinia.squeak.message.chat.view.widgets.ChatItemErrorView

class ChatTextItemDelegate(var chatBaseItemListener: IChatBaseItemListener?) : ChatBaseItemDelegate<ChatTextMessage>(chatBaseItemListener) {
    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_chat_text_receiver_itemdelegate
    }

    override fun getLongPressLayout(bodyView: View): AnchorViewWrapper? {
        val textView = bodyView.findViewById<TextView>(R.id.tv_chat_text)
        // Without forwarding, the text view would take the long press itself and the body view's
        // handler would never run.
        CobraListeners.setLongClickListener(textView) { bodyView.performLongClick() }
        return AnchorViewWrapper(bodyView, textView)
    }

    override fun onDataBindView(holder: SimpleItemDelegate<ChatTextMessage>.ItemViewHolder, item: ChatTextMessage) {
        holder.itemView.findViewById<ChatItemErrorView>(R.id.error_view)
                .updateStatus(item.msg?.status, false)
        // The adapter position is read when the tap happens, not at bind time, so the dialog
        // targets the item's current row.
        holder.itemView.findViewById<ChatItemErrorView>(R.id.error_view).onViewClick {
            showSendFailedDialog(item, holder.adapterPosition)
        }
        // Both branches set visibility because holders are recycled and may still show the
        // previous message's state.
        if (ImMessageUtils.isSending(item.msg)) {
            holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
        val messageText = item.getZYIM5Message()?.text

        // Clearing the text stops a recycled holder from showing an earlier message's text.
        if (messageText.isNullOrEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.tv_chat_text).text = ""
        } else {
            // The first callback gets a mention index i. An index past the end of atLists is
            // ignored: with two entries, i = 2 does nothing.
            val textList = ChatTextMsgHelper.formatChatText(content = messageText, { i ->
                item.contentExtra?.atListsExtra?.atLists?.let { atLists ->
                    if (atLists.size > i) {
                        // 0 mentions a user; 3 to 6 point at guild content
                        when (atLists[i].atType) {
                            0 -> {
                                chatBaseItemListener?.showUserInfoCard(atLists[i].atTargetId.toLong(), atLists[i].atTargetContent)
                            }
                            3, 4, 5, 6 -> {
                                // A null listener or guild id falls back to an empty guild id.
                                ServiceLocator.guildService.openGuildTarget(chatBaseItemListener?.getGuildId()
                                        ?: "",
                                        atLists[i].atTargetId)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }, { linkUrl ->
                chatBaseItemListener?.doLaunchWeb(linkUrl)
            })
            TextSpanRenderer.setColorTexts(holder.itemView.findViewById(R.id.tv_chat_text), textList)
        }
    }

}
