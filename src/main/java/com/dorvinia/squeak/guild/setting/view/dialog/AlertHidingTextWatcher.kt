/*
 * Clears a shown error label once the user edits the watched text; the other two callbacks do
 * nothing.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class AlertHidingTextWatcher(private val alertView: TextView) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
    if (alertView.visibility == View.VISIBLE) {
      // INVISIBLE, not GONE, so the label keeps its layout space.
      alertView.visibility = View.INVISIBLE
    }
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }
}
