/*
 * A bottom select dialog that lists a guild's member groups and lets the user pick one, with the
 * current pick checked. newInstance stores the selected group id and guild id in arguments, and
 * initView reads them back. initView then asks the view model for groups and observes its list,
 * rebuilding categoryList and refreshing the adapter on each emission. Tapping a row reports
 * either that group or a synthetic "all" group with id "-1" to the caller's listener, then closes
 * the dialog.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSelectDialog
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupSelectBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.IdentityGroupSelectDelegate
import com.dorvinia.squeak.guild.setting.viewmodel.ChannelAuthorityViewModel
import fm.zhiya.guild.protocol.bean.MemberGroupObject

class IdentityGroupSelectDialog : BaseBottomSelectDialog() {
    private val categoryList = ArrayList<MemberGroupSelectBean>()
    /**
     * Id of the checked group; empty means nothing is chosen yet, and the observer then adopts a
     * type-1 group.
     */
    private var lastSelectCategoryId = ""
    private var guildId = ""
    /**
     * Set through setOnItemClickListener; if it is never set, a tap only changes the check flag
     * and dismisses.
     */
    private var onItemClick: ((pos: Int, selectBean: MemberGroupSelectBean) -> Unit)? = null
    private var listAdapter: MultiTypeAdapter? = null

    private val channelAuthorityViewModel by lazy {
        ViewModelProvider(this).get(ChannelAuthorityViewModel::class.java)
    }

    companion object {
        private const val selectCategoryIdKey = "SELECT_CATEGORY_ID"
        private const val guildIdKey = "GUILD_ID"

        fun newInstance(selectCategoryId: String, guildId: String) =
            IdentityGroupSelectDialog()
                .apply {
                    arguments = Bundle().apply {
                        putString(selectCategoryIdKey, selectCategoryId)
                        putString(guildIdKey, guildId)
                    }
                }
    }

    /**
     * In initView the list is still empty here, so the check marking does nothing and only the
     * fetch matters; its result arrives through the observer.
     */
    private fun refreshCheckState() {
        categoryList.forEach {
            it.check = it.group.id == lastSelectCategoryId
        }
        channelAuthorityViewModel.fetchMemberGroupList(guildId)
    }

    override fun initView(view: View?) {
        super.initView(view)
        setTitle(getString(R.string.guild_setting_add_member_group_filter))
        arguments?.run {
            // A missing key yields an empty string, which means no group is selected.
            lastSelectCategoryId = getString(selectCategoryIdKey, "")
            guildId = getString(guildIdKey, "")
        }
        refreshCheckState()
        channelAuthorityViewModel.getLocateMemberGroupList().observe(
            this@IdentityGroupSelectDialog,
            Observer { categories ->
                categoryList.clear()
                // Example: with no selection and groups [type 2 "a", type 1 "b", type 1 "c"], "a"
                // is added unchecked, "b" becomes the selection and is checked, and "c" stays
                // unchecked because the id is no longer empty.
                categories.forEach {
                    // With nothing selected yet, fall back to the first group of type 1
                    if (it.type != null && it.type == 1 && lastSelectCategoryId == "") {
                        lastSelectCategoryId = it.id
                    }
                    categoryList.add(MemberGroupSelectBean(it, lastSelectCategoryId == it.id))
                }
                getListAdapter().notifyDataSetChanged()
            })
    }

    override fun getListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // The adapter is built once, and categoryList itself is its items list, so the observer's
        // clear and add show up after notifyDataSetChanged.
        if (listAdapter == null) {
            listAdapter = MultiTypeAdapter()
                .also {
                    it.register(MemberGroupSelectBean::class.java, IdentityGroupSelectDelegate { position ->
                        if (categoryList[position].group.id != lastSelectCategoryId) {
                            categoryList[position].check = true
                            onItemClick?.invoke(position, categoryList[position])
                        } else {
                            // Clicking the selected group again deselects it and reports the "all" group
                            categoryList[position].check = false
                            onItemClick?.invoke(
                                position,
                                MemberGroupSelectBean(
                                    MemberGroupObject(
                                        "-1",
                                        getResString(R.string.guild_setting_group_id_all),
                                        "",
                                        "",
                                        1
                                    ), false
                                )
                            )
                        }
                        // Both branches close the dialog, so each open handles at most one choice.
                        dismiss()
                    })
                }
            listAdapter?.items = categoryList
        }

        return listAdapter as MultiTypeAdapter
    }

    fun setOnItemClickListener(click: (pos: Int, selectBean: MemberGroupSelectBean) -> Unit) {
        this.onItemClick = click
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
