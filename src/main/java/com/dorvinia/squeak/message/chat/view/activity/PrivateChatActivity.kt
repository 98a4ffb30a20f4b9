package com.dorvinia.squeak.message.chat.view.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.message.PrivateChatPage
import com.dorvinia.squeak.message.chat.view.fragment.PrivateChatFragment

/**
 * The new private chat ("message" host, "/ZYPrivateChatActivity", opened by PrivateChatPage with the
 * target's id and name): shows PrivateChatFragment for that target.
 */
class PrivateChatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        if (savedInstanceState == null) {
            val targetId = intent?.getStringExtra(PrivateChatPage.TARGET_ID_KEY) ?: ""
            val targetName = intent?.getStringExtra(PrivateChatPage.TARGET_NAME_KEY) ?: ""
            supportFragmentManager.beginTransaction()
                .replace(container.id, PrivateChatFragment.newInstance(targetId, targetName))
                .commit()
        }
    }
}
