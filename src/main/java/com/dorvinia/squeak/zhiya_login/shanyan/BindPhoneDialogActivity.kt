/*
 * Opens the phone-binding flow through AutoLoginManager and closes itself once that flow hands
 * control back. start passes bindFrom as an intent extra. onCreate reads the extra and hands off.
 * onPause marks the activity, so the next onResume finishes it after 300 ms. Enter and exit
 * animations are turned off.
 */
package com.dorvinia.squeak.zhiya_login.shanyan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.runInMainThread

/**
 * 绑定手机号的Activity
 */
class BindPhoneDialogActivity : BaseActivity() {

    companion object {
        private const val bindFromKey = "KEY_BIND_FROM"

        fun start(context: Context, bindFrom: Int) {
            val intent = Intent(context, BindPhoneDialogActivity::class.java)
            // Without this flag, starting an activity from a non-Activity context such as an
            // application context would fail.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(bindFromKey, bindFrom)
            context.startActivity(intent)
        }
    }

    /**
     * Becomes true on the first pause, when the bind screen covers this one. A later resume
     * therefore means that screen has returned.
     */
    private var isNeedFinish: Boolean = false

    override fun onCreate(bundle: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(bundle)
        // A null intent or a missing extra both give 0.
        val bindFrom = intent?.getIntExtra(bindFromKey,0) ?: 0
        AutoLoginManager.openBindPhoneActivity(this,bindFrom, null)
    }

    override fun onPause() {
        super.onPause()
        isNeedFinish = true
    }

    override fun onResume() {
        super.onResume()
        // The first onResume after onCreate sees false, so the activity stays open until it has
        // been paused once.
        if (isNeedFinish) {
            runInMainThread({
                finish()
            }, 300L)
        }
    }

    override fun finish() {
        super.finish()
        // Placed after super.finish so the exit animation is suppressed.
        overridePendingTransition(0, 0)
    }
}
