package com.dorvinia.squeak.guild.setting.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.guild.GuildServerSettingPage
import com.dorvinia.squeak.common.base.guild.MemberSettingRoute
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import com.dorvinia.squeak.guild.home.manager.JoinedGuildManager
import com.dorvinia.squeak.guild.memberutil.GuildIdProvider
import com.dorvinia.squeak.guild.setting.view.dialog.ServerDeleteConfirmDialog
import com.dorvinia.squeak.guild.setting.viewmodel.GuildSettingViewModel
import com.luojilab.router.facade.annotation.RouteNode

/**
 * 服务器设置页面: entries to the channel, member, blacklist and invite settings of one server,
 * and deleting the server. Opened by GuildServerSettingPage with the server id.
 */
@RouteNode(path = "/ServerSettingActivity")
class ServerSettingActivity : BaseActivity() {

    private var serverId = ""

    private val guildSettingViewModel by lazy {
        ViewModelProvider(this).get(GuildSettingViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_server_setting_activity)
        serverId = intent.getStringExtra(GuildServerSettingPage.SERVER_ID_KEY) ?: ""
        GuildIdProvider.setGuildId(serverId)
        findViewById<TitleBar>(R.id.tb_head).setOnTitleBarListener(FinishTitleBarListener(this))
        initListener()
        guildSettingViewModel.destroyGuildData.observe(this, Observer {
            if (it) {
                finish()
            }
        })
        guildSettingViewModel.requestGuildSettingInfo(serverId)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_channel_manage).setOnClickListener {
            Navigator.openChannelManage(this, serverId, false)
        }
        findViewById<TextView>(R.id.tv_member_manage).setOnClickListener {
            val guild = joinedGuild()
            MemberSettingRoute(this, serverId, 0, guild?.name ?: "", guild?.ownerId ?: "").open()
        }
        findViewById<TextView>(R.id.tv_black_list).setOnClickListener {
            Navigator.openGuildBlackList(this, serverId)
        }
        findViewById<TextView>(R.id.tv_invite_friend).setOnClickListener {
            Navigator.openInviteFriend(this, serverId, 0)
        }
        findViewById<TextView>(R.id.tv_server_delete).setOnClickListener {
            ServerDeleteConfirmDialog(this, joinedGuild()?.name,
                Runnable { guildSettingViewModel.destroyGuild(serverId) }).show()
        }
    }

    private fun joinedGuild(): GuildItem? = JoinedGuildManager.joinedGuilds.value?.firstOrNull { it.id == serverId }
}
