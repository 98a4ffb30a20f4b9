/*
 * Runs the phone-number verification screen reached by the /PhoneVerifyActivity route. onCreate
 * registers a soft-keyboard listener that moves the next-step button, loads the bind platform and
 * user id from the Intent into MainVerifyViewModel, sends the title bar's left click to
 * onBackPressed and builds PhoneLoginBlock with a provider backed by the view model. Unlike the
 * bind screen, it never sets the bind source or the bind-dialog flag. onResume logs an exposure
 * event and focuses the phone field. onBackPressed logs a back-click event before the default
 * handling, and onDestroy unregisters the keyboard listener.
 */
package com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.dorvinia.squeak.base.base.listeners.KeyboardChangeListener
import com.dorvinia.squeak.base.base.listeners.KeyboardUtils
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.base.BindPlatformUtils
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.viewmodel.MainVerifyViewModel
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.verify.view.PhoneLoginBlock
import com.luojilab.router.facade.annotation.RouteNode
import kotlinx.android.synthetic.main.activity_phone_verify2.*
import ui.density.DensityUtils

@RouteNode(path = "/PhoneVerifyActivity")
@PageTitle(title = "输入验证码", pageType = "log_register")
@SensorsDataAutoTrackAppViewScreenUrl(url = "login/phone")
class PhoneVerifyActivity2 : BaseActivity() {
    private var mKeyboardChangeListener: KeyboardChangeListener? = null
    /**
     * Both are lateinit and assigned in onCreate, so the callbacks that read them must not run
     * before it.
     */
    private lateinit var mPhoneLoginBlock: PhoneLoginBlock
    private lateinit var mMainVerifyViewModel: MainVerifyViewModel

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_phone_verify2)

        // The listener is registered before setContentView's views are measured, so the first
        // callbacks may see unlaid-out positions.
        KeyboardUtils.registerSoftInputChangedListener(this, object : KeyboardUtils.OnSoftInputChangedListener{
            override fun onSoftInputChanged(height: Int) {
                // llGetVoiceCode 顶部 - 键盘高度 <= lzitSmsNum 底部 + 4dp 时不补上键盘高度的底部空间
                val px = llGetVoiceCode.top - height
                // Example with dp2px(4)=12: if llGetVoiceCode.top=1200, height=800 and
                // lzitSmsNum.bottom=420, then px=400, which is at most 432, so the margin stays
                // 16dp. If lzitSmsNum.bottom were 300, then 400 > 312 and the margin becomes 16dp
                // plus 800.
                if (px <= lzitSmsNum.bottom + DensityUtils.dp2px(4)) {
                    val lp =
                        tvNextStep.layoutParams as ConstraintLayout.LayoutParams
                    lp.bottomMargin = DensityUtils.dp2px(16)
                    // Reassigning layoutParams is what makes the new margin take effect and
                    // triggers a relayout.
                    tvNextStep.layoutParams = lp
                } else {
                    val lp =
                        tvNextStep.layoutParams as ConstraintLayout.LayoutParams
                    // Adding the keyboard height keeps the button above the keyboard when there is
                    // room below the code input.
                    lp.bottomMargin = DensityUtils.dp2px(16) + height
                    tvNextStep.layoutParams = lp
                }
            }
        })

        StatusBarUtil.fitStatusBar(this, vContent)
        mMainVerifyViewModel = ViewModelProvider(this).get(MainVerifyViewModel::class.java)
        // Same defaults as the bind screen: platform 1 and user id 0.
        mMainVerifyViewModel.setBindPlatform(intent.getIntExtra("KEY_BIND_PLATFORM", 1))
        mMainVerifyViewModel.setUserId(intent.getLongExtra("KEY_USER_ID", 0))
        titleBar.setOnTitleBarListener(object : IOnTitleBarListener{
            override fun onLeftClick(view: View?) {
                // Routing through onBackPressed means the back-click analytics fire for both the
                // title-bar and system back.
                onBackPressed()
            }

            override fun onRightClick(view: View?) { }
            override fun onTitleClick(view: View?) { }
            override fun onSecRightClick(view: View?) { }
        })
        // The provider reads live values from the view model on each call.
        mPhoneLoginBlock = PhoneLoginBlock(this, vContent, object : PhoneLoginBlock.IProvider {
            override fun getBindPlatform(): Int {
                return mMainVerifyViewModel.getBindPlatform()
            }

            override fun isFromBindPhoneDialog(): Boolean {
                return mMainVerifyViewModel.isFromBindPhoneDialog()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The bind-dialog flag is never set on this screen, so these branches depend on the view
        // model's default.
        AnalyticsEvents.postEvent("EVENT_ACCOUNT_REGISTER_PHONE_EXPOSURE", "registerType",
            if (mMainVerifyViewModel.isFromBindPhoneDialog()) {
                ""
            } else {
                BindPlatformUtils.getRegisterType(mMainVerifyViewModel.getBindPlatform())
            }, "type", if (mMainVerifyViewModel.isFromBindPhoneDialog()) {
                "bind"
            } else {
                "register"
            })

        // Puts focus back on the phone field every time the screen resumes, not only the first
        // time.
        lzitPhoneNum?.requestFocus()

    }

    override fun onDestroy() {
        super.onDestroy()
        mKeyboardChangeListener?.release()
        // Unregistered via the window, to pair with the activity-based registration in onCreate.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    override fun onBackPressed() {
        // Posted before super.onBackPressed so the event is sent while the activity is still
        // alive.
        AnalyticsEvents.postEvent("EVENT_ACCOUNT_REGISTER_BACK_CLICK", "registerType",
            if (mMainVerifyViewModel.isFromBindPhoneDialog()) {
                ""
            } else {
                BindPlatformUtils.getRegisterType(mMainVerifyViewModel.getBindPlatform())
            }, "type", if (mMainVerifyViewModel.isFromBindPhoneDialog()) {
                "bind"
            } else {
                "register"
            })
        super.onBackPressed()
    }

}
