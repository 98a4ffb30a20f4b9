/*
 * Shows the app's about screen. It displays the manifest version, opens the privacy policy or user
 * service agreement in a web view and records each tap. A long press on the logo flushes and sends
 * logs, and the update row runs a version check. Every listener is wired once in onCreate after
 * the layout is set.
 */
package com.dorvinia.squeak.usermodule.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.js.SimpleWebViewActivity
import com.dorvinia.squeak.common.base.utils.UpdateVersionUtil
import com.dorvinia.squeak.common.base.view.setTouchFeedback
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.analytics2.EventTracker
import kotlinx.android.synthetic.main.user_activity_about_us.*

/**
 * 关于我们
 */
@SensorsDataAutoTrackAppViewScreenUrl(url = "user/about")
@PageTitle(pageType = "homepage", title = "个人主页-设置-关于吱呀")
class AboutUsActivity : BaseActivity() {

    // Lazy, so the utility is built only on the first tap of the update row, using this activity
    // as its context.
    private val mUpdateVersionUtil: UpdateVersionUtil by lazy {
        UpdateVersionUtil(this@AboutUsActivity, true)
    }

    // Opens the page before tracking, passing the tapped view so the event is tied to that
    // element.
    private fun showPrivacy(view: View) {
        SimpleWebViewActivity.start(this, "https://www.app-site.example/h5-agreement/privacyAgreement.html", "隐私政策", true, false)
        EventTracker.trackElement(view, "点击隐私政策")
    }

    private fun showUserProtocol(view: View) {
        SimpleWebViewActivity.start(this, "https://www.app-site.example/h5-agreement/userServiceAgreement.html", "用户服务协议", true, false)
        EventTracker.trackElement(view, "点击用户服务协议")
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.user_activity_about_us)
        backBtn.setOnClickListener {
            finish()
        }
        // For example, version name 1.2.0 and version code 120 display as "V1.2.0 - build:120".
        versionName.text =
            "V${MobileUtils.getVersionNameFromManifest(this)} - build:${MobileUtils.getVersionCodeFromManifest(this)}"
        privacyPolicy.setOnClickListener {
            showPrivacy(it)
        }
        userServiceScheme.setOnClickListener {
            showUserProtocol(it)
        }
        logoAbout.setOnLongClickListener {
            // setPackage limits the broadcast to receivers in this app. Returning true consumes
            // the long press.
            sendBroadcast(Intent("lizhi.logz.flush").setPackage(packageName))
            Logz.send(System.currentTimeMillis(), 16, false, false)
            true
        }
        ll_check_update.setOnClickListener {
            mUpdateVersionUtil.checkVersion(0)
        }
        // Only the three tappable rows get feedback; the back button and logo do not.
        privacyPolicy.setTouchFeedback()
        userServiceScheme.setTouchFeedback()
        ll_check_update.setTouchFeedback()
    }

}
