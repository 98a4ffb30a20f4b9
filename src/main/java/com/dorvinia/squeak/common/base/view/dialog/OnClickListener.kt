package com.dorvinia.squeak.common.base.view.dialog

import android.view.View

/**
 * The two buttons of a confirm dialog (PrivacyDialog): ok and cancel, each given the clicked view;
 * PrivacyWebViewDialog also reports each page its web view finishes loading.
 */
interface OnClickListener {
    fun ok(view: View)

    fun cancel(view: View)

    fun onPageFinish(url: String)
}
