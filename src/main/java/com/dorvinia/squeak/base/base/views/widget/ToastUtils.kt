/*
 * Shows short, centered toasts with a custom view built from the application context, either text
 * only or with a success or error icon. Both show methods cancel the toast held in currentToast
 * and replace it, so a new toast cuts off the one before. cancelToast cancels that same toast. On
 * API level 25 the toast is shown through ToastCompat.showCompat instead of show().
 */
package com.dorvinia.squeak.base.base.views.widget

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.R
import com.dorvinia.squeak.base.base.utils.ToastCompat
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import kotlin.jvm.JvmStatic

object ToastUtils {
    /**
     * Shared by both show methods and cancelToast; it is never reset to null after a cancel.
     */
    private var currentToast: Toast? = null

    @JvmStatic
    fun showToast(msg: String) {
        // Any exception while inflating or showing is caught and dropped, so no toast appears in
        // that case; showIconToast has no such guard.
        try {
            val context = ApplicationContext.getContext()
            val layout: View =
                LayoutInflater.from(context).inflate(R.layout.base_custom_text_toast, null)
            val fl_toast: FrameLayout = layout.findViewById<FrameLayout>(R.id.fl_toast)
            val layoutParams = fl_toast.layoutParams
            // Fixes the toast box at 160 dp wide, whatever the length of msg.
            layoutParams.width = ToastUtils2.dp2px(context, 160f)
            fl_toast.layoutParams = layoutParams
            val textView: TextView = layout.findViewById<TextView>(R.id.text_view)
            textView.text = msg

            currentToast?.cancel()
            currentToast = Toast(context)
            currentToast?.setGravity(Gravity.CENTER, 0, 0)
            currentToast?.duration = Toast.LENGTH_SHORT
            currentToast?.view = layout
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat.showCompat(currentToast)
            } else {
                currentToast?.show()
            }
        } catch (e: Exception) {
        }

    }



    const val TYPE_SUCCESS = 0
    const val TYPE_ERROR = 1

    @JvmStatic
    fun showIconToast(msg: String, type: Int) {
        val context = ApplicationContext.getContext()
        val layout: View =
            LayoutInflater.from(context).inflate(R.layout.base_custom_text_icon_toast, null)
        val textView: TextView = layout.findViewById<TextView>(R.id.text_view)
        val icon: ImageView = layout.findViewById<ImageView>(R.id.toast_icon)
        // Any type other than TYPE_ERROR, unknown values included, gets the success icon.
        if (type == TYPE_ERROR) {
            icon.setImageResource(R.drawable.zy_toast_error_icon)
        } else {
            icon.setImageResource(R.drawable.zy_toast_success_icon)
        }
        textView.text = msg
        currentToast?.cancel()
        currentToast = Toast(context)
        currentToast?.setGravity(Gravity.CENTER, 0, 0)
        currentToast?.duration = Toast.LENGTH_SHORT
        currentToast?.view = layout
        if (Build.VERSION.SDK_INT == 25) {
            ToastCompat.showCompat(currentToast)
        } else {
            currentToast?.show()
        }
    }

    /**
     * Does nothing if no toast has been shown yet.
     */
    fun cancelToast() {
        currentToast?.cancel()
    }
}
