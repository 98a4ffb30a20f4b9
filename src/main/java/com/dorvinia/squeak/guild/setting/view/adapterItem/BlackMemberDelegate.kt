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
import fm.zhiya.guild.protocol.bean.MemberObject

/**
 * A row of the guild's black list: the member's avatar and name (the guild nickname when the member has
 * one); a click on the avatar opens the member's card, a click on the revoke button asks to take the
 * member off the list.
 */
class BlackMemberDelegate(
    private val listener: OnBlackRevokeOnClickListener
) : ItemViewDelegate<MemberObject, BlackMemberDelegate.ItemViewHolder>() {

    interface OnBlackRevokeOnClickListener {
        fun onAvatar(userId: String, name: String?)
        fun onRevoke(userId: String)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MemberObject) {
        holder.setData(item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.guild_black_member_item_view, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(private val holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {
        fun setData(item: MemberObject) {
            val name = if (item.isGuildNickname && item.guildNickname.isNotEmpty()) item.guildNickname else item.nickname
            holderItemView.findViewById<TextView>(R.id.tv_black_member_name).text = name
            val avatar = holderItemView.findViewById<ImageView>(R.id.iv_black_member_avatar)
            LZImageLoader.getInstance().displayImage(item.portraitUrl, avatar, GlideOptions.circleAvatarOptions(null, true))
            avatar.setOnClickListener { listener.onAvatar(item.userId, name) }
            holderItemView.findViewById<TextView>(R.id.tv_black_member_revoke).setOnClickListener {
                listener.onRevoke(item.userId)
            }
        }
    }
}
