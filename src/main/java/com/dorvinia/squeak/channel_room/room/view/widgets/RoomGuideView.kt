/*
 * A two-step guide overlay for a room. It first shows the live code guide, moved down by the
 * status bar height. The first tap anywhere on the overlay swaps it for the invite guide, and the
 * second tap hides the overlay. isShowInviteGuide records which step is showing.
 */
package com.dorvinia.squeak.channel_room.room.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.channel_room.R
import kotlin.jvm.JvmOverloads

class RoomGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, def: Int = 0
): ConstraintLayout(context, attrs, def) {

    /**
     * False while the live code guide is showing; the first tap sets it to true.
     */
    private var isShowInviteGuide = false

    init {
        inflate(context, R.layout.channel_view_room_guide, this)
        val clLiveCodeGuide = findViewById<ConstraintLayout>(R.id.cl_live_code_guide)
        val params = clLiveCodeGuide.layoutParams as ConstraintLayout.LayoutParams
        // Adds to the margin set in the layout, so the XML spacing stays below the status bar.
        params.topMargin += StatusBarUtil.getStatusBarHeight(context)
        // Assigning the params back makes the changed margin take effect.
        clLiveCodeGuide.layoutParams = params
        initListener()
    }

    private fun initListener() {
        setOnClickListener {
            // Written on every tap, in both steps.
            AppPreferences.setShowRoomLiveCodeGuide(true)
            if(!isShowInviteGuide) {
                isShowInviteGuide = true
                val clLiveCodeGuide = findViewById<ConstraintLayout>(R.id.cl_live_code_guide)
                clLiveCodeGuide.setVisibility(View.GONE)
                findViewById<ConstraintLayout>(R.id.cl_invite_guide).setVisibility(View.VISIBLE)
            }
            else {
                // Only hides the overlay; it stays in its parent.
                this.setVisibility(View.GONE)
            }
        }
    }

}
