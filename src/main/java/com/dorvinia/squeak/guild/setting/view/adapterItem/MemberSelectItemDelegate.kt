/*
 * Renders one selectable member row in a multitype RecyclerView list, showing a check icon from
 * isCheck, the member's name and a circular avatar. A click passes the bound position and bean to
 * the optional onItemClick callback. The row never changes isCheck itself, so the caller must
 * update the bean and rebind the row for the icon to change.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberSelectItemBean

class MemberSelectItemDelegate(
    var onItemClick: ((position: Int, selectBean: MemberSelectItemBean) -> Unit)? = null
) : ItemViewDelegate<MemberSelectItemBean, MemberSelectItemDelegate.ItemViewHolder>() {

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        item: MemberSelectItemBean
    ) {
        // The position is read once at bind time, so if items move without a rebind, a click
        // reports the old position.
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.guild_member_select_item_view, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Being inner, the holder reads the delegate's onItemClick when a click happens, so assigning
     * a new callback after binding still takes effect.
     */
    inner class ItemViewHolder(var holderItemView: View) :
        RecyclerView.ViewHolder(holderItemView) {
        fun setData(
            item: MemberSelectItemBean,
            position: Int
        ) {
            holderItemView.findViewById<ImageView>(R.id.iv_member_select_check).setImageResource(
                if (item.isCheck) R.drawable.guild_ic_member_select_user_check
                else R.drawable.guild_ic_member_select_user_uncheck
            )
            holderItemView.findViewById<TextView>(R.id.tv_member_select_name).text = item.name
            LZImageLoader.getInstance().displayImage(
                item.avatarUrl, holderItemView.findViewById<ImageView>(R.id.iv_member_select_avatar)
                , GlideOptions.circleAvatarOptions(null, true)
            )
            // The listener is replaced on every bind, so a recycled holder always reports the item
            // it currently shows.
            holderItemView.setOnClickListener {
                onItemClick?.invoke(position, item)
            }
        }
    }
}
