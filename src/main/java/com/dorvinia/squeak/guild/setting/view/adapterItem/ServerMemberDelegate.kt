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
import fm.zhiya.guild.protocol.bean.MemberGroupObject
import fm.zhiya.guild.protocol.bean.MemberObject

/**
 * A row of the server's member list: the member's avatar and name (the guild nickname when the member
 * has one); a click on the avatar opens the member's card, a click on the row opens the member's
 * settings (groups, blacklist, remove).
 */
class ServerMemberDelegate(
    private val listener: OnServerMemberOnClickListener
) : ItemViewDelegate<MemberObject, ServerMemberDelegate.ItemViewHolder>() {

    interface OnServerMemberOnClickListener {
        fun openFriendProfileDialog(userId: String, userName: String?)
        fun openMemberSettingPop(userId: String, groupList: List<MemberGroupObject>?, position: Int)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MemberObject) {
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.guild_member_select_item_view, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(private val holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {
        fun setData(item: MemberObject, position: Int) {
            val name = if (item.isGuildNickname && item.guildNickname.isNotEmpty()) item.guildNickname else item.nickname
            holderItemView.findViewById<TextView>(R.id.tv_member_select_name).text = name
            holderItemView.findViewById<ImageView>(R.id.iv_member_select_check).visibility = View.GONE
            val avatar = holderItemView.findViewById<ImageView>(R.id.iv_member_select_avatar)
            LZImageLoader.getInstance().displayImage(item.portraitUrl, avatar, GlideOptions.circleAvatarOptions(null, true))
            avatar.setOnClickListener { listener.openFriendProfileDialog(item.userId, name) }
            holderItemView.setOnClickListener {
                listener.openMemberSettingPop(item.userId, item.memberGroupList, position)
            }
        }
    }
}
