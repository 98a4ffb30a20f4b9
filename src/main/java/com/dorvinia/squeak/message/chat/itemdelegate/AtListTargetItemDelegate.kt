/*
 * Renders one row of a mention-target picker, binding a MentionObject either as a single member
 * (avatar, dimmed name, optional remark) or as a group entry (formatted name in the item's own
 * color, no avatar). Both kinds use one layout. Because rows are reused, each branch sets the
 * photo and remark visibility and the name width itself. Clicks pass the bound item to the
 * optional callback given at construction.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions as ImageLoadOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import fm.zhiya.guild.protocol.bean.MentionObject

/**
 * The callback may be null; clicks are then ignored because it is invoked with a safe call.
 */
class AtListTargetItemDelegate(private var onItemClick: ((MentionObject) -> Unit)? = null) :
    SimpleItemDelegate<MentionObject>() {
    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        val simpleLayoutWrapper = SimpleLayoutWrapper()
        simpleLayoutWrapper.addLayoutRes(R.layout.message_text_channel_at_list_user_item)
        return simpleLayoutWrapper
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MentionObject) {
        // type 0 is a single member; any other type (or none) is shown as a group target
        if (item.type == 0) {
            holder.itemView.findViewById<ImageView>(R.id.iv_photo).visible()
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.displayName
            // The listener is set again on every bind, so a reused row reports its current item
            // rather than an earlier one.
            holder.itemView.onClick { onItemClick?.invoke(item) }
            LZImageLoader.getInstance()
                .displayImage(item.portraitUrl,
                    holder.itemView.findViewById(R.id.iv_photo),
                    ImageLoadOptions.circleAvatarOptions(holder.itemView.context, false))
            holder.itemView.findViewById<TextView>(R.id.tv_name).setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.color_99ffffff
                )
            )
            // The remark text is cleared as well as hidden, so a reused row keeps no stale remark
            // from an earlier member.
            if (item.remarks.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.tv_remark).text = ""
                holder.itemView.findViewById<LinearLayout>(R.id.layout_remark).gone()
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_remark).text = item.remarks
                holder.itemView.findViewById<LinearLayout>(R.id.layout_remark).visible()
            }
            // Member names are capped at 9 ems, while group rows set 99; each branch sets its own
            // value because the row may last have shown the other kind.
            holder.itemView.findViewById<TextView>(R.id.tv_name).maxEms = 9
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_name).maxEms = 99
            holder.itemView.findViewById<LinearLayout>(R.id.layout_remark).gone()
            holder.itemView.findViewById<ImageView>(R.id.iv_photo).gone()
            // displayName fills the format argument of the group string resource.
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = ResUtil.getString(
                R.string.message_text_channel_at_list_group_item,
                (item.displayName)
            )
            holder.itemView.onClick { onItemClick?.invoke(item) }
            // Color.parseColor accepts values such as "#FF8800" and throws on a missing or
            // malformed color; the exception is swallowed, so the name keeps the color it already
            // had.
            try {
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    .setTextColor(Color.parseColor(item.color ?: ""))
            } catch (e: Exception) {
            }

        }
    }
}
