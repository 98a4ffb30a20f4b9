/*
 * Builds the login screen's agreement line and its consent checkbox inside a given container view.
 * On construction it reads a stored protocol flag, may call initSM, and turns the two bracketed
 * agreement titles in a localized string into tappable spans that open a web page. Tapping the
 * check area flips isCheckProtocol and copies it into AutoLoginManager.isPrivacyCheck, logging an
 * event only when it becomes checked. Callers can use shakeProtocolView to shake the text and
 * checkbox and show a tip toast.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.protocol.view

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.preferences.AppPreferences
import com.dorvinia.squeak.common.base.ClickableLinkMovement
import com.dorvinia.squeak.common.base.js.SimpleWebViewActivity
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.TrackEventLogger
import com.dorvinia.squeak.common.base.view.shakeSelf
import com.dorvinia.squeak.common.base.views.activities.DebugSettingActivity
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.shanyan.AutoLoginManager
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.view_login_protocol.*

class LoginProtocolBlock(var activity: BaseActivity, override val containerView: View?) : BaseBlock(activity), LayoutContainer {
    private val USER_PROTOCOL_URL: String = "https://www.agreement.example/h5-agreement/userServiceAgreement.html"
    private val PRIVATECY_URL: String = "https://www.agreement.example/h5-agreement/privacyAgreement.html"
    // Overwritten from preferences in initProtocol before it is read; when the stored value is
    // false, initSM is called at once.
    private var isFirstAgreePrivacy: Boolean = true
    // Starts unchecked and is changed only by the check-area click; the link handlers read it to
    // decide whether to log.
    var isCheckProtocol: Boolean = false

    init {
        initProtocol()
        // Only debug builds open the debug settings; returning false leaves the long click
        // unconsumed.
        tvProtocol.setOnLongClickListener {
            if (ModuleServiceUtil.HostService.module.buildConfigDebug) {
                this@LoginProtocolBlock.activity.startActivity(DebugSettingActivity.intentFor(this@LoginProtocolBlock.activity))
            }
            false
        }
        v_check_area.setOnClickListener {
            // The glyph is picked from the old state before the flip, so tapping a checked box
            // shows the unchecked glyph and the reverse.
            iftv_check.text = if (isCheckProtocol) ResUtil.getString(R.string.ttf_login_privacy_unchecked) else ResUtil.getString(R.string.ttf_login_privacy_checked)
            isCheckProtocol = !isCheckProtocol
            AutoLoginManager.isPrivacyCheck = isCheckProtocol
            if (isCheckProtocol) {
                TrackEventLogger.logElementEvent(it,"同意", "注登首页", "log_register")
            }
        }
    }

    private fun initProtocol() {
        // Fully qualified because a different AppPreferences class is imported at the top.
        isFirstAgreePrivacy = com.dorvinia.squeak.common.base.utils.AppPreferences.getShowProtocol()
        if (!isFirstAgreePrivacy) {
            ModuleServiceUtil.HostService.module.initSM()
        }
        val protocol = ResUtil.getString(R.string.login_auth_protocol)
        val spannableString = SpannableString(protocol)
        try {
            // A case-sensitive search from the start of the string; a missing title yields -1, and
            // the guard below then skips both spans.
            val linkUserServiceIndex = protocol.indexOf("《用户服务协议》", (0).toInt(), (false))
            // The span covers the title plus both brackets, 8 characters, so a title found at
            // index 5 spans 5 to 13.
            val linkUserServiceEnd = linkUserServiceIndex + 8
            if (linkUserServiceIndex >= 0) {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Rapid repeated taps are dropped so that one burst opens only one page.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return
                        }
                        showUserProtocol(view)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false //去掉下划线
                    }
                }, linkUserServiceIndex, linkUserServiceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // A second span over the same range sets the link's text color, since the
                // clickable span only turns off the underline.
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#E5E5E5")), linkUserServiceIndex, linkUserServiceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val linkPrivacyIndex = protocol.indexOf("《隐私政策》", (0).toInt(), (false))
            // The privacy title with its brackets is 6 characters long, so a title found at index
            // 20 spans 20 to 26.
            val linkPrivacyEnd = linkPrivacyIndex + 6
            if (linkPrivacyIndex >= 0) {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return
                        }
                        showPrivacy(view)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false //去掉下划线
                    }
                }, linkPrivacyIndex, linkPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#E5E5E5")), linkPrivacyIndex, linkPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            tvProtocol.apply {
                // The SPANNABLE buffer keeps the spans, the movement method sends taps to the
                // ClickableSpans, and the transparent highlight hides the tap background.
                setText(spannableString, TextView.BufferType.SPANNABLE)
                movementMethod = ClickableLinkMovement.getInstance()
                highlightColor = ResUtil.getColor(android.R.color.transparent)
            }
        } catch (e: Exception) {
        }
    }

    private fun showPrivacy(view: View) {
        // Logging only happens after consent has been checked; the page opens either way.
        if (isCheckProtocol) {
            TrackEventLogger.logElementEvent(view, "用户服务协议", "注登首页", "log_register")
        }
        SimpleWebViewActivity.start(activity, PRIVATECY_URL, "隐私政策", true, false)
    }

    private fun showUserProtocol(view: View) {
        if (isCheckProtocol) {
            TrackEventLogger.logElementEvent(view, "隐私政策", "注登首页", "log_register")
        }
        SimpleWebViewActivity.start(activity, USER_PROTOCOL_URL, "用户服务协议", true, false)
    }

    // Shakes the agreement text and the checkbox together, then posts the tip toast on the main
    // thread.
    fun shakeProtocolView() {
        tvProtocol.shakeSelf()
        iftv_check.shakeSelf()
        ToastUtils2.showToastOnMain(ResUtil.getString(R.string.read_login_auth_protocol_tips))
    }
}
