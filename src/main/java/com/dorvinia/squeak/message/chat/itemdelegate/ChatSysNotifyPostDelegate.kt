/*
 * Binds the body of a chat row for a post-related system notification and wires its click routes.
 * The base delegate inflates the layout named by getChatItemBodyLayoutRes. onDataBindView then
 * fills the sender header, the message text, a quoted snippet, a cover image and a description
 * from the notify content. The click handlers are set at bind time and capture that notify
 * content. They later open the post detail page, the comment reply page, or the content's own
 * action.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.PageRouter
import com.dorvinia.squeak.common.base.utils.TimeUtils
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions as ImageLoaderOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.openAction
import com.dorvinia.squeak.common.base.utils.kt.extention.setOnClickAction
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.im.im5.bean.SysNotifyMessageInfo
import com.dorvinia.squeak.im.im5.bean.getNotifyContent
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatSysNotifyMessage
import kotlinx.android.synthetic.main.message_msg_post_notify_item.view.*

class ChatSysNotifyPostDelegate : ChatSysNotifyBaseDelegate<ChatSysNotifyMessage>() {

    // Supplies only the body layout, which holds the header, the quote group and the post card
    // that onDataBindView fills in.
    override fun getChatItemBodyLayoutRes(): Int {
        return R.layout.message_msg_post_notify_item
    }

    override fun onDataBindView(
        holder: SimpleItemDelegate<ChatSysNotifyMessage>.ItemViewHolder,
        item: ChatSysNotifyMessage
    ) {
        // Binding happens only when msg is present and msgType equals 11109. In every other case
        // this method sets no view, so the row keeps whatever it showed before.
        item.msg?.let {
            if (it.msgType == 11109) {
                // If the message or its parsed notify content is null, nothing below runs.
                item.getZYIM5Message()?.let { zyim5Message ->
                    zyim5Message.getNotifyContent()?.let { notifyContent ->
                        with(holder.itemView) {
                            cl_chat_item_user_info.run {
                                setItemInfoUser(
                                    notifyContent.postNotify?.targetImage,
                                    notifyContent.postNotify?.targetName
                                )
                                // The timestamp comes from item.msg rather than the notify
                                // content.
                                setItemInfoTime(TimeUtils.formatMessageTime(item.msg?.createTime))
                                setOnAvatarClickListener {
                                    // The info card opens only when the target id is non-null and
                                    // the name is non-empty. The !! below is needed because Kotlin
                                    // can't smart-cast another object's properties after the null
                                    // check.
                                    notifyContent.postNotify?.let { postNotify ->
                                        if (postNotify.targetId != null &&
                                            !postNotify.targetName.isNullOrEmpty()
                                        ) {
                                            showUserInfoCard(
                                                holder.itemView.context as FragmentActivity, postNotify.targetId!!.toLong(),
                                                postNotify.targetName!!
                                            )
                                        }
                                    }
                                }
                            }

                            target_msg_tv.text = notifyContent.postNotify?.targetMsg
                            msg_quote_text.text = notifyContent.postNotify?.originalContent?.text
                            // Only types 1, 2 and 5 show the quote group. For example, type 3
                            // hides it but still shows the post card.
                            msg_quote_group.visibility =
                                when (notifyContent.type) {
                                    1, 2, 5 -> View.VISIBLE
                                    else -> View.GONE
                                }
                            // A null image URL falls back to the default layer drawable. Otherwise
                            // the URL loads with 2f rounded corners, and the same drawable is
                            // passed to the options.
                            if (notifyContent.postNotify?.originalContent?.imageUrl != null) {
                                LZImageLoader.getInstance().displayImage(
                                    notifyContent.postNotify?.originalContent?.imageUrl,
                                    cover_iv,
                                    ImageLoaderOptions.roundCornerOptions(2f, R.drawable.message_msg_post_default_layer)
                                )
                            } else {
                                // This is set explicitly so that a reused holder doesn't keep an
                                // earlier row's cover.
                                cover_iv.setImageResource(R.drawable.message_msg_post_default_layer)
                            }
                            desc_tv.text = notifyContent.postNotify?.originalContent?.description

                            // Tapping the message text bypasses the type switch and runs the
                            // action from the original content, through ActionClickListener.
                            CobraListeners.setClickListener(
                                target_msg_tv,
                                ActionClickListener(notifyContent)
                            )

                            msg_quote_text.setOnClickAction {
                                notifyContent.postNotify?.originalContent?.let { originalContent ->
                                    // types 1 and 5 open the post, type 2 opens the comment replies
                                    when (notifyContent.type) {
                                        1, 5 -> {
                                            // Missing ids become empty strings, so the router
                                            // always receives non-null values. The final false is
                                            // passed unchanged for every type.
                                            val guildId = originalContent.guildId ?: ""
                                            val channelId = originalContent.channelId ?: ""
                                            val postId = originalContent.postId ?: ""
                                            val commentId = originalContent.commentId ?: ""
                                            PageRouter.openPostDetailPage(guildId, channelId, postId, commentId, false)
                                        }
                                        2 -> {
                                            // Unlike the post branch, this passes the ids as they
                                            // are, including any nulls, and adds replyId.
                                            Navigator.openCommentReplyPage(
                                                it.context,
                                                originalContent.guildId,
                                                originalContent.channelId,
                                                originalContent.postId,
                                                originalContent.commentId,
                                                originalContent.replyId
                                            )
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                            // Tapping the card always opens the post itself, whatever the notify
                            // type. It passes an empty comment id, so no comment is targeted.
                            post_card_rl.setOnClickAction {
                                notifyContent.postNotify?.originalContent?.let { originalContent ->
                                    val guildId = originalContent.guildId ?: ""
                                    val channelId = originalContent.channelId
                                        ?: ""
                                    val postId = originalContent.postId ?: ""
                                    PageRouter.openPostDetailPage(guildId, channelId, postId, "", false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Holds the notify info so the click can read it later. The click does nothing if the post
    // notify, the original content or its action is null.
    private class ActionClickListener(private val info: SysNotifyMessageInfo) :
        View.OnClickListener {
        override fun onClick(view: View) {
            info.postNotify?.originalContent?.action?.openAction(view.context)
        }
    }

}
