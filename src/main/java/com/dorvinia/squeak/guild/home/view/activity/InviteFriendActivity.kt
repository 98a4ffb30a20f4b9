package com.dorvinia.squeak.guild.home.view.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.guild.InviteFriendRoute
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildInviteFriend
import com.dorvinia.squeak.guild.home.itemdelegate.guild.GuildInviteFriendItemDelegate
import com.dorvinia.squeak.guild.home.view.block.InviteFriendSharePanelBlock
import com.dorvinia.squeak.guild.home.viewmodel.GuildInviteFriendsViewModel
import com.dorvinia.squeak.guild.setting.view.activity.FinishTitleBarListener
import com.luojilab.router.facade.annotation.RouteNode

/**
 * 邀请好友加入服务器: the invite share panel (InviteFriendSharePanelBlock) and my friends, each with an
 * invite button. Opened by InviteFriendRoute with the server id and the invite count.
 */
@RouteNode(path = "/InviteFriendActivity")
class InviteFriendActivity : BaseActivity() {

    private var guildId = ""
    private var maxInviteCount = 0
    private val containerData = arrayListOf<GuildInviteFriend>()
    private val mAdapter = MultiTypeAdapter()

    private val inviteFriendsViewModel by lazy {
        ViewModelProvider(this).get(GuildInviteFriendsViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_invite_friend_activity)
        guildId = intent.getStringExtra(InviteFriendRoute.guildIdKey) ?: ""
        maxInviteCount = intent.getIntExtra(InviteFriendRoute.maxInviteCountKey, 0)
        findViewById<TitleBar>(R.id.tb_head).setOnTitleBarListener(FinishTitleBarListener(this))
        InviteFriendSharePanelBlock(this, guildId, maxInviteCount)
        mAdapter.register(GuildInviteFriend::class.java, GuildInviteFriendItemDelegate { position, userId, _ ->
            inviteFriendsViewModel.requestLiveInviteUser(userId.toString(), guildId, null, "") { success ->
                if (success && position in containerData.indices) {
                    containerData[position].isInvited = true
                    mAdapter.notifyItemChanged(position)
                }
            }
        })
        mAdapter.items = containerData
        findViewById<RecyclerView>(R.id.ry_friend).apply {
            layoutManager = LinearLayoutManager(this@InviteFriendActivity, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }
        inviteFriendsViewModel.inviteFriendList.observe(this, Observer {
            containerData.clear()
            containerData.addAll(it)
            mAdapter.notifyDataSetChanged()
        })
        inviteFriendsViewModel.getGuildInviteLinkInfo(guildId, null, maxInviteCount)
        inviteFriendsViewModel.requestMyFriendList(guildId)
    }
}
