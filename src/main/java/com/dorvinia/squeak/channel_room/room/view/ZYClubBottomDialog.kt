package com.dorvinia.squeak.channel_room.room.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

/**
 * The bottom sheet of a tapped danmaku: it shows the danmaku's text; the dismiss listener hears it close.
 */
class ZYClubBottomDialog(activity: Activity, private val text: String) : Dialog(activity) {

    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        fun show(activity: Activity, text: String, roomId: Long, userId: Long, createTime: Long, isOwner: Boolean): ZYClubBottomDialog {
            return ZYClubBottomDialog(activity, text).apply { show() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(context).also { it.text = text })
        window?.setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
    }

    fun setDismissListener(listener: DismissListener) {
        setOnDismissListener { listener.onDismiss() }
    }
}
