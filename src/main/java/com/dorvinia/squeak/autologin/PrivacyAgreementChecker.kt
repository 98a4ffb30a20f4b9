/*
 * Forwards the call straight to AutoLoginManager.init, passing the context and the optional init
 * callback unchanged.
 */
package com.dorvinia.squeak.autologin

import android.content.Context
import com.dorvinia.squeak.zhiya_login.shanyan.AutoLoginManager

object PrivacyAgreementChecker {

    /**
     * SDK 初始化
     */
    fun autoLogin(context: Context, initCallback: ((Boolean) -> Unit)? = null) {
        AutoLoginManager.init(context, initCallback)
    }
}
