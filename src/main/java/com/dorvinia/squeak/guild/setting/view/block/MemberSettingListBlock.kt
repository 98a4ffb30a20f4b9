package com.dorvinia.squeak.guild.setting.view.block

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.projectx.archDemo.base.BaseBlock
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.view.adapterItem.ServerMemberDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.MemberSettingViewModel
import fm.zhiya.guild.protocol.bean.MemberObject
import kotlinx.android.extensions.LayoutContainer

/**
 * The member list of the member settings page: the members the view model reads (filtered by the
 * top search block), each row opening the member's card or the member's settings; a member whose
 * groups were changed is redrawn with the new groups.
 */
class MemberSettingListBlock(
    val activity: BaseActivity,
    override val containerView: View?,
    val guildInfo: GuildInfo
) : BaseBlock(activity), LayoutContainer {

    /** The server whose members are listed, and its owner. */
    class GuildInfo(val guildId: String, val guildOwnerId: String)

    val viewModel by lazy {
        ViewModelProvider(activity).get(MemberSettingViewModel::class.java)
    }
    private val memberList = ArrayList<MemberObject>()
    private val memberAdapter = MultiTypeAdapter()

    init {
        memberAdapter.register(MemberObject::class.java, ServerMemberDelegate(ServerMemberClickListener(this)))
        memberAdapter.items = memberList
        containerView!!.findViewById<RecyclerView>(R.id.rvMemberList).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = memberAdapter
        }
        viewModel.guildMemberListLiveData.observe(activity, Observer { response ->
            memberList.clear()
            response.memberList?.let { memberList.addAll(it) }
            memberAdapter.notifyDataSetChanged()
        })
        viewModel.updateGroupListResult.observe(activity, Observer { result ->
            val position = memberList.indexOfFirst { it.userId == result.userId }
            if (position >= 0) {
                memberList[position].memberGroupList = result.groupList
                memberAdapter.notifyItemChanged(position)
            }
        })
    }
}
