package com.dorvinia.squeak.guild.setting.view.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.guild.ChannelGroupSelectRoute
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupSelectBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.ModifyGroupSelectDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.ChannelAuthorityViewModel
import com.luojilab.router.facade.annotation.RouteNode

/**
 * 频道可见身份组选择页面: the server's member groups, those that may see the channel checked; the
 * right title button adds the newly checked groups to the channel and removes the unchecked ones.
 * Opened by ChannelGroupSelectRoute with the channel's related group ids.
 */
@RouteNode(path = "/ChannelGroupSelectActivity")
class ChannelGroupSelectActivity : BaseActivity() {

    private var channelId = ""
    private var guildId = ""
    private var relativeGroupIdList = arrayListOf<String>()
    private val containerData = arrayListOf<MemberGroupSelectBean>()
    private val mAdapter = MultiTypeAdapter()

    /** Requests sent by the last save that have not answered yet. */
    private var pendingCount = 0

    private val channelAuthorityViewModel by lazy {
        ViewModelProvider(this).get(ChannelAuthorityViewModel::class.java)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.guild_setting_channel_group_select_activity)
        channelId = intent.getStringExtra(ChannelGroupSelectRoute.channelIdKey) ?: ""
        guildId = intent.getStringExtra(ChannelGroupSelectRoute.guildIdKey) ?: ""
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra(ChannelGroupSelectRoute.relativeGroupIdListKey) as? ArrayList<String>)?.let {
            relativeGroupIdList = it
        }
        findViewById<TitleBar>(R.id.tb_head).setOnTitleBarListener(GroupSelectTitleListener(this))
        mAdapter.register(MemberGroupSelectBean::class.java, ModifyGroupSelectDelegate { position ->
            mAdapter.notifyItemChanged(position)
        })
        mAdapter.items = containerData
        findViewById<RecyclerView>(R.id.ry_group).apply {
            layoutManager = LinearLayoutManager(this@ChannelGroupSelectActivity, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }
        channelAuthorityViewModel.getMemberGroupList().observe(this, Observer { groups ->
            containerData.clear()
            groups.forEach { containerData.add(MemberGroupSelectBean(it, relativeGroupIdList.contains(it.id))) }
            mAdapter.notifyDataSetChanged()
        })
        channelAuthorityViewModel.getAddChannelResult().observe(this, Observer { onSaveAnswered() })
        channelAuthorityViewModel.getRemoveGroupResult().observe(this, Observer { onSaveAnswered() })
        channelAuthorityViewModel.getMemberGroupList(guildId)
    }

    private fun save() {
        val added = containerData.filter { it.isCheck && !relativeGroupIdList.contains(it.group.id) }.map { it.group.id }
        val removed = ArrayList(containerData.filter { !it.isCheck && relativeGroupIdList.contains(it.group.id) }.map { it.group.id })
        pendingCount = added.size + if (removed.isEmpty()) 0 else 1
        if (pendingCount == 0) {
            finish()
            return
        }
        added.forEach { channelAuthorityViewModel.addChannelRelatedGroup(guildId, channelId, it) }
        if (removed.isNotEmpty()) {
            channelAuthorityViewModel.removeChannelRelatedGroups(guildId, channelId, removed)
        }
    }

    private fun onSaveAnswered() {
        pendingCount--
        if (pendingCount == 0) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /** Left closes the page, right saves the selection. */
    class GroupSelectTitleListener(private val activity: ChannelGroupSelectActivity) : IOnTitleBarListener {
        override fun onLeftClick(v: View?) {
            activity.finish()
        }

        override fun onRightClick(v: View?) {
            activity.save()
        }

        override fun onSecRightClick(v: View?) {
        }

        override fun onTitleClick(v: View?) {
        }
    }
}
