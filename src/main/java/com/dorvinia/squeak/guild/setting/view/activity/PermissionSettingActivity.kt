package com.dorvinia.squeak.guild.setting.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.guild.GuildPermissionSettingPage
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.permission.GuildPermissionLabels
import com.dorvinia.squeak.guild.setting.interfaces.PermissionItemSelectChangeListener
import com.dorvinia.squeak.guild.setting.view.widgets.PermissionSettingListLayout
import com.dorvinia.squeak.guild.setting.viewmodel.PermissionSettingViewModel
import com.luojilab.router.facade.annotation.RouteNode

/**
 * 权限设置页面: the permissions of one member group on a server (SHOW_SERVER) or on a channel of
 * the kind that the show type names; the right title button saves them. Opened by
 * GuildPermissionSettingPage; the result is OK once the server took the change.
 */
@RouteNode(path = "/PermissionSettingActivity")
class PermissionSettingActivity : BaseActivity(), PermissionItemSelectChangeListener {

    private var subjectId: String? = null
    private var memberGroupId: String? = null
    private var subjectType: String? = null
    private var showType: String? = null

    private val permissionSettingViewModel by lazy {
        ViewModelProvider(this).get(PermissionSettingViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_permission_setting_activity)
        subjectId = intent.getStringExtra(GuildPermissionSettingPage.SUBJECT_ID_KEY)
        memberGroupId = intent.getStringExtra(GuildPermissionSettingPage.MEMBER_GROUP_ID_KEY)
        subjectType = intent.getStringExtra(GuildPermissionSettingPage.SUBJECT_TYPE_KEY)
        showType = intent.getStringExtra(GuildPermissionSettingPage.SHOW_TYPE_KEY)
        findViewById<TitleBar>(R.id.tb_head).setOnTitleBarListener(PermissionTitleListener(this))
        permissionSettingViewModel.mPermissionLocalLiveData.observe(this, Observer {
            findViewById<PermissionSettingListLayout>(R.id.permission_list).init(it, this, false)
        })
        permissionSettingViewModel.mPermissionSetLiveData.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
        permissionSettingViewModel.searchPermissionInfo(subjectId, memberGroupId, subjectType, permissionConfig())
    }

    /** The label table of the page's show type; a server page unless a channel kind is named. */
    private fun permissionConfig(): Array<Array<Any>> = when (showType) {
        GuildPermissionSettingPage.SHOW_TEXT_KEY -> GuildPermissionLabels.textChannelPermissions
        GuildPermissionSettingPage.SHOW_VOICE_KEY -> GuildPermissionLabels.voiceChannelPermissions
        GuildPermissionSettingPage.SHOW_FORUM_KEY -> GuildPermissionLabels.postChannelPermissions
        GuildPermissionSettingPage.SHOW_DIY_LINK_KEY -> GuildPermissionLabels.diyLinkChannelPermissions
        else -> GuildPermissionLabels.serverPermissions
    }

    override fun onItemSelectChange(permission: String?, status: Int) {
        permissionSettingViewModel.itemSelectChange(permission, status)
    }

    private fun savePermissions() {
        permissionSettingViewModel.setPermissionInfo(subjectId, memberGroupId, subjectType)
    }

    /** Left closes the page, right saves the permissions. */
    class PermissionTitleListener(private val activity: PermissionSettingActivity) : IOnTitleBarListener {
        override fun onLeftClick(v: View?) {
            activity.finish()
        }

        override fun onRightClick(v: View?) {
            activity.savePermissions()
        }

        override fun onSecRightClick(v: View?) {
        }

        override fun onTitleClick(v: View?) {
        }
    }
}
