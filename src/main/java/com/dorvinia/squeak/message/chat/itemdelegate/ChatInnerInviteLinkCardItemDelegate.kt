/*
 * Renders an in-app guild invite card in the chat list in one of three states. While the invite is
 * loading it shows grey placeholder bars. Once loaded it shows either a valid invite (server name,
 * icon, channel or member counts, join button) or an invalid-invite notice, and it hides the card
 * when the result type is 0. onBindViewHolder changes layout params and backgrounds for the
 * placeholder and invalid states, and onViewRecycled puts them back to the layout's values so a
 * reused view starts clean. Card clicks and join clicks pass item.url to onJoinClickListener, and
 * long presses pass it to onLongPressListener only after loading has finished.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.base.base.utils.TypefaceCache
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.dp
import com.dorvinia.squeak.common.base.utils.kt.extention.getColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.utils.kt.extention.loadIcon
import com.dorvinia.squeak.common.base.utils.kt.extention.setClickSafe
import com.dorvinia.squeak.common.base.utils.kt.extention.setColorFilterRes
import com.dorvinia.squeak.common.base.utils.kt.extention.setVisible
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage
import com.dorvinia.squeak.message.chat.bean.ChatGuildInviteBean
import kotlinx.android.synthetic.main.message_chat_inner_card_item.view.*

/**
 * 站内邀请卡片 展示代理类
 */
class ChatInnerInviteLinkCardItemDelegate(private val direction: ChatBaseMessage.MessageDirection, private val onJoinClickListener: ((url: String) -> Unit)? = null,private val onLongPressListener: ((url: String) -> Unit)? = null) : SimpleItemDelegate<ChatGuildInviteBean>() {

    // The layout is inflated once from a single resource, and every per-state change happens at
    // bind time.
    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.message_chat_inner_card_item)
        }
    }

    // item.isLoading picks between the placeholder branch and the content branch. Views are
    // reused, so each branch sets every text, visibility and background it relies on.
    override fun onBindViewHolder(holder: ItemViewHolder, item: ChatGuildInviteBean) {
        holder.apply {
            itemView.apply {
                // These visibility toggles depend only on loading. Later in the content branch,
                // tvInvalid and groupCount are set again by invite validity.
                tvInvalid.visibility = (!item.isLoading).toVisibility()
                groupCount.visibility = (!item.isLoading).toVisibility()
                tvOnlineLoading.visibility = item.isLoading.toVisibility()
                if (!item.isLoading) {
                    // 加载完成 展示内容
                    // 设置背景色
                    ivCover.setImageResource(R.drawable.message_chat_inner_link_server_bg)
                    // When the result is null, only the toggles above apply and the rest of the
                    // view keeps whatever a previous bind left on it.
                    item.chatInnerResultBean?.let {
                        // Here this is the itemView, so type 0 collapses the whole row. Any
                        // non-zero type makes it visible again, which matters for a view hidden by
                        // an earlier bind.
                        if (it.type != 0) {
                            // 展示Root布局
                            this.visibility = View.VISIBLE
                            it.guildInnerLinkBean?.let {
                                // Direction picks the template. The second format argument is an
                                // empty string for a valid invite and the suffix string for an
                                // invalid one, so one template covers both cases.
                                val title = context.getString(if(direction == ChatBaseMessage.MessageDirection.DIRECTION_SEND) R.string.message_chat_send_invite_join_server else R.string.message_chat_receive_invite_join_server, if (it.valid) {""} else {context.getString(R.string.message_chat_invite_join_server_suffix)})
                                tvInviteTip.text = title
                                if (it.valid) {
                                    // 有效码
                                    tvServerName.text = it.guildName
                                    // This replaces the default cover drawable set above with the
                                    // rounded shape used for valid invites.
                                    ivCover.setImageResource(R.drawable.common_0dffffff_radius_4_shape)
                                    // The guild name, or an empty string when it is null, is
                                    // passed along with the logo URL.
                                    ivServerIcon.loadIcon(it.guildLogoUrl, item.chatInnerResultBean?.guildInnerLinkBean?.guildName ?: "", iconTextColor = getColor(R.color.color_ffffff_80))
                                    // 展示频道 ICON
                                    channel_name.typeface = TypefaceCache.loadTypeface("iconfont/zhiya_text.ttf")
                                    // Channel types 1 to 4 each map to their own glyph from the
                                    // typeface loaded above. Any other value, for example 0 or 7,
                                    // falls back to the type-1 glyph.
                                    val channelType = when (it.channelType) {
                                        1 -> {
                                            "\uE901"
                                        }
                                        2 -> {
                                            "\uE900"
                                        }
                                        3 -> {
                                            "\uE902"
                                        }
                                        4 -> {
                                            "\uE903"
                                        }
                                        else -> {
                                            "\uE901"
                                        }
                                    }
                                    // The text is the glyph, a space, then the channel name, with
                                    // an empty string used when the name is null.
                                    channel_name.text = "$channelType ${it.channelName?:""}"
                                    tvOnlineCount.text = context.getString(R.string.message_chat_online_count, it.onlineCount.toString())
                                    tvTotalCount.text = context.getString(R.string.message_chat_total_member_count, it.totalCount.toString())
                                    // 是否已加入
                                    tvJoin.apply {
                                        // A joined invite gets the "joined" text and a dimmer 30%
                                        // color instead of 60%, and isJoined is passed to
                                        // setPressUnClickableEffect.
                                        text = context.getString(if(it.isJoined) R.string.message_chat_has_joined_server else R.string.message_chat_join_server)
                                        setTextColor(getColor(if(it.isJoined) R.color.color_ffffff_30 else R.color.color_ffffff_60))
                                        inActiveShapeColor = getColor(R.color.color_ffffff_10)
                                        setPressUnClickableEffect(it.isJoined, true)
                                    }
                                } else {
                                    // 无效码
                                    tvServerName.text = context.getString(R.string.message_chat_invite_invalid_tip)
                                    (ivServerIcon.layoutParams as ConstraintLayout.LayoutParams).topMargin = dp(8f).toInt()
                                    ivServerIcon.loadIcon(text = getStringRes(R.string.ttf_link_symbol), backgroundColor = getColor(R.color.color_ffffff_10), iconTextColor = getColor(R.color.color_ffffff_40), borderColor = getColor(R.color.color_ffffff_10), iconTextSize = 24f)
                                }

                                // The listener is set for both valid and invalid invites and
                                // receives the same item.url as a card click.
                                tvJoin.setClickSafe {
                                    onJoinClickListener?.invoke(item.url)
                                }
                                // For a valid invite, a channelId of "0" shows the member-count
                                // group, and any other id shows the channel line instead. An
                                // invalid invite hides both.
                                if (it.valid) {
                                    if ("0" == it.channelId) {
                                        channel_name.setVisible(false)
                                        groupCount.setVisible(true)
                                    } else {
                                        channel_name.setVisible(true)
                                        groupCount.setVisible(false)
                                    }
                                } else {
                                    channel_name.setVisible(false)
                                    groupCount.setVisible(false)
                                }
                                // Exactly one of the invalid label and the join button is visible,
                                // chosen by valid.
                                tvInvalid.visibility = (!it.valid).toVisibility()
                                tvJoin.visibility = it.valid.toVisibility()
                            }
                        } else {
                            // 不显示
                            this.visibility = View.GONE
                        }
                    }
                } else {
                    // 加载中 展示占位
                    // 设置背景色
                    ivCover.setImageResource(R.drawable.common_0dffffff_radius_4_shape)
                    // The placeholder tints the icon, and onViewRecycled clears that color filter.
                    ivServerIcon.setColorFilterRes(R.color.color_ffffff_5)
                    // An empty text with a fixed 100dp width and a rounded background draws a grey
                    // bar. Recycling resets it to WRAP_CONTENT with no background.
                    tvInviteTip.text = ""
                    tvInviteTip.layoutParams.width = dp(100f).toInt()
                    tvInviteTip.setBackgroundResource(R.drawable.common_0dffffff_radius_2_shape)
                    tvServerName.text = ""
                    // The 120dp width only holds if the end constraint is removed, since otherwise
                    // the view would stretch to the parent's end. onViewRecycled restores
                    // MATCH_CONSTRAINT and PARENT_ID.
                    with(tvServerName.layoutParams as ConstraintLayout.LayoutParams) {
                        width = dp(120f).toInt()
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                    tvServerName.setBackgroundResource(R.drawable.common_0dffffff_radius_2_shape)
                    tvJoin.apply {
                        text = ""
                        inActiveShapeColor = getColor(R.color.color_ffffff_5)
                        // The placeholder join button passes true, false to
                        // setPressUnClickableEffect.
                        setPressUnClickableEffect(true, false)
                    }
                }
            }
            // A card click forwards the url even while the item is still loading. Only the
            // long-press handler below checks isLoading.
            this.itemView.setClickSafe {
                onJoinClickListener?.invoke(item.url)
            }
            this.itemView.setOnLongClickListener {
                if (!item.isLoading) {
                    onLongPressListener?.invoke(item.url)
                }
                // It always returns true, so the long press is consumed even when loading blocks
                // the callback.
                true
            }
        }
    }

    // This undoes the per-state changes from onBindViewHolder: the icon margin, image and tint,
    // the tip bar's width and background, and the server-name width, end constraint and
    // background.
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.itemView.apply {
            with(ivServerIcon.layoutParams as ConstraintLayout.LayoutParams) {
                topMargin = dp(16f).toInt()
            }
            // Resource id 0 clears the icon drawable, so a previous logo or placeholder does not
            // show on the next bind.
            ivServerIcon.setImageResource(0)
            ivServerIcon.clearColorFilter()
            tvInviteTip.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            tvInviteTip.setBackgroundResource(0)
            with(tvServerName.layoutParams as ConstraintLayout.LayoutParams) {
                width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            tvServerName.setBackgroundResource(0)
        }
    }

}
