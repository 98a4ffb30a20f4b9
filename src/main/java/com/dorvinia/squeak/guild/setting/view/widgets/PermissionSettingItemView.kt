package com.dorvinia.squeak.guild.setting.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.PermissionLocalInfoBean
import com.dorvinia.squeak.guild.setting.interfaces.PermissionItemSelectChangeListener

/**
 * One permission row of PermissionSettingItemLayout: the permission's description and a check
 * mark that shows its status (1 on, 0 off). A click switches the status of a changeable
 * permission; in single-select mode a row that is on stays on.
 */
class PermissionSettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val tvDesc = TextView(context)
    private val tvCheck = PermissionSettingIconFontTextView(context)
    private var isSingleSelect = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = DimensionUtils.dpToPxInt(12f)
        setPadding(padding, padding, padding, padding)
        tvDesc.setTextColor(resources.getColor(R.color.color_ffffff_90))
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        addView(tvDesc, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tvCheck.setTextColor(resources.getColor(R.color.color_ffffff_90))
        addView(tvCheck, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun init(
        info: PermissionLocalInfoBean.LocalPermissionInnerInfo,
        listener: PermissionItemSelectChangeListener,
        isSingleSelect: Boolean
    ) {
        this.isSingleSelect = isSingleSelect
        tvDesc.text = info.desc
        isEnabled = info.isChangeable
        alpha = if (info.isChangeable) 1f else 0.5f
        showStatus(info.status)
    }

    fun onItemClick(
        info: PermissionLocalInfoBean.LocalPermissionInnerInfo,
        listener: PermissionItemSelectChangeListener
    ) {
        if (!info.isChangeable || (isSingleSelect && info.status == 1)) {
            return
        }
        info.status = if (info.status == 1) 0 else 1
        showStatus(info.status)
        listener.onItemSelectChange(info.permission, info.status)
    }

    private fun showStatus(status: Int) {
        tvCheck.text = if (status == 1) "\u2713" else ""
    }
}
