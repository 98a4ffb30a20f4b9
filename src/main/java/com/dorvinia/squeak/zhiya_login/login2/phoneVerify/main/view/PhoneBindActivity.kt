/*
 * Shows a phone-binding screen that the user can leave only through a confirmation dialog.
 * onCreate copies the bind platform, user id and bind source from the Intent into
 * MainVerifyViewModel and marks the flow as coming from the bind-phone dialog. It then hands
 * PhoneLoginBlock a provider that reads those values back from the view model. The system back key
 * is swallowed, so the top-left back button's dialog is the only exit path shown here. Analytics
 * are posted on resume, and an EmptyEvent goes out on the EventBus on destroy.
 */
package com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.view

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.common.base.event.EmptyEvent
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.base.BindPlatformUtils
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.main.viewmodel.MainVerifyViewModel
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.verify.view.PhoneLoginBlock
import com.luojilab.router.facade.annotation.RouteNode
import kotlinx.android.synthetic.main.activity_phone_bind.*
import org.greenrobot.eventbus.EventBus

/**
 * 强制绑定手机号的页面，屏蔽返回键，只能通过左上角返回确认后退出
 */

@RouteNode(path = "/PhoneBindActivity")
@SensorsDataIgnoreTrackAppViewScreen
class PhoneBindActivity : BaseActivity() {

    /**
     * Builds the verification UI inside vContent; assigned once in onCreate, so it must not be
     * touched before then.
     */
    private lateinit var mPhoneLoginBlock: PhoneLoginBlock
    private lateinit var mMainVerifyViewModel: MainVerifyViewModel

    override fun onCreate(bundle: Bundle?) {
        // Called before super.onCreate so this screen opens with the dialog-style push animation
        // instead of the default transition.
        overridePendingTransition(R.anim.login_enter_dialog_push, R.anim.login_no_anim)
        super.onCreate(bundle)
        setContentView(R.layout.activity_phone_bind)

        StatusBarUtil.fitStatusBar(this, vContent)

        AnalyticsTracker.trackPageView(" 绑定手机-手机验证码", "party")

        mMainVerifyViewModel = ViewModelProvider(this).get(MainVerifyViewModel::class.java)
        // Defaults when extras are missing: platform 1, user id 0, bind source 0.
        mMainVerifyViewModel.setBindPlatform(intent.getIntExtra("KEY_BIND_PLATFORM", 1))
        mMainVerifyViewModel.setUserId(intent.getLongExtra("KEY_USER_ID", 0))
        mMainVerifyViewModel.setBindFrom(intent.getIntExtra("KEY_BIND_FROM", 0))
        // Forced to true here; both the provider and onResume branch on this flag.
        mMainVerifyViewModel.setFromBindPhoneDialog(true)

        // Each provider call reads the view model at that moment rather than capturing the values
        // once.
        mPhoneLoginBlock = PhoneLoginBlock(this, vContent, object : PhoneLoginBlock.IProvider {
            override fun getBindPlatform(): Int {
                return mMainVerifyViewModel.getBindPlatform()
            }

            override fun isFromBindPhoneDialog(): Boolean {
                return mMainVerifyViewModel.isFromBindPhoneDialog()
            }
        })

        // 左上角返回事件
        iftvBack.setOnClickListener {
            // The confirm button gets no action here, while the cancel button's Runnable performs
            // the exit, so button labels and behaviour must be kept in step.
            CommonDialog2.Builder(this).setStyle2(1)
                .setTitle(ResUtil.getString(R.string.common_dialog_title))
                .setMessage(ResUtil.getString(R.string.user_cancel_bind_phone_tip), false)
                .setConfirmButton(ResUtil.getString(R.string.user_bind_phone_exit_confirm))
                .setCancelButton(ResUtil.getString(R.string.user_bind_phone_exit_cancel), Runnable {
                    // Only bind source 0, which is also the default when the extra is absent,
                    // calls moveToAudit before the screen finishes.
                    if (mMainVerifyViewModel.getBindFrom() == 0) {
                        ServiceLocator.ChannelServiceHolder.channelModuleService.moveToAudit()
                    }
                    finish()
                }).create().show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted after super.onDestroy on every destroy, including destruction caused by a
        // configuration change.
        EventBus.getDefault().post(EmptyEvent())
    }

    /**
     * An empty body keeps the activity from finishing on system back.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }

    override fun onResume() {
        super.onResume()
        // For the bind flow this posts registerType "" and type "bind"; otherwise it posts the
        // platform's register type and "register".
        AnalyticsEvents.postEvent(
            "EVENT_ACCOUNT_REGISTER_PHONE_EXPOSURE",
            "registerType",
            if (mMainVerifyViewModel.isFromBindPhoneDialog()) {
                ""
            } else {
                BindPlatformUtils.getRegisterType(mMainVerifyViewModel.getBindPlatform())
            },
            "type",
            if (mMainVerifyViewModel.isFromBindPhoneDialog()) {
                "bind"
            } else {
                "register"
            }
        )
    }
}
