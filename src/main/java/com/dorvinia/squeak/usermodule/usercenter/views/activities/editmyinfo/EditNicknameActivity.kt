package com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.common.base.view.titleBar.TitleBar
import com.dorvinia.squeak.usermodule.R

/**
 * The nickname editor that the nickname row of EditMyInfoActivity4 opens with the shown nickname.
 * Saving hands the new nickname back to EditMyInfoActivity4 as this screen's result; the page's
 * view model sends it (requestChangeNickname) and shows it. A blank or unchanged nickname just
 * closes the screen.
 */
class EditNicknameActivity : BaseActivity() {

  companion object {

    const val INTENT_KEY_NICKNAME = "key_nickname"
    const val REQUEST_CODE = 0x2100

    fun start(activity: Activity, nickname: String) {
      val intent = Intent(activity, EditNicknameActivity::class.java)
      intent.putExtra(INTENT_KEY_NICKNAME, nickname)
      activity.startActivityForResult(intent, REQUEST_CODE)
    }

    /** The nickname a saved result carries, or null. */
    fun getNickname(data: Intent?): String? = data?.getStringExtra(INTENT_KEY_NICKNAME)
  }

  private var oldNickname: String = ""

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setContentView(R.layout.user_activity_edit_nickname)
    oldNickname = intent.getStringExtra(INTENT_KEY_NICKNAME) ?: ""
    val titleBar = findViewById<TitleBar>(R.id.titleBar)
    titleBar.setTitle(getString(R.string.str_user_edit_nickname_title))
    titleBar.setOnTitleBarListener(object : IOnTitleBarListener {
      override fun onTitleClick(view: View?) {
      }

      override fun onLeftClick(view: View?) {
        onBackPressed()
      }

      override fun onRightClick(view: View?) {
      }

      override fun onSecRightClick(view: View?) {
      }
    })
    val etNickname = findViewById<EditText>(R.id.et_nickname)
    etNickname.setText(oldNickname)
    etNickname.setSelection(oldNickname.length)
    findViewById<View>(R.id.tv_save_nickname).setOnClickListener {
      hideSoftKeyboard()
      save(etNickname.text.toString().trim())
    }
  }

  private fun save(nickname: String) {
    if (nickname.isNotEmpty() && nickname != oldNickname) {
      setResult(RESULT_OK, Intent().putExtra(INTENT_KEY_NICKNAME, nickname))
    }
    finish()
  }
}
