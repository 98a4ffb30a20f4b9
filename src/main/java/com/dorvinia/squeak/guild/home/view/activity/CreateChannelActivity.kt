package com.dorvinia.squeak.guild.home.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.event.GuildRefreshEvent
import com.dorvinia.squeak.guild.home.view.block.ChannelInfoSettingBlock
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.response.ResponseAddChannel
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient

/**
 * 新建频道: the new channel's name, mode, category and settings (ChannelInfoSettingBlock, page type 0); the title
 * bar's right button, once a name is given, has the back end add it (addChannel), after which the server's
 * channel lists load again.
 */
class CreateChannelActivity : BaseActivity() {

    companion object {
        private const val GUILD_ID = "GUILD_ID"
        private const val CHANNEL_TYPE = "CHANNEL_TYPE"

        @JvmStatic
        fun start(activity: Activity, guildId: String, channelType: Int = 1, source: String = "") {
            activity.startActivity(Intent(activity, CreateChannelActivity::class.java)
                .putExtra(GUILD_ID, guildId).putExtra(CHANNEL_TYPE, channelType))
        }
    }

    private lateinit var block: ChannelInfoSettingBlock

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_create_channel_activity)
        val titleBar = findViewById<TitleBar>(R.id.tb_head)
        titleBar.setRightText(getStringRes(R.string.guild_create_channel))
        titleBar.setRightClick(false)
        titleBar.setOnTitleBarListener(object : IOnTitleBarListener {
            override fun onLeftClick(v: View?) = finish()
            override fun onRightClick(v: View?) = create()
            override fun onSecRightClick(v: View?) {}
            override fun onTitleClick(v: View?) {}
        })
        block = ChannelInfoSettingBlock(this, findViewById(R.id.root_layout), intent.getStringExtra(GUILD_ID) ?: "",
            "", 0, intent.getIntExtra(CHANNEL_TYPE, 1))
        block.setOnRequiredInfoInputListener { titleBar.setRightClick(it) }
    }

    private fun create() {
        if (!block.checkIsAllowCreate()) {
            return
        }
        ZyNetChannelServiceClient().addChannel(block.getAddChannelInfo(), object : MethodCallback<ITResponse<ResponseAddChannel>> {
            override fun onSuccess(response: ITResponse<ResponseAddChannel>?) {
                response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
                if (response?.code == 0) {
                    GuildRefreshEvent.post()
                    finish()
                }
            }

            override fun onError(e: Exception?) {
                getStringRes(R.string.guild_network_error_tip).showToast()
            }
        })
    }
}
