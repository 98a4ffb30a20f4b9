package com.dorvinia.squeak.guild.setting.view.activity

import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.guild.ChannelManageRoute
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.view.block.ChannelListManagerBlock
import com.dorvinia.squeak.guild.setting.view.block.ChannelManagePopBlock
import com.luojilab.router.facade.annotation.RouteNode

/**
 * 频道管理页面: the server's categories and channels (ChannelListManagerBlock) and the new-channel
 * popup (ChannelManagePopBlock); the right title button opens sort mode and, pressed again, saves the new order. Opened by ChannelManageRoute
 * with the server id and whether to start in sort mode.
 */
@RouteNode(path = "/ChannelManageActivity")
class ChannelManageActivity : BaseActivity() {

    private var guildId = ""
    private var sorting = false
    private lateinit var channelListManagerBlock: ChannelListManagerBlock

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_activity_channel_list_manager)
        guildId = intent.getStringExtra(ChannelManageRoute.guildIdKey) ?: ""
        findViewById<TitleBar>(R.id.tb_head).setOnTitleBarListener(ChannelManageTitleListener(this))
        channelListManagerBlock = ChannelListManagerBlock(this, window.decorView, guildId)
        ChannelManagePopBlock(this, guildId)
        // the flag was put boxed (putSerializable)
        showSortMode(intent.getSerializableExtra(ChannelManageRoute.openSortModeKey) as? Boolean ?: false)
    }

    private fun showSortMode(open: Boolean) {
        sorting = open
        findViewById<TitleBar>(R.id.tb_head).setRightText(
            getStringRes(if (open) R.string.guild_setting_channel_sort_complete else R.string.guild_setting_channel_sort)
        )
        if (open) {
            channelListManagerBlock.sortMode(true)
        }
    }

    private fun onRightClick() {
        if (sorting) {
            channelListManagerBlock.sortComplete()
            showSortMode(false)
        } else {
            showSortMode(true)
        }
    }

    override fun onBackPressed() {
        // back leaves sort mode first, dropping the unsaved order
        if (sorting) {
            channelListManagerBlock.cancelSortMode()
            showSortMode(false)
        } else {
            super.onBackPressed()
        }
    }

    /** Left closes the page, right opens or completes sorting. */
    class ChannelManageTitleListener(private val activity: ChannelManageActivity) : IOnTitleBarListener {
        override fun onLeftClick(v: View?) {
            activity.finish()
        }

        override fun onRightClick(v: View?) {
            activity.onRightClick()
        }

        override fun onSecRightClick(v: View?) {
        }

        override fun onTitleClick(v: View?) {
        }
    }
}
