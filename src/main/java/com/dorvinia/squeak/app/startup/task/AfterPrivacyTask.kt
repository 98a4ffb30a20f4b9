/*
 * Runs follow-up startup work in one run() call. It asks PrivacyAgreementChecker for an auto-login
 * state and, when that is true, fetches phone info for the held activity. It also reports the
 * first install once, preloads resources, and warns the user on rooted devices.
 */
package com.dorvinia.squeak.app.startup.task

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.feature.badge.ResourcePreloader
import com.dorvinia.squeak.base.base.utils.RootUtils
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.autologin.PrivacyAgreementChecker
import com.dorvinia.squeak.views.activities.EntryPointActivity
import com.dorvinia.squeak.zhiya_login.shanyan.AutoLoginManager
import taskmanger.lizhifm.yibasan.com.alpha.Task

/**
 * The activity is kept so the auto-login callback, which may run later, can pass it to
 * tryGetPhoneInfo.
 */
class AfterPrivacyTask(val activity: EntryPointActivity) : Task(TAG) {
    companion object {
        const val TAG = "AfterPrivacyTask"
    }

    override fun run() {
        Logz.tag(TAG).i("AfterPrivacyTask run()")
        PrivacyAgreementChecker.autoLogin(ApplicationContext.getContext()) { state->
            if (state) {
                AutoLoginManager.tryGetPhoneInfo(activity)
            }
        }
        // 第一次安装上报
        if(AppPreferences.installResult){
            Logz.tag("InstallResult").d("首次安装")
            // Clearing the flag before tracking makes later runs skip this block, so the install
            // event is sent at most once per set flag.
            AppPreferences.installResult = false
            AnalyticsTracker.trackImmediate("InstallResult");
        }

        ResourcePreloader.preload()

        // The root check only shows a warning toast; startup goes on either way.
        if (RootUtils.isRooted()) {
            showToast("当前手机已经root，存在安全风险");
        }
    }
}
