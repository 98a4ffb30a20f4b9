/*
 * Renders selectable channel-category rows in a MultiType list and reports taps to the owner as
 * item positions. onCreateViewHolder inflates the row, and onBindViewHolder hands the item and its
 * position to ItemViewHolder.setData. setData draws the row from the bean, hides the colour icon
 * and wires the click. Selection state is never changed here: the owner must update isCheck and
 * rebind to move the check mark.
 */
package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.views.ShapeIconFontTextView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.ChannelCategorySelectBean

/**
 * Leaving onItemClick null makes taps do nothing; it can be swapped later because the click lambda
 * reads it at click time.
 */
class ChannelCategorySelectDelegate(
        var onItemClick: ((Int) -> Unit)? = null
) : ItemViewDelegate<ChannelCategorySelectBean, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ChannelCategorySelectBean) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindViewHolder(holder as ItemViewHolder, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return createItemViewHolder(context, parent)
    }

    fun bindViewHolder(holder: ItemViewHolder, member: ChannelCategorySelectBean) {
        // getPosition comes from ItemViewDelegate and is read once, at bind time.
        holder.setData(member, getPosition(holder))
    }

    fun createItemViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_channel_category_select_item, parent, false))
    }

    /**
     * Declared inner so its click listener can reach the delegate's onItemClick.
     */
    inner class ItemViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        fun setData(member: ChannelCategorySelectBean, position: Int) {
            holderItemView.findViewById<ImageView>(R.id.check_state).setImageResource(if (member.isCheck) R.drawable.guild_ic_member_group_color_check else R.drawable.guild_ic_member_group_color_uncheck)
            holderItemView.findViewById<TextView>(R.id.channel_group_name).text = member.name
            // The colour icon is hidden on every bind, so this row type never shows it.
            holderItemView.findViewById<ShapeIconFontTextView>(R.id.iv_member_group_color).gone()
            holderItemView.setOnClickListener {
                // Passes the index captured at the last bind, not the holder's current adapter
                // position.
                onItemClick?.invoke(position)
            }
        }

    }
}
