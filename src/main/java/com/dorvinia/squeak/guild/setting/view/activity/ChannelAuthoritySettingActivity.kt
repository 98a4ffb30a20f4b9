/*
 * Shows which member groups belong to one guild channel and lets the user add or remove them. The
 * guild id, channel id and mode arrive in the launching intent, and requestData asks the view
 * model for the channel's groups. The LiveData observer refills memberGroups, which is the same
 * list the adapter shows. The title bar's right button switches edit mode, in which rows offer
 * delete. A successful delete reloads the list and rechecks the user's channel permissions,
 * closing the screen if MANAGE_CHANNEL is gone.
 */
package com.dorvinia.squeak.guild.setting.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.guild.ChannelAuthoritySettingRoute
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.setting.view.adapterItem.ChannelAuthorityGroupDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.ChannelAuthorityViewModel
import android.view.View
import androidx.lifecycle.Observer
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.util.UniqueKeyUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupWrapper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

class ChannelAuthoritySettingActivity : BaseActivity() {

    private var guildId = ""
    private var channelId = ""
    private var channelMode = 0

    /** In edit mode each group row offers its delete button. */
    private var isEditing = false
    /**
     * Wrapped groups that the adapter displays directly; it is refilled in place, never replaced,
     * so the adapter keeps seeing it.
     */
    private val memberGroups = arrayListOf<MemberGroupWrapper>()
    private val mGroupAdapter = MultiTypeAdapter()
    private val tb_head by lazy { findViewById<TitleBar>(R.id.tb_head) }

    private val channelAuthorityViewModel by lazy {
        ViewModelProvider(this).get(ChannelAuthorityViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_channel_authority_setting_activity)
        guildId = intent.getStringExtra(ChannelAuthoritySettingRoute.guildIdKey) ?: ""
        channelId = intent.getStringExtra(ChannelAuthoritySettingRoute.channelIdKey) ?: ""
        channelMode = intent.getIntExtra(ChannelAuthoritySettingRoute.channelModeKey, 0)
        tb_head.setOnTitleBarListener(TitleBarListener())
        tb_head.setRightText(getResString(R.string.guild_setting_channel_group_title_edit))
        // The delegate gets a lambda rather than the flag's value, so each row reads the current
        // isEditing when it binds. The delete callback removes only that row's group id.
        mGroupAdapter.register(MemberGroupWrapper::class.java, ChannelAuthorityGroupDelegate({ isEditing }) { group ->
            channelAuthorityViewModel.removeChannelRelatedGroups(guildId, channelId, arrayListOf(group.memberGroup.id))
        })
        // The adapter holds this same list instance, so clearing and refilling memberGroups plus
        // notifyDataSetChanged is enough to redraw.
        mGroupAdapter.items = memberGroups
        findViewById<RecyclerView>(R.id.ry_group).apply {
            layoutManager = LinearLayoutManager(this@ChannelAuthoritySettingActivity, RecyclerView.VERTICAL, false)
            adapter = mGroupAdapter
        }
        // adds groups to the channel: the picker gets the groups it already has
        findViewById<TextView>(R.id.tv_add_group).setOnClickListener {
            Navigator.openChannelGroupSelect(this, guildId, channelId, channelMode, ArrayList(memberGroups.map { it.memberGroup.id }))
        }
        // Each emission replaces the whole list; a null list leaves the screen empty instead of
        // keeping old rows.
        channelAuthorityViewModel.getChannelMemberGroupList().observe(this, Observer { groups ->
            memberGroups.clear()
            groups?.forEach { memberGroups.add(MemberGroupWrapper(it)) }
            mGroupAdapter.notifyDataSetChanged()
        })
        channelAuthorityViewModel.getRemoveGroupResult().observe(this, DeleteResultObserver())
        requestData()
    }

    override fun onRestart() {
        super.onRestart()
        // back from the group picker: the channel's groups may have changed
        requestData()
    }

    private fun requestData() {
        channelAuthorityViewModel.getChannelIdentityGroupList(guildId, channelId)
    }

    // Handler for title bar callbacks this screen does not react to
    object ProxyHandler {
        /**
         * Returns null for every call, so proxied void callbacks do nothing.
         */
        val instance: InvocationHandler = InvocationHandler { _, _, _ -> null }
    }

    inner class TitleBarListener : IOnTitleBarListener {
        /**
         * Forwards the title bar callbacks this screen ignores to a no-op proxy built from
         * ProxyHandler.
         */
        private val delegate: IOnTitleBarListener = Proxy.newProxyInstance(
            IOnTitleBarListener::class.java.classLoader,
            arrayOf(IOnTitleBarListener::class.java),
            ProxyHandler.instance
        ) as IOnTitleBarListener

        override fun onLeftClick(v: View?) {
            finish()
        }

        override fun onRightClick(v: View?) {
            // Edit mode is chosen from the button's current text: the edit label turns editing on
            // and shows the complete label, and any other text turns it off and restores the edit
            // label.
            if ((v as TextView).text == getResString(R.string.guild_setting_channel_group_title_edit)) {
                isEditing = true
                tb_head.setRightText(getResString(R.string.guild_channel_setting_main_channel_complete))
            } else {
                isEditing = false
                tb_head.setRightText(getResString(R.string.guild_setting_channel_group_title_edit))
            }
            // Every row's isOpen is reset on each toggle, so no row stays expanded across a mode
            // change.
            memberGroups.forEach {
                it.isOpen = false
            }
            mGroupAdapter.notifyDataSetChanged()
        }

        override fun onSecRightClick(v: View?) {
            delegate.onSecRightClick(v)
        }

        override fun onTitleClick(v: View?) {
            delegate.onTitleClick(v)
        }
    }

    inner class DeleteResultObserver: Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            onDeleteResult(t!!)
        }

        private fun onDeleteResult(result: Boolean) {
            if (result) {
                ToastUtils.showShortToast(this@ChannelAuthoritySettingActivity, "删除成功")
                // The removed group may have been what granted this user MANAGE_CHANNEL on the
                // channel, so permissions are fetched again. If that permission is missing, the
                // screen returns result code 99 with FINISH set to true and closes.
                GuildPermissionManager.getPermissionsRequest("CHANNEL", channelId) {
                    if (!UniqueKeyUtil.containsPermission(GuildPermissionType.MANAGE_CHANNEL.name, it)) {
                        setResult(99, Intent().apply {
                            putExtra("FINISH", true)
                        })
                        finish()
                    }
                }
                // Runs on every successful delete, whatever the permission check finds, so the
                // list drops the removed group. A false result changes nothing on screen.
                requestData()
            }
        }

    }
}
