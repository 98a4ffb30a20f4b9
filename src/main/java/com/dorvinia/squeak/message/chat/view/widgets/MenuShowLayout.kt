/*
 * Records the screen coordinates of each finger press that reaches this layout in
 * ChatItemMenuShowHelper before normal dispatch, so the helper keeps the latest touch-down point.
 */
package com.dorvinia.squeak.message.chat.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.message.chat.helper.ChatItemMenuShowHelper

open class MenuShowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attrs, def) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN updates the point; moves and releases keep the press position.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            Logz.tag("dispatchTouchEvent").d("rawX:${ev.rawX} ,rawY:${ev.rawY}")
            ChatItemMenuShowHelper.setFingerTouchX(ev.rawX)
            ChatItemMenuShowHelper.setFingerTouchY(ev.rawY)
        }
        return super.dispatchTouchEvent(ev)
    }
}
