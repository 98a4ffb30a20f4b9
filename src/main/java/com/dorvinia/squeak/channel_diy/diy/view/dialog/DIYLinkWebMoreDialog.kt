package com.dorvinia.squeak.channel_diy.diy.view.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.channel_diy.R
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment

/**
 * The "more" sheet of a link (DIY) channel's web page; its one option, 0, reloads the page.
 */
class DIYLinkWebMoreDialog : BaseBottomSheetDialogFragment() {

    companion object {
        const val OP_RELOAD = 0

        @JvmStatic
        fun create(): DIYLinkWebMoreDialog = DIYLinkWebMoreDialog()
    }

    private var listener: OnDIYLinkBaseControlClick? = null

    fun setOnControlClickListener(listener: OnDIYLinkBaseControlClick) {
        this.listener = listener
    }

    override fun getLayoutResId(): Int = R.layout.guild_setting_base_control_dialog

    override fun initView(rootView: View?) {
        rootView ?: return
        val container = rootView.findViewById<LinearLayout>(R.id.ll_control_items) ?: return
        val label = getString(R.string.diy_link_web_more_reload)
        val itemView = LayoutInflater.from(rootView.context)
                .inflate(R.layout.guild_setting_identity_control_ry_item, container, false)
        itemView.findViewById<TextView>(R.id.tv_identity_control)?.text = label
        itemView.setOnClickListener { listener?.onIdentityClick(OP_RELOAD, label) }
        container.addView(itemView)
    }

    override fun initListener(rootView: View?) {
        rootView?.findViewById<View>(R.id.tv_control_cancel)?.setOnClickListener { dismiss() }
    }
}
