/*
 * Binds a SimpleUser to one row of a multitype list: a circular avatar with a thin border, loaded
 * through LZImageLoader, the user's name, and a tap that hands the user back to the optional
 * listener given to the constructor.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.asColor
import com.dorvinia.squeak.common.base.utils.kt.extention.click
import com.dorvinia.squeak.common.base.utils.kt.extention.dp
import com.dorvinia.squeak.message.R
import fm.zhiya.user.protocol.bean.SimpleUser

class ChatReplyExpressionMemberItemDelegate(
    val onMemberClickListener: ((simpleUser: SimpleUser) -> Unit)? = null
) : ItemViewDelegate<SimpleUser, ChatReplyExpressionMemberItemDelegate.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Inflates against the parent so the row gets its layout params, but with attachToRoot false,
     * because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_chat_reply_expression_member_item, parent, false))


    override fun onBindViewHolder(holder: ViewHolder, item: SimpleUser) {
        with(holder.itemView) {
            LZImageLoader.getInstance()
                .displayImage(
                    item.portrait,
                    findViewById<ImageFilterView>(R.id.ivAvatar),
                    GlideOptions.circleAvatarOptions(
                        borderWidth = 1f.dp,
                        borderColor = R.color.color_ffffff_10.asColor
                    )
                )
            // A null name is shown as empty text, so a recycled row never keeps the previous
            // user's name.
            findViewById<TextView>(R.id.tvName).text = item.name ?: ""

            // The click handler is set again on every bind so that it captures the current item;
            // with no listener, a tap does nothing.
            click {
                onMemberClickListener?.invoke(item)
            }
        }
    }
}
