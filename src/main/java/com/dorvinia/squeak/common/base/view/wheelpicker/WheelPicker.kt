package com.dorvinia.squeak.common.base.view.wheelpicker

import androidx.fragment.app.DialogFragment

/**
 * Base of the wheel picker dialogs: the picked values go to an OnPickerListener, one value per
 * wheel.
 */
abstract class WheelPicker : DialogFragment() {

    var onPickerListener: OnPickerListener? = null

    interface OnPickerListener {
        /** type names the picker; result holds the picked value of each wheel. */
        fun onPickResult(type: String?, result: Array<out String>?)
    }
}
