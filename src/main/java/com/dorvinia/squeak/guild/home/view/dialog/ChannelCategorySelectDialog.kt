package com.dorvinia.squeak.guild.home.view.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.ChannelCategorySelectBean
import com.dorvinia.squeak.guild.home.itemdelegate.guild.ChannelCategorySelectDelegate
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient

/**
 * Picks the category of a channel (channel settings): "no category" (id "0") and the guild's categories, the
 * current one ticked; the confirm row reports the ticked one to the select listener and closes the sheet.
 */
class ChannelCategorySelectDialog : BaseBottomSheetDialogFragment() {

    companion object {
        private const val KEY_SELECTED = "selectedCategoryId"
        private const val KEY_GUILD_ID = "guildId"
        private const val NO_CATEGORY_ID = "0"

        @JvmStatic
        fun newInstance(selectedCategoryId: String, guildId: String): ChannelCategorySelectDialog {
            val dialog = ChannelCategorySelectDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_SELECTED, selectedCategoryId)
                putString(KEY_GUILD_ID, guildId)
            }
            return dialog
        }
    }

    /** Told the picked category's id and row on confirm. */
    var selectListener: ((String, ChannelCategorySelectBean?) -> Unit)? = null

    /** The ticked category's id. */
    var selectedKey: String = NO_CATEGORY_ID

    /** The rows by category id. */
    val itemMap = LinkedHashMap<String, ChannelCategorySelectBean>()

    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter()

    fun setOnSelectListener(listener: (String, ChannelCategorySelectBean) -> Unit) {
        selectListener = { key, bean -> bean?.let { listener(key, it) } }
    }

    override fun getLayoutResId(): Int = R.layout.guild_channel_category_select_dialog

    override fun initView(rootView: View?) {
        rootView ?: return
        selectedKey = arguments?.getString(KEY_SELECTED)?.takeIf { it.isNotEmpty() } ?: NO_CATEGORY_ID
        adapter.register(ChannelCategorySelectBean::class.java, ChannelCategorySelectDelegate { position ->
            val bean = items.getOrNull(position) as? ChannelCategorySelectBean ?: return@ChannelCategorySelectDelegate
            selectedKey = bean.id
            itemMap.values.forEach { it.isCheck = it.id == selectedKey }
            adapter.notifyDataSetChanged()
        })
        adapter.items = items
        rootView.findViewById<RecyclerView>(R.id.rv_channel_category_select)?.let {
            it.layoutManager = LinearLayoutManager(rootView.context)
            it.adapter = adapter
        }
        showCategories(emptyList())
        loadCategories(arguments?.getString(KEY_GUILD_ID) ?: "")
    }

    override fun initListener(rootView: View?) {
        rootView?.findViewById<View>(R.id.tv_channel_category_select_confirm)?.setOnClickListener(FootLayoutClickListener(this))
    }

    private fun loadCategories(guildId: String) {
        if (guildId.isEmpty()) return
        ZyNetChannelServiceClient().getChannelAndChannelCategoryListV3(RequestGetChannelAndChannelCategoryList(guildId, 0),
            object : MethodCallback<ITResponse<ResponseGetChannelAndChannelCategoryList>> {
                override fun onSuccess(response: ITResponse<ResponseGetChannelAndChannelCategoryList>?) {
                    if (response?.code != 0) return
                    val categories = response.data?.channelCategorys?.filter { it.id.isNotEmpty() && it.id != NO_CATEGORY_ID }
                        ?.map { ChannelCategorySelectBean(it.id, it.name) } ?: emptyList()
                    Handler(Looper.getMainLooper()).post { showCategories(categories) }
                }

                override fun onError(e: Exception?) {
                    Logz.tag("ChannelCategorySelectDialog").e(e?.message)
                }
            })
    }

    private fun showCategories(categories: List<ChannelCategorySelectBean>) {
        itemMap.clear()
        itemMap[NO_CATEGORY_ID] = ChannelCategorySelectBean(NO_CATEGORY_ID, getString(R.string.guild_channel_category_select_none))
        categories.forEach { itemMap[it.id] = it }
        if (categories.isNotEmpty() && !itemMap.containsKey(selectedKey)) {
            selectedKey = NO_CATEGORY_ID
        }
        itemMap.values.forEach { it.isCheck = it.id == selectedKey }
        items.clear()
        items.addAll(itemMap.values)
        adapter.notifyDataSetChanged()
    }
}
