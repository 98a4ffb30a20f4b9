package com.dorvinia.squeak.guild.home.view.block.channel

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import com.dorvinia.squeak.guild.home.view.dialog.GuildInformationMoreDialog

/**
 * The title bar over a guild's channel list: the guild's name; a tap on it opens the guild's information sheet,
 * which the page closes through closeGuildInfoDialog.
 */
class GuildTitleBlock(
    private val fragment: Fragment,
    val rootView: View,
    val guild: GuildItem
) : BaseBlock(fragment) {

    private var guildInfoDialog: GuildInformationMoreDialog? = null

    init {
        val title = rootView.findViewById<TextView>(R.id.tv_guild_title)
        title?.text = guild.name
        title?.setOnClickListener {
            val activity = fragment.activity ?: return@setOnClickListener
            if (guild.id.isEmpty()) {
                return@setOnClickListener
            }
            val dialog = GuildInformationMoreDialog.newInstance(guild.id)
            dialog.setOnDismissListener { guildInfoDialog = null }
            guildInfoDialog = dialog
            dialog.show(activity)
        }
    }

    fun closeGuildInfoDialog() {
        guildInfoDialog?.dismiss()
        guildInfoDialog = null
    }
}
