package com.dorvinia.squeak.guild.setting.view.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.guild.R

/**
 * A bottom sheet of options (a channel's or a category's long-press menu): the subclass fills mItems in
 * initData; a tap on an option reports its view, position and label to the OnGuildBaseControlClick, the cancel
 * row closes the sheet.
 */
abstract class GuildBaseControlDialog : BaseBottomSheetDialogFragment(), View.OnClickListener {

    protected val mItems: MutableList<String> = mutableListOf()

    private var onControlClick: OnGuildBaseControlClick? = null

    interface OnGuildBaseControlClick {
        fun onIdentityClick(view: View, itemPosition: Int, data: String)
    }

    abstract fun initData()

    fun setOnControlClick(listener: OnGuildBaseControlClick) {
        onControlClick = listener
    }

    override fun getLayoutResId(): Int = R.layout.guild_setting_base_control_dialog

    override fun initView(rootView: View?) {
        rootView ?: return
        mItems.clear()
        initData()
        val container = rootView.findViewById<LinearLayout>(R.id.ll_control_items) ?: return
        mItems.forEachIndexed { index, item ->
            val itemView = LayoutInflater.from(rootView.context)
                    .inflate(R.layout.guild_setting_identity_control_ry_item, container, false)
            itemView.findViewById<TextView>(R.id.tv_identity_control)?.text = item
            itemView.tag = index
            itemView.setOnClickListener(this)
            container.addView(itemView)
        }
    }

    override fun initListener(rootView: View?) {
        rootView?.findViewById<View>(R.id.tv_control_cancel)?.setOnClickListener { dismiss() }
    }

    override fun onClick(v: View) {
        val position = v.tag as? Int ?: return
        onControlClick?.onIdentityClick(v, position, mItems[position])
    }
}
