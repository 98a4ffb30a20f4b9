/*
 * Shows the cashier web page in its own activity. start puts the URL and an optional POST body
 * into an intent, and onCreate styles the status bar and reads those extras back. If no function
 * delegate is registered on CashierManager, onCreate closes the activity at once. Otherwise
 * initWebView loads the page, attaches a JS bridge handler and a CashierWebViewClient that calls
 * showProgressBar and hideProgressBar, and then optional UI config callbacks restyle the views.
 * System back presses and the on-screen back button both go through triggerOnBackPressedEvent,
 * which either moves back in web history or closes the page and notifies the pay listeners.
 */
package com.zentezo.component.cashier.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.zentezo.component.cashier.R
import com.zentezo.component.cashier.CashierManager
import com.zentezo.component.cashier.config.CashierUiConfig
import com.zentezo.component.cashier.config.statusbar.StatusBarStyle
import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.interfaces.CashierView
import com.zentezo.component.cashier.jsbridge.CashierWebView
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.JsBridgeMethodHandler
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.StatusBarUtils
import kotlin.jvm.internal.Ref

internal class CashierActivity : Activity(), CashierView {

    companion object {
        const val KEY_EXTRA_URL = "url"
        const val KEY_EXTRA_POST_DATA = "postData"

        internal fun start(context: Context, urlWithParams: String, postData: ByteArray?) {
            val cashierIntent = Intent(context, CashierActivity::class.java)
            // The new-task flag lets this start from a Context that is not an Activity, such as an
            // application context.
            cashierIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            cashierIntent.putExtra(KEY_EXTRA_URL, urlWithParams)
            if (postData != null) {
                cashierIntent.putExtra(KEY_EXTRA_POST_DATA, postData)
            }
            context.startActivity(cashierIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cashier_activity_cashier)
        // The status bar is styled only on API 21 and above, and older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarConfig: StatusBarStyle? = CashierManagerDelegate.getInstance().uiConfig?.getStatusBarStyle()
            if (statusBarConfig != null) {
                StatusBarUtils.setStatusBarColor2(this, statusBarConfig.colorRes)
                if (statusBarConfig.isLightMode) {
                    StatusBarUtils.setLightStatusBarForActivity(this)
                } else {
                    StatusBarUtils.clearStatusBarDarkModeForActivity(this)
                }
            } else {
                // With no configured style, the status bar falls back to white with the light-bar
                // setting.
                StatusBarUtils.setStatusBarColor2(this, android.R.color.white)
                StatusBarUtils.setLightStatusBarForActivity(this)
            }
        }
        // A missing URL, or an error while reading the extra, gives an empty string that is still
        // passed on to the web view, and the error is only logged.
        val url: String = try {
            intent.getStringExtra(KEY_EXTRA_URL) ?: ""
        } catch (e: Exception) {
            CashierLogger.error(e)
            ""
        }
        val postData: ByteArray? = try {
            intent.getByteArrayExtra(KEY_EXTRA_POST_DATA)
        } catch (e: Exception) {
            CashierLogger.error(e)
            null
        }
        // Without a delegate the activity finishes and returns before the web view, the UI config
        // or the back button listener are set up.
        val methodDelegate = CashierManager.cashierFuncDelegate
        if (methodDelegate == null) {
            CashierLogger.warn("delegate is null, finishing cashier activity..")
            finish()
            return
        } else {
            initWebView(url, postData, methodDelegate)
        }
        // init ui config
        CashierManagerDelegate.getInstance().uiConfig?.let { uiConfig ->
            initCustomUiConfig(uiConfig)
        }
        findViewById<ImageView>(R.id.iv_back_button).setOnClickListener {
            triggerOnBackPressedEvent("navigation")
        }
    }

    private fun initCustomUiConfig(uiConfig: CashierUiConfig) {
        // Each callback gets its view and false, and a callback that is not set leaves that view
        // as the layout defines it.
        uiConfig.getBackButtonConfig()?.invoke(findViewById(R.id.iv_back_button), false)
        uiConfig.getLoadingLayoutConfig()?.invoke(findViewById<ConstraintLayout>(R.id.cl_loading), false)
        uiConfig.getLoadingIconConfig()?.invoke(findViewById<ImageView>(R.id.iv_loading), false)
        uiConfig.getTitleTextConfig()?.invoke(findViewById<TextView>(R.id.tv_cashier_title), false)
        uiConfig.getRootViewConfig()?.invoke(findViewById<ConstraintLayout>(R.id.cl_root_view), false)
        uiConfig.getTitleBarConfig()?.invoke(findViewById<ConstraintLayout>(R.id.cl_title_bar), false)
    }

    private fun initWebView(url: String, postData: ByteArray?, delegate: CashierFuncDelegate) {
        val uiConfig = CashierManagerDelegate.getInstance().uiConfig
        // Title following is on unless a config callback returns false, so it also stays on when
        // there is no config or no callback.
        val isEnableFollowingTitle = uiConfig?.getEnableFollowingTitle()?.invoke(false) ?: true
        val webView = findViewById<CashierWebView>(R.id.webview)
        // The flag is a mutable box shared with CashierWebViewClient, so the load time is reported
        // only once per activity, however many pages finish.
        val isReport = Ref.BooleanRef()
        isReport.element = false
        // Taken before loading starts, so the reported time covers the whole first load.
        val startTime = System.currentTimeMillis()
        CashierLogger.info("loadUrl ${url} , [postData is null] == ${postData == null}")
        // A POST body sends the page by POST, and without one the page is loaded with a plain GET.
        if (postData == null) {
            webView.loadUrl(url)
        } else {
            webView.postUrl(url, postData)
        }
        webView.jsBridgeMethodListener = (
                JsBridgeMethodHandler(
                        this,
                        this,
                        url,
                        delegate,
                        findViewById(R.id.webview)
                )
        )
        if (isEnableFollowingTitle) {
            webView.onReceiveTitle = ({ title ->
                if (!title.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tv_cashier_title).text = title
                }
            })
        }
        webView.setWebViewClient(CashierWebViewClient(isReport, startTime, this, url, postData, delegate, isEnableFollowingTitle))
    }

    override fun showProgressBar() {
        val loadingIcon = findViewById<ImageView>(R.id.iv_loading)
        loadingIcon?.let {
            // Spins around the icon's centre from 0 to 359 degrees once per second and repeats
            // until hideProgressBar clears the animation.
            val rotate = RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.repeatCount = Animation.INFINITE
            rotate.duration = 1000
            rotate.interpolator = AccelerateDecelerateInterpolator()
            it.startAnimation(rotate)
            loadingIcon.visibility = View.VISIBLE
        }
    }

    override fun hideProgressBar() {
        findViewById<ImageView>(R.id.iv_loading)?.let {
            // Hides the whole loading container as well as the icon and stops the spin.
            findViewById<ConstraintLayout>(R.id.cl_loading).visibility = View.GONE
            it.visibility = View.GONE
            it.clearAnimation()
        }
    }

    override fun closePage() {
        // Every registered pay listener hears about the close before the activity finishes.
        CashierManagerDelegate.getInstance().payListeners.forEach {
            it.onPageClosed()
        }
        finish()
    }

    override fun setLayoutHeight(heightPercent: Int): Boolean {
        return false
    }

    override fun toast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<CashierWebView>(R.id.webview).clear()
    }

    override fun onBackPressed() {
        triggerOnBackPressedEvent("system")
    }

    override fun triggerOnBackPressedEvent(source: String?) {
        // If the web view has history, it goes back one page and passes the source ("navigation"
        // or "system") to the page. Otherwise the back press closes the cashier.
        if (findViewById<CashierWebView>(R.id.webview).canGoBack()) {
            findViewById<CashierWebView>(R.id.webview).goBack()
            findViewById<CashierWebView>(R.id.webview).triggerGoBackEvent(source)
        } else {
            closePage()
        }
    }
}
