package com.dorvinia.squeak.common.base.utils.kt.extention

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.utils.ShowUtils

/**
 * Focuses the view (or the input inside it that takes focus) and opens the soft keyboard for it.
 */
fun View.showKeyboard() {
    requestFocus()
    val target = findFocus() ?: this
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * A short toast shown with the given context (the application's when it is null).
 */
fun showToastWithContext(msg: String?, context: Context?) {
    ShowUtils.toastShortMsg(context ?: ApplicationContext.getContext(), msg)
}

/** The string resource's text (R.string.x.getString()). */
fun @receiver:StringRes Int.getString(): String = getString(this)
