/*
 * Gives an EditText focus, then shows the soft keyboard for it, when run.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.widget.EditText
import com.dorvinia.squeak.base.base.listeners.KeyboardUtils

class FocusKeyboardRunnable(private val editText: EditText) : Runnable {
  override fun run() {
    editText.requestFocus()
    KeyboardUtils.showKeyboard(editText)
  }
}
