/*
 * Confirmation dialog for deleting a server that requires the user to type the server name
 * exactly. The confirm button runs confirmRunnable and closes only on an exact match; otherwise it
 * shows an alert, which AlertHidingTextWatcher hides on the next edit. The input gets focus and
 * the keyboard shortly after creation, and both buttons hide the keyboard before dismissing.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.listeners.KeyboardUtils
import com.dorvinia.squeak.guild.R

class ServerDeleteConfirmDialog(context: Context, val serverName: String?,
                                val confirmRunnable: Runnable) : Dialog(context) {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.guild_server_delete_confirm_dialog)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    setCanceledOnTouchOutside(false)

    val title = findViewById<TextView>(R.id.tv_server_delete_confirm_title)
    title.text = ResUtil.getString(R.string.guild_server_confirm_delete_dialog_title, serverName)

    val content =
        findViewById<EditText>(R.id.et_server_delete_confirm_content)
    val alertView = findViewById<TextView>(R.id.tv_server_delete_confirm_alert)

    findViewById<FrameLayout>(R.id.server_delete_confirm_confirm).setOnClickListener {
      // Exact, case-sensitive comparison; a null serverName never matches, because the typed text
      // is never null.
      if (serverName == content.text.toString()) {
        confirmRunnable.run()
        hideKeyboardAndDismiss(content)
      } else {
        alertView.visibility = View.VISIBLE
      }
    }
    findViewById<FrameLayout>(R.id.server_delete_confirm_cancel).setOnClickListener {
      hideKeyboardAndDismiss(content)
    }

    content.addTextChangedListener(AlertHidingTextWatcher(alertView))
    // Posted with a 50 ms delay, so focus and the keyboard are requested after onCreate returns
    // rather than during it.
    content.postDelayed(FocusKeyboardRunnable(content), 50L)
  }

  private fun hideKeyboardAndDismiss(editText: EditText) {
    KeyboardUtils.hideKeyboard(editText)
    dismiss()
  }

}
