package com.dorvinia.squeak.zhiya_login.login2.login.main.view

import android.os.Bundle
import android.view.View
import com.luojilab.router.facade.annotation.RouteNode
import com.tencent.tauth.UiError
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform
import com.dorvinia.squeak.common.base.event.LoginSuccessEvent
import com.dorvinia.squeak.common.base.route.login.PhoneVerifyRoute
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.events.login.SwitchPhoneLoginEvent
import com.dorvinia.squeak.zhiya_login.login2.login.handle.view.LoginHandleBlock
import com.dorvinia.squeak.zhiya_login.login2.login.protocol.view.LoginProtocolBlock
import com.dorvinia.squeak.zhiya_login.views.activitys.BaseAuthorizeActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 注册登录首页: hosts LoginHandleBlock (WeChat / QQ sign-in and the login request) and
 * LoginProtocolBlock (the agreement check box). A sign-in button does nothing until the agreement
 * is checked; phone login opens the phone verify page.
 */
@RouteNode(path = "/LoginActivity")
open class LoginActivity : BaseAuthorizeActivity(), LoginHandleBlock.IProvider {

    private lateinit var mLoginProtocolBlock: LoginProtocolBlock
    private lateinit var mLoginHandleBlock: LoginHandleBlock

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_login)
        val root = findViewById<View>(R.id.login_root)
        mLoginProtocolBlock = LoginProtocolBlock(this, root)
        mLoginHandleBlock = LoginHandleBlock(this, root, this)
        findViewById<View>(R.id.tv_phone_login).setOnClickListener {
            if (!isShowProtocolDialog(it, "phone")) {
                openPhoneLogin()
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * True (and the agreement shakes) while the agreement is not checked, so the caller stops.
     */
    override fun isShowProtocolDialog(view: View, registerType: String): Boolean {
        if (!mLoginProtocolBlock.isCheckProtocol) {
            mLoginProtocolBlock.shakeProtocolView()
            return true
        }
        return false
    }

    private fun openPhoneLogin() {
        PhoneVerifyRoute(this, BindPlatform.PLATFORM_ID_ZY_PHONE, 0L, false).open()
    }

    /** The one-click login page asks to switch to phone login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSwitchPhoneLogin(event: SwitchPhoneLoginEvent) {
        openPhoneLogin()
    }

    /** A login on a page opened from here (the phone login) ends this page too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginSuccess(event: LoginSuccessEvent) {
        finish()
    }

    override fun onAuthorizeSucceeded(bindPlatform: BindPlatform?) {
        mLoginHandleBlock.onAuthorizeSucceeded(bindPlatform)
    }

    override fun onAuthorizeFailed(id: Int, error: String?) {
        mLoginHandleBlock.onAuthorizeFailed(id, error)
    }

    override fun onAuthorizeCanceled(id: Int) {
        mLoginHandleBlock.onAuthorizeCanceled(id)
    }

    override fun onComplete(response: Any?) {
        mLoginHandleBlock.onComplete(response)
    }

    override fun onError(error: UiError?) {
        mLoginHandleBlock.onError(error)
    }

    override fun onCancel() {
        mLoginHandleBlock.onCancel()
    }
}
