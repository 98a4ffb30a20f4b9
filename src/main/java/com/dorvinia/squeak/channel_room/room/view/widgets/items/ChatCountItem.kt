/*
 * A full-width bar, 44dp high, that inflates its own layout; setData writes a ChatCountBean's row
 * and column counts into one TextView through a format string.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets.items

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.room.bean.member.ChatCountBean
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px

/**
 * 布置行列数bar
 */
class ChatCountItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, def: Int = 0
) : RelativeLayout(context, attrs, def) {

    init {
        inflate(context, R.layout.channel_view_chat_count_item, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dp2px(44f).toInt())
    }

    /**
     * The row count is the first format argument and the column count the second. Each call
     * overwrites the earlier text, and zero values are still shown.
     */
    fun setData(item: ChatCountBean) {
        findViewById<TextView>(R.id.tv_seat_count).text = ResUtil.getString(
            R.string.channel_room_member_seat_title,
            item.rowCount,
            item.columnCount
        )
    }
}
