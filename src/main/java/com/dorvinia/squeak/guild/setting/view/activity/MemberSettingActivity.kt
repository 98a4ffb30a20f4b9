package com.dorvinia.squeak.guild.setting.view.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.guild.MemberSettingRoute
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.view.block.MemberSettingListBlock
import com.dorvinia.squeak.guild.setting.view.block.MemberSettingTopSearchBlock
import com.dorvinia.squeak.guild.setting.viewmodel.MemberSettingViewModel
import com.luojilab.router.facade.annotation.RouteNode

/**
 * 服务器成员设置页面: the server's members, filtered by member group and by name. Opened by
 * MemberSettingRoute with the server id, page type, server name and owner id.
 */
@RouteNode(path = "/MemberSettingActivity")
class MemberSettingActivity : BaseActivity(), MemberSettingTopSearchBlock.IProvider,
    MemberSettingTopSearchBlock.OnContentFilterListener {

    private var guildId = ""
    private var pageType = 0
    private var guildName = ""
    private var guildOwnerId = ""

    /** The filters of the last request: "-1" or null is every group, "" every name. */
    private var groupFilter: String? = null
    private var nameFilter = ""

    private val memberSettingViewModel by lazy {
        ViewModelProvider(this).get(MemberSettingViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_member_setting_activity)
        guildId = intent.getStringExtra(MemberSettingRoute.guildIdKey) ?: ""
        pageType = intent.getIntExtra(MemberSettingRoute.pageTypeKey, 0)
        guildName = intent.getStringExtra(MemberSettingRoute.guildNameKey) ?: ""
        guildOwnerId = intent.getStringExtra(MemberSettingRoute.guildOwnerIdKey) ?: ""
        findViewById<TitleBar>(R.id.tb_head).apply {
            setTitle(guildName)
            setOnTitleBarListener(FinishTitleBarListener(this@MemberSettingActivity))
        }
        MemberSettingTopSearchBlock(this, this, window.decorView)
        MemberSettingListBlock(this, window.decorView, MemberSettingListBlock.GuildInfo(guildId, guildOwnerId))
        memberSettingViewModel.loadingLiveData().observe(this, Observer { loading ->
            if (loading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        })
        // a member removed or put on the blacklist leaves the list: ask for it again
        memberSettingViewModel.removeGuildResult.observe(this, Observer { requestMembers(false) })
        memberSettingViewModel.addBlackResult.observe(this, Observer { requestMembers(false) })
        requestMembers(true)
    }

    private fun requestMembers(isShowLoading: Boolean) {
        memberSettingViewModel.getGuildMemberListV2(guildId, groupFilter, nameFilter, isShowLoading = isShowLoading)
    }

    override fun getGuildId(): String = guildId

    override fun getSearchTextChangeListener(): MemberSettingTopSearchBlock.OnContentFilterListener = this

    override fun onGroupFilter(groupId: String) {
        groupFilter = groupId
        requestMembers(true)
    }

    override fun onNameFilter(content: String) {
        nameFilter = content
        requestMembers(false)
    }
}
