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

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        val container = FrameLayout(this).apply { id = containerId }
        setContentView(container)
        if (savedInstanceState == null) {
            val targetId = intent?.getStringExtra(PrivateChatPage.TARGET_ID_KEY) ?: ""
            val targetName = intent?.getStringExtra(PrivateChatPage.TARGET_NAME_KEY) ?: ""
            supportFragmentManager.beginTransaction()
                .replace(container.id, PrivateChatFragment.newInstance(targetId, targetName))
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "private_chat_container_id"
    }
}
