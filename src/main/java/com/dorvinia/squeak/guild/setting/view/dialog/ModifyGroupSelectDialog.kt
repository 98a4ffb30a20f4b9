package com.dorvinia.squeak.guild.setting.view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSelectDialog
import com.dorvinia.squeak.common.base.views.shape.PolygonButtonShapeTextView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupSelectBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.ModifyGroupSelectDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.ChannelAuthorityViewModel
import fm.zhiya.guild.protocol.bean.MemberGroupObject

/**
 * Bottom sheet that picks several member groups of a server (the groups that may see a private
 * channel): the given ids start checked, confirm hands the checked groups over.
 */
class ModifyGroupSelectDialog : BaseBottomSelectDialog() {
    private val groupList = ArrayList<MemberGroupSelectBean>()
    private var selectedIds = ArrayList<String>()
    private var guildId = ""
    private var onMembersSelected: ((List<MemberGroupObject>) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var listAdapter: MultiTypeAdapter? = null

    private val channelAuthorityViewModel by lazy {
        ViewModelProvider(this).get(ChannelAuthorityViewModel::class.java)
    }

    companion object {
        private const val selectedIdsKey = "SELECTED_GROUP_IDS"
        private const val guildIdKey = "GUILD_ID"
        private const val titleKey = "TITLE"

        fun newInstance(selectedIds: ArrayList<String>, guildId: String, title: String) =
            ModifyGroupSelectDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList(selectedIdsKey, selectedIds)
                    putString(guildIdKey, guildId)
                    putString(titleKey, title)
                }
            }
    }

    override fun initView(view: View?) {
        super.initView(view)
        arguments?.run {
            selectedIds = getStringArrayList(selectedIdsKey) ?: ArrayList()
            guildId = getString(guildIdKey, "")
            setTitle(getString(titleKey, ""))
        }
        channelAuthorityViewModel.getLocateMemberGroupList().observe(this, Observer { groups ->
            groupList.clear()
            groups.forEach { groupList.add(MemberGroupSelectBean(it, selectedIds.contains(it.id))) }
            getListAdapter().notifyDataSetChanged()
        })
        channelAuthorityViewModel.fetchMemberGroupList(guildId)
    }

    override fun getListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        if (listAdapter == null) {
            listAdapter = MultiTypeAdapter().also {
                it.register(MemberGroupSelectBean::class.java, ModifyGroupSelectDelegate { position ->
                    listAdapter?.notifyItemChanged(position)
                })
                it.items = groupList
            }
        }
        return listAdapter as MultiTypeAdapter
    }

    override fun getFootLayout(): View? {
        val footView = LayoutInflater.from(context).inflate(R.layout.common_bottom_base_foot_view, null)
        footView.findViewById<PolygonButtonShapeTextView>(R.id.tv_dialog_title)?.apply {
            setText(R.string.string_comfirm)
            setOnClickListener {
                onMembersSelected?.invoke(groupList.filter { it.isCheck }.map { it.group })
                dismiss()
            }
        }
        return footView
    }

    fun setOnMembersSelectedListener(listener: (List<MemberGroupObject>) -> Unit) {
        onMembersSelected = listener
    }

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
