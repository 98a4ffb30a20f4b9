/*
 * Shows a bottom-sheet dialog that lets the user switch two boolean options of a
 * DIYChannelConfigBean passed in through the fragment arguments. initView reads the bean and
 * builds one checkable row per option. Tapping a row flips its check state. Confirm writes the
 * checks back onto the bean, passes it to the registered listener and closes the dialog.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSelectDialog
import com.dorvinia.squeak.common.base.views.shape.PolygonButtonShapeTextView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.DIYChannelConfigBean
import com.dorvinia.squeak.guild.setting.bean.DIYChannelConfigItemBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.DIYChannelConfigItemDelegate

class DIYChannelConfigDialog : BaseBottomSelectDialog() {

    companion object {
        private const val configKey = "KEY_DIY_CONFIG"

        /**
         * The bean travels as a Serializable argument under configKey, which initView reads back,
         * so the dialog should be built through this factory.
         */
        fun create(configBean: DIYChannelConfigBean): DIYChannelConfigDialog {
            return DIYChannelConfigDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(configKey, configBean)
                }
            }
        }
    }

    private var diyChannelConfigBean: DIYChannelConfigBean? = null

    private val configList: ArrayList<DIYChannelConfigItemBean> = ArrayList()

    private var onConfirmClick: ((diyChannelConfigBean: DIYChannelConfigBean) -> Unit)? = null

    override fun getFootLayout(): View? {
        val footView = LayoutInflater.from(context).inflate(R.layout.common_bottom_base_foot_view, null)
        footView.findViewById<PolygonButtonShapeTextView>(R.id.tv_dialog_title)?.apply {
            setText(R.string.string_comfirm)
            setOnClickListener {
                // When the bean is absent or of another type, nothing is written or reported, but
                // the dialog still dismisses.
                diyChannelConfigBean?.let {
                    configList.forEach { configItem ->
                        when (configItem.type) {
                            1 -> {
                                it.isSupportHorizontal = configItem.isCheck
                            }
                            2 -> {
                                it.isHideStatusBar = configItem.isCheck
                            }
                        }
                    }
                    // The listener receives the same bean object that was just updated in place.
                    onConfirmClick?.invoke(it)
                }
                dismiss()
            }
        }
        return footView
    }

    override fun initView(view: View?) {
        super.initView(view)
        setDialogTitle("选择个性化页面设置")
        arguments?.let {
            diyChannelConfigBean = it.getSerializable(configKey) as? DIYChannelConfigBean
        }
        buildConfigList()
    }

    override fun getListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val adapter = MultiTypeAdapter(configList)
        adapter.register(DIYChannelConfigItemBean::class.java, DIYChannelConfigItemDelegate {
            // The delegate reports the row position, which indexes configList directly because the
            // adapter shares that list.
            configList[it].isCheck = !configList[it].isCheck
            adapter.notifyDataSetChanged()
        })
        return adapter
    }

    private fun buildConfigList() {
        // Rows show type 2 first, then type 1; with no bean, both start unchecked.
        configList.add(DIYChannelConfigItemBean(2, "隐藏H5页面导航栏", diyChannelConfigBean?.isHideStatusBar
                ?: false))
        configList.add(DIYChannelConfigItemBean(1, "H5页面横屏展示", diyChannelConfigBean?.isSupportHorizontal ?: false))
    }

    fun setOnConfirmClickListener(click: (diyChannelConfigBean: DIYChannelConfigBean) -> Unit) {
        onConfirmClick = click
    }
}
