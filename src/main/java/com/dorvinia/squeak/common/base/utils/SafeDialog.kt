package com.dorvinia.squeak.common.base.utils

import android.app.Activity
import android.app.Dialog

/**
 * Shows a dialog only while its activity is alive: showing one over a finishing or destroyed
 * activity throws.
 */
object SafeDialog {

    @JvmStatic
    fun showDialogSafely(activity: Activity?, dialog: Dialog?) {
        if (activity == null || dialog == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
