/*
 * Installs click and long-click listeners on views. When CobraFlag is enabled they are wrapped in
 * timing proxies, and otherwise they are passed through unchanged.
 */
package com.zentezo.component.tekiapm.cobra.click

import android.view.View
import com.zentezo.component.tekiapm.cobra.CobraFlag

object CobraListeners {

    @JvmStatic
    fun setClickListener(view: View?, listener: View.OnClickListener?) {
        if (view == null) return
        if (!CobraFlag.INSTANCE.isEnabled) {
            view.setOnClickListener(listener)
            return
        }
        // A null listener clears the view's listener instead of being wrapped.
        if (listener == null) {
            view.setOnClickListener(null)
        } else {
            // A listener that is already a proxy is set as is, so passing one in again does not
            // nest proxies and time or report the same click twice.
            if (listener is OnClickProxy) {
                view.setOnClickListener(listener)
            } else {
                view.setOnClickListener(OnClickProxy(listener))
            }
        }
    }

    /** The same as setClickListener, under the name BaseActivity and others call. */
    @JvmStatic
    fun setOnClickListener(view: View, listener: View.OnClickListener?) = setClickListener(view, listener)

    /**
     * Unlike setClickListener, the view here must be non-null.
     */
    @JvmStatic
    fun setLongClickListener(view: View, listener: View.OnLongClickListener?) {
        if (!CobraFlag.INSTANCE.isEnabled) {
            view.setOnLongClickListener(listener)
            return
        }
        if (listener == null) {
            view.setOnLongClickListener(null)
        } else {
            if (listener is OnLongClickProxy) {
                view.setOnLongClickListener(listener)
            } else {
                view.setOnLongClickListener(OnLongClickProxy(listener))
            }
        }
    }
}
