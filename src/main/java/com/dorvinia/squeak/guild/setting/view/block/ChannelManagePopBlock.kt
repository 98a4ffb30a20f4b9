package com.dorvinia.squeak.guild.setting.view.block

import android.app.Dialog
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.event.GuildRefreshEvent
import com.dorvinia.squeak.guild.home.view.activity.CreateChannelActivity
import com.dorvinia.squeak.guild.setting.view.widgets.ChannelNewListPopupView
import com.dorvinia.squeak.guild.setting.viewmodel.ChannelManageViewModel

/**
 * The new-channel popup of the channel management page: its new button opens ChannelNewListPopupView, whose items
 * (ChannelManagePopBlockListener) open the create page of a text, voice, forum or DIY link channel (the latter for
 * a server on the DIY white list) or make a channel group; a new group has the server's channel lists load again.
 */
class ChannelManagePopBlock(val activity: BaseActivity, val guildId: String) : BaseBlock(activity) {

    var popupDialog: Dialog? = null
    var inputDialog: ZYInputMsgDialog? = null
    val presenter = Presenter()

    private val viewModel by lazy { ViewModelProvider(activity).get(ChannelManageViewModel::class.java) }

    init {
        activity.findViewById<View>(R.id.tv_channel_new).setOnClickListener {
            val popupView = ChannelNewListPopupView(activity)
            popupView.setOnChannelNewClickListener(ChannelManagePopBlockListener(this))
            popupDialog = Dialog(activity).apply {
                setContentView(popupView)
                show()
            }
        }
        viewModel.addGroupResult.observe(activity, Observer {
            if (it == 0) {
                GuildRefreshEvent.post()
            }
        })
        viewModel.guildWhiteList.observe(activity, Observer {
            if (it == 1) {
                CreateChannelActivity.start(activity, guildId, channelType = 4, source = "channel_set")
            }
        })
    }

    inner class Presenter {
        fun createGroup(guildId: String, groupName: String) = viewModel.addChannelCategory(guildId, groupName)

        fun createDiyLink() = viewModel.getGuildWhiteList(guildId)
    }
}
