/*
 * Binds a guild member, shown as a round avatar and a name, into one row of a multitype
 * RecyclerView list. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it
 * from a GuildSimpleUser and reports taps through an optional callback.
 */
package com.dorvinia.squeak.channel_forum.forum.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.click
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.utils.kt.extention.asColor
import fm.zhiya.guild.protocol.bean.GuildSimpleUser
import kotlinx.android.synthetic.main.forum_reply_expression_member_item.view.ivAvatar
import kotlinx.android.synthetic.main.forum_reply_expression_member_item.view.tvName

/**
 * The callback is optional; when it is null, tapping a row does nothing.
 */
class ForumReplyExpressionMemberItemDelegate(
    val onMemberClickListener: ((GuildSimpleUser) -> Unit)? = null
) : ItemViewDelegate<GuildSimpleUser, ForumReplyExpressionMemberItemDelegate.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: GuildSimpleUser) {
        with(holder.itemView) {
            // The portrait loads as a circle with a 1dp border, converted to pixels.
            LZImageLoader.getInstance().displayImage(
                item.portrait,
                ivAvatar,
                GlideOptions.circleAvatarOptions(
                    borderColor = R.color.color_ffffff_10.asColor,
                    borderWidth = 1f.dp2px()
                )
            )
            // A null name shows as empty text instead of "null".
            tvName.text = item.name.orEmpty()
            // The listener is set again on every bind, so a recycled row reports its current item,
            // not the one it showed before.
            this.click {
                onMemberClickListener?.invoke(item)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row to the parent itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.forum_reply_expression_member_item,
                parent,
                false
            )
        )


    /**
     * The row's views are reached through the synthetic properties on itemView, so the holder
     * keeps no fields.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
