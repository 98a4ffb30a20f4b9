package com.dorvinia.squeak.guild.home.view.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.helper.GuildServiceHelper

/**
 * The invitation to a server that an invite code or link opened: the server's logo, name, introduction and
 * member counts, and a button that joins it with the invite code and then goes to the invited channel. The
 * done listener runs once the join succeeded.
 */
class GuildInviteWelcomeDialog : BaseBottomSheetDialogFragment() {

    companion object {
        private const val KEY_GUILD_ID = "guildId"
        private const val KEY_LOGO_URL = "logoUrl"
        private const val KEY_NAME = "name"
        private const val KEY_INTRODUCTION = "introduction"
        private const val KEY_ONLINE_COUNT = "onlineCount"
        private const val KEY_TOTAL_COUNT = "totalCount"
        private const val KEY_INVITE_CODE = "inviteCode"
        private const val KEY_CHANNEL_ID = "channelId"
        private const val KEY_CHANNEL_TYPE = "channelType"
        private const val KEY_CHANNEL_NAME = "channelName"

        @JvmStatic
        fun newInstance(
            guildId: String,
            logoUrl: String?,
            name: String?,
            introduction: String?,
            onlineCount: Int?,
            totalCount: Int?,
            inviteCode: String?,
            channelId: String,
            channelType: Int,
            channelName: String
        ): GuildInviteWelcomeDialog {
            return GuildInviteWelcomeDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_GUILD_ID, guildId)
                    putString(KEY_LOGO_URL, logoUrl)
                    putString(KEY_NAME, name)
                    putString(KEY_INTRODUCTION, introduction)
                    putInt(KEY_ONLINE_COUNT, onlineCount ?: 0)
                    putInt(KEY_TOTAL_COUNT, totalCount ?: 0)
                    putString(KEY_INVITE_CODE, inviteCode)
                    putString(KEY_CHANNEL_ID, channelId)
                    putInt(KEY_CHANNEL_TYPE, channelType)
                    putString(KEY_CHANNEL_NAME, channelName)
                }
            }
        }
    }

    private var onDoneListener: (() -> Unit)? = null

    fun setOnDoneListener(listener: () -> Unit) {
        onDoneListener = listener
    }

    override fun getLayoutResId(): Int = R.layout.guild_invite_welcome_dialog

    override fun initView(rootView: View?) {
        rootView ?: return
        val args = arguments ?: Bundle()
        rootView.findViewById<TextView>(R.id.tv_invite_guild_name)?.text = args.getString(KEY_NAME).orEmpty()
        rootView.findViewById<TextView>(R.id.tv_invite_guild_intro)?.text = args.getString(KEY_INTRODUCTION).orEmpty()
        rootView.findViewById<TextView>(R.id.tv_invite_guild_count)?.text =
                getString(R.string.guild_invite_welcome_count, args.getInt(KEY_ONLINE_COUNT), args.getInt(KEY_TOTAL_COUNT))
        val logoUrl = args.getString(KEY_LOGO_URL)
        if (!logoUrl.isNullOrEmpty()) {
            rootView.findViewById<ImageView>(R.id.iv_invite_guild_logo)?.let { Glide.with(rootView).load(logoUrl).into(it) }
        }
    }

    override fun initListener(rootView: View?) {
        rootView?.findViewById<View>(R.id.tv_invite_guild_join)?.setOnClickListener {
            val args = arguments ?: return@setOnClickListener
            it.isEnabled = false
            GuildServiceHelper.joinGuild(
                activity,
                args.getString(KEY_GUILD_ID).orEmpty(),
                args.getString(KEY_INVITE_CODE),
                args.getString(KEY_CHANNEL_ID, "0"),
                args.getInt(KEY_CHANNEL_TYPE, 1),
                args.getString(KEY_CHANNEL_NAME).orEmpty(),
                onSuccessCallback = {
                    dismissAllowingStateLoss()
                    onDoneListener?.invoke()
                },
                onFailCallback = { it.isEnabled = true },
                onErrorCallback = { it.isEnabled = true }
            )
        }
    }
}
