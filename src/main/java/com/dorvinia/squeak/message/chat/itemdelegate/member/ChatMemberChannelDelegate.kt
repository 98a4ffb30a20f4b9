/*
 * Renders one channel member row in a multitype RecyclerView list. onCreateViewHolder inflates the
 * row layout. onBindViewHolder then fills that row from a ChatMemberChannelItem: the tinted
 * nickname, the online status icon, a rebuilt strip of identity icons and a circular avatar.
 * Because holders are recycled, each bind resets all of this state, including the click handler,
 * which forwards the item to the optional constructor callback.
 */
package com.dorvinia.squeak.message.chat.itemdelegate.member

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.google.android.flexbox.FlexboxLayout
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.dpToPx
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.member.ChatMemberChannelItem
import kotlinx.android.synthetic.main.message_text_channel_member_channel_item.view.*

class ChatMemberChannelDelegate(
    val channelMemberClickListener: ((ChatMemberChannelItem) -> Unit)? = null
) : ItemViewDelegate<ChatMemberChannelItem, ChatMemberChannelDelegate.ViewHolder>() {
    // Holds no fields; views are reached through synthetic properties on itemView.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, item: ChatMemberChannelItem) {
        holder.itemView.run {
            tvName.apply {
                text = item.displayNickname

                // A non-empty color string is parsed with Color.parseColor, for example "#FF8800";
                // an empty string falls back to the resource color.
                if (item.color.isNotEmpty()) {
                    setTextColor(Color.parseColor(item.color))
                } else {
                    setTextColor(getResColor(R.color.color_ffffff_90))
                }
            }

            // The second argument is true only when this row's userId matches the logged-in user.
            val iconResId = ServiceLocator.UserServiceHolder.friendListService.getStatusIcon(
                item.onlineStatus,
                item.userId.toLong() == SystemUtils.getCurrentUid()
            )
            // A returned -1 means no icon; resource 0 clears any image left over from a previous
            // bind.
            ivOnlineStatus.setImageResource(if (iconResId == -1) 0 else iconResId)

            // GradientDrawable has no color set here, so this is a 3dp-tall drawable used only for
            // its size.
            val divider = GradientDrawable().apply {
                setSize(-1, dpToPx(3.0f).toInt())
            }
            flUserInfo.dividerDrawableHorizontal = divider

            // 移除第一个子 View 之后的所有 View
            if (flUserInfo.childCount > 1) {
                // The first child comes from the layout and is kept. Icons added by an earlier
                // bind of this recycled holder are dropped; without this they would pile up.
                flUserInfo.removeViews(1, flUserInfo.childCount - 1)
            }

            item.identityIcons?.forEach {
                val iconView = ImageView(context).apply {
                    // A logoWidth of 0 means the icon takes the image's own width.
                    val width = if (it.logoWidth != 0) {
                        dpToPx(it.logoWidth * 1.0f).toInt()
                    } else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    // 图标高度最大 16dp，未指定时取 16dp
                    val height = if (it.logoHeight != 0) {
                        // For example, logoHeight 20 gives 16dp and logoHeight 12 gives 12dp.
                        dpToPx(it.logoHeight.coerceAtMost(16) * 1.0f).toInt()
                    } else {
                        dpToPx(16.0f).toInt()
                    }
                    // The 6dp end margin spaces each icon from the next.
                    layoutParams = FlexboxLayout.LayoutParams(width, height).apply {
                        setMargins(
                            0,
                            0,
                            dpToPx(6.0f).toInt(),
                            0
                        )
                    }

                    LZImageLoader.getInstance()
                        .displayImage(
                            it.logo,
                            this
                        )
                }

                // Icons are appended after the kept first child, in list order.
                flUserInfo.addView(iconView)
            }

            LZImageLoader.getInstance().displayImage(
                item.portraitUrl,
                ivAvatar,
                GlideOptions.circleAvatarOptions(
                    borderColor = getResColor(R.color.color_ffffff_10),
                    borderWidth = dpToPx(1.0f)
                )
            )

            // Re-registered on every bind so the click reports this bind's item; a null listener
            // makes the click do nothing.
            onClick {
                channelMemberClickListener?.invoke(item)
            }
        }
    }

    // attachToRoot is false because RecyclerView attaches the row itself.
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.message_text_channel_member_channel_item,
                parent,
                false
            )
        )
    }
}
