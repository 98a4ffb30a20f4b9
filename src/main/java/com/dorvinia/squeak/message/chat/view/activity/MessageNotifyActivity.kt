package com.dorvinia.squeak.message.chat.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.im.notification.view.NotificationFragment

/**
 * The message notification center ("message" host, "/MessageNotifyActivity", opened by
 * MessageNotifyPage, RouterManager's "message/notifyDetail"): shows NotificationFragment, the
 * notification list sheet, over this screen and closes when the sheet goes away.
 */
class MessageNotifyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is NotificationFragment && !isChangingConfigurations) {
                    finish()
                }
            }
        }, false)
        if (savedInstanceState == null) {
            NotificationFragment().showBelow(this, NotificationFragment.TAG)
        }
    }
}
