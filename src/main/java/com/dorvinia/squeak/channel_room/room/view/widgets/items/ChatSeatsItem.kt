package com.dorvinia.squeak.channel_room.room.view.widgets.items

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.channel_room.room.bean.member.ChatSeatsBean
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.view.dialog.IBaseBottomDialogRequest
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf

/**
 * 麦位列表: the room's seats in a row, the host seat first when it is taken, then the taken seats in order and the
 * free ones up to the seat limit. A taken seat shows its user's nickname (as the user is known on this device, else
 * the user id); a tap on a free seat asks for it (ChatSeatsBean.onFreeSeatClick).
 */
class ChatSeatsItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, def: Int = 0,
    private val dialogRequest: IBaseBottomDialogRequest? = null
) : LinearLayout(context, attrs, def) {

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dp2px(72f).toInt())
    }

    fun setData(item: ChatSeatsBean) {
        removeAllViews()
        val taken = ArrayList<ZYPartyModelPtlbuf.liveSeat>()
        item.hostSeat?.takeIf { it.userId != 0L }?.let { taken.add(it) }
        taken.addAll(item.seats.filter { it.userId != 0L })
        for (index in 0 until maxOf(item.seatLimit, taken.size)) {
            val seat = taken.getOrNull(index)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = if (seat != null) nameOf(seat.userId) else "+"
                if (seat == null) {
                    setOnClickListener { item.onFreeSeatClick?.invoke(index) }
                }
            }, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }

    private fun nameOf(userId: Long): String {
        val nickname = UserDao.getInstance().getUserByUid(userId)?.nickname
        return if (nickname.isNullOrEmpty()) userId.toString() else nickname
    }
}
