package com.dorvinia.squeak.base.base.listeners

import android.app.Activity

/**
 * KeyboardChangeListener for callers that only want to hear when the activity's soft keyboard
 * opens: setOnKeyboardShowListener takes a plain function run at each show.
 */
class ActivityKeyboardChangeListener(activity: Activity?) : KeyboardChangeListener(activity) {

    fun setOnKeyboardShowListener(onShow: () -> Unit) {
        setOnSoftKeyBoardChangeListener(object : OnSoftKeyBoardChangeListener {
            override fun onKeyBoardShow(height: Int) {
                onShow()
            }

            override fun onKeyBoardHide(height: Int) {
            }
        })
    }
}
