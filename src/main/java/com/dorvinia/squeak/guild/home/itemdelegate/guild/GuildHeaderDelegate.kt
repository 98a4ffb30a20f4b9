package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import fm.zhiya.guild.protocol.bean.GuildTipsInfo

/**
 * The head row of a guild's channel list: the guild's name, join (when not joined) or invite, the more button,
 * and the guild's tip (tipsInfo) with its close button.
 */
class GuildHeaderDelegate(private val listener: OnHeaderEventListener) : SimpleItemDelegate<GuildItem>() {

    /** The tip shown under the guild's name; null or an empty content shows none. */
    var tipsInfo: GuildTipsInfo? = null

    interface OnHeaderEventListener {
        fun onJoinGuild()
        fun onInviteFriend(view: View)
        fun onOpenMoreDialog()
        fun onCloseTips(tipsId: String, tipsType: Int)
    }

    override fun onCreateViewHolderLayout(context: Context): SimpleLayoutWrapper {
        val wrapper = SimpleLayoutWrapper()
        wrapper.addLayoutRes(R.layout.guild_guild_header_item)
        return wrapper
    }

    override fun onBindViewHolder(holder: SimpleItemDelegate<GuildItem>.ItemViewHolder, item: GuildItem) {
        val contentView = holder.itemView
        contentView.findViewById<TextView>(R.id.tv_guild_name)?.text = item.name
        val joinView = contentView.findViewById<View>(R.id.tv_join_guild)
        val inviteView = contentView.findViewById<View>(R.id.tv_invite_friend)
        if (item.join) {
            joinView?.gone()
            inviteView?.visible()
        } else {
            joinView?.visible()
            inviteView?.gone()
        }
        joinView?.onClick { listener.onJoinGuild() }
        inviteView?.onClick { listener.onInviteFriend(it) }
        contentView.findViewById<View>(R.id.iv_guild_more)?.onClick { listener.onOpenMoreDialog() }

        val tipsLayout = contentView.findViewById<View>(R.id.ll_guild_tips) ?: return
        val tips = tipsInfo
        if (tips == null || tips.tipsContent.isEmpty()) {
            tipsLayout.gone()
            return
        }
        tipsLayout.visible()
        contentView.findViewById<TextView>(R.id.tv_guild_tips)?.text = tips.tipsContent
        contentView.findViewById<View>(R.id.iv_guild_tips_close)?.onClick {
            tipsInfo = null
            tipsLayout.gone()
            listener.onCloseTips(tips.tipsId, tips.tipsType)
        }
    }
}
