package com.dorvinia.squeak.guild.setting.view.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSelectDialog
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionGroupBean
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionItemBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.WelcomeChannelCategoryDelegate
import com.dorvinia.squeak.guild.setting.view.adapterItem.WelcomeChannelItemDelegate

/**
 * The welcome-channel picker of the guild settings: the guild's channels under their category headers (a
 * header click folds or unfolds its channels), the current welcome channel ticked; a channel click reports
 * that channel to the select callback and closes the dialog.
 */
class WelcomeChannelSelectDialog : BaseBottomSelectDialog() {
    private val items = ArrayList<MultiEntity>()
    private val packUpCategorySet = HashSet<String>()
    private var selectCallback: ((Int, ChannelPermissionItemBean) -> Unit)? = null
    private var listAdapter: MultiTypeAdapter? = null

    companion object {
        private const val channelIdKey = "CHANNEL_ID"
        private const val guildIdKey = "GUILD_ID"
        private const val channelListKey = "CHANNEL_LIST"

        fun getInstance(channelId: String, guildId: String, channelList: ArrayList<MultiEntity>) =
            WelcomeChannelSelectDialog().apply {
                arguments = Bundle().apply {
                    putString(channelIdKey, channelId)
                    putString(guildIdKey, guildId)
                    putSerializable(channelListKey, channelList)
                }
            }
    }

    fun setSelectCallback(callback: (Int, ChannelPermissionItemBean) -> Unit) {
        selectCallback = callback
    }

    override fun initView(view: View?) {
        super.initView(view)
        setTitle(getString(R.string.guild_setting_welcome_channel_select_title))
        val selectedId = arguments?.getString(channelIdKey, "") ?: ""
        items.clear()
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable(channelListKey) as? ArrayList<MultiEntity>)?.let { items.addAll(it) }
        items.forEach {
            if (it is ChannelPermissionItemBean) it.isCheck = it.channelId == selectedId
        }
        listAdapter?.notifyDataSetChanged()
    }

    override fun getListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        if (listAdapter == null) {
            listAdapter = MultiTypeAdapter().also { adapter ->
                adapter.register(ChannelPermissionGroupBean::class.java, WelcomeChannelCategoryDelegate { _, group ->
                    val groupId = group.groupId ?: ""
                    group.isExpand = !group.isExpand
                    if (group.isExpand) packUpCategorySet.remove(groupId) else packUpCategorySet.add(groupId)
                    adapter.notifyDataSetChanged()
                })
                adapter.register(ChannelPermissionItemBean::class.java, WelcomeChannelItemDelegate(packUpCategorySet) { position, channel ->
                    selectCallback?.invoke(position, channel)
                    dismiss()
                })
                adapter.items = items
            }
        }
        @Suppress("UNCHECKED_CAST")
        return listAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    }
}
