package com.dorvinia.squeak.base.base.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager

/**
 * The bar a page shows while the user's voice room is minimised: the room's channel and guild
 * names; a tap opens the room again through the OnOpenClubListener.
 */
class RoomMiniBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val channelText = TextView(context)
    private val guildText = TextView(context)
    private var openClubListener: OnOpenClubListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        addView(channelText)
        addView(guildText)
        setOnClickListener {
            openClubListener?.openClub(
                ClubRoomMiniManager.channelId,
                ClubRoomMiniManager.guildId,
                ClubRoomMiniManager.guildName,
                false
            )
        }
    }

    fun setRoomInfo(channelName: String?, guildName: String?) {
        channelText.text = channelName ?: ""
        guildText.text = guildName ?: ""
    }

    fun setOpenClubListener(listener: OnOpenClubListener?) {
        openClubListener = listener
    }
}
