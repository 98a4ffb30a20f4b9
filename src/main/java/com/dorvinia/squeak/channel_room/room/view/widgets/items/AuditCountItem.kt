/*
 * A full-width row, 52dp high, that inflates its own layout and shows an audit count in one
 * TextView. updateAuditCount formats the count into a string resource and shows that TextView only
 * when the count is above zero.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px

/**
 * 审核申请人数详情bar
 */
class AuditCountItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, def: Int = 0
) : RelativeLayout(context, attrs, def) {
    init {
        inflate(context, R.layout.channel_view_audit_count_item, this)
        // Height is set here in code: 52dp converted to pixels, with width filling the parent.
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, dp2px(52f).toInt())
    }

    fun updateAuditCount(lastAuditCount: Int) {
        findViewById<TextView>(R.id.tv_audit_count).text = ResUtil.getString(
            R.string.channel_room_member_audit_title,
            lastAuditCount.let {
                // A count of zero or less is formatted as 0 and the text is set INVISIBLE, which
                // keeps its space. For example, -3 gives hidden text built from 0, while 5 shows
                // text built from 5.
                if (it <= 0) {
                    findViewById<TextView>(R.id.tv_audit_count).visibility = View.INVISIBLE
                    0
                } else {
                    findViewById<TextView>(R.id.tv_audit_count).visibility = View.VISIBLE
                    it
                }
            }
        )
    }
}
