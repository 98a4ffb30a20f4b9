package com.dorvinia.squeak.zhiya_login.login2.login.main.view

import android.os.Bundle
import com.luojilab.router.facade.annotation.RouteNode
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.squeak.zhiya_login.shanyan.AutoLoginManager

/**
 * 一键登录: the login screen with the carrier's one-click page opened over it. When that page
 * cannot open (no SIM, no carrier service) or the user closes it, the plain login screen below
 * stays, so WeChat, QQ and phone login remain reachable.
 */
@RouteNode(path = "/AutoLoginActivity")
class AutoLoginActivity : LoginActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoLoginManager.openLoginActivity(this, openResult = { opened ->
            if (!opened) {
                Ln.d("AutoLoginActivity one-click page not available, showing the login screen")
            }
        })
    }
}
