/*
 * Shows one web page in an activity, set up by four intent extras that start writes and the lazy
 * properties read back on first use. onCreate sets the layout and, in full mode, a transparent
 * status bar with light state, then hands over to setupUi. setupUi adjusts the toolbar and web
 * view layout, fills the title, attaches the web clients and loads the URL, in that order. Both
 * onBackPressed and onKeyDown go back through the web view's history before leaving the activity.
 * onDestroy detaches the web view and destroys it.
 */
package com.dorvinia.squeak.common.base.js

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.Const
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebChromeClient
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceError
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceRequest
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebSettings
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.R

import kotlinx.android.synthetic.main.activity_simple_webview.*

import ui.density.DensityUtils
import com.luojilab.router.facade.annotation.RouteNode

/**
 * Describe : 一个简单的webview 不注册js交互
 *
 */
@RouteNode(path = "/simpleWebView")
open class SimpleWebViewActivity : BaseActivity() {

    private val tag = "WebView"

    /**
     * Read once when the activity is built and appended to the fixed user agent string that
     * initWebView sets.
     */
    private var userAgentSuffix = Const.userAgentAfx

    /**
     * Keys shared by start and the lazy readers; if a key changes on only one side, the reader
     * falls back to its default value.
     */
    companion object {
        const val KEY_FULL = "full"
        const val KEY_HAS_TITLE = "has_title"
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"

        /**
         * An empty title acts like no title: initView leaves the title view alone, and
         * onReceivedTitle then shows the page's own title.
         */
        fun start(context: Context, url: String, title: String = "", hasTitle: Boolean = true, full: Boolean = false) {
            val intent = Intent(context, SimpleWebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_HAS_TITLE, hasTitle)
            intent.putExtra(KEY_FULL, full)
            context.startActivity(intent)
        }

    }

    /**
     * 网页 url
     */
    private val urlLazy by lazy {
        // Null when the activity was started without this extra; loadUrl passes the value on
        // unchanged.
        intent.getStringExtra(KEY_URL)
    }

    /**
     * 显示体添加页面title标题
     */
    private val hasTitleLazy by lazy {
        // Defaults to true, so a caller-supplied title is shown unless the caller turns this off.
        intent.getBooleanExtra(KEY_HAS_TITLE, true)
    }

    /**
     * 标题
     */
    private val titleLazy by lazy {
        intent.getStringExtra(KEY_TITLE)
    }

    /**
     * 全屏，沉浸式
     */
    private val fullLazy by lazy {
        // First read in onCreate, before super.onCreate, because the status bar setup depends on
        // it.
        intent.getBooleanExtra(KEY_FULL, false)
    }

    private fun initView() {
        tv_back.setOnClickListener {
            onBackPressed()
        }
        // Both conditions must hold: start(ctx, url, "Help", hasTitle = false) keeps the layout's
        // own text, and onReceivedTitle won't replace it because the title is not empty.
        if (hasTitle() && !getPageTitle().isNullOrEmpty()) {
            tv_title.text = getPageTitle()
        }
    }

    private fun setupUi(savedInstanceState: Bundle?) {
        // Full mode drops the BELOW rule so the web view fills the space under the toolbar, turns
        // the back text white, and adds a 20dp top margin so the toolbar sits below the
        // transparent status bar.
        if (isFull()) {
            tv_back.setTextColor(ContextCompat.getColor(this, R.color.white))
            (toolbar.layoutParams as RelativeLayout.LayoutParams).topMargin = DensityUtils.dpIntToPx(20)
            (webview_layout.layoutParams as RelativeLayout.LayoutParams).removeRule(RelativeLayout.BELOW)
        } else {
            StatusBarUtil.setColor(this, ResUtil.getColor(R.color.color_202026), 0)
        }
        // Views and clients are set up before loadUrl, so the title and logging callbacks are in
        // place for the first load.
        initView()
        initWebView()
        loadUrl()

    }

    private fun initWebView() {
        web_view.isHorizontalScrollBarEnabled = false
        web_view.isVerticalScrollBarEnabled = false
        // A wide viewport together with overview mode fits the page width to the screen, and
        // compatibility mode lets an https page load some http resources.
        web_view.settings.apply {
            //设置可以支持缩放
            setSupportZoom(true)
            //自适应屏幕
            useWideViewPort = true
            layoutAlgorithm = LWebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            userAgentString = "ozilla/5.0 (Linux; Android 10; GLK-AL00 Build/HUAWEIGLK-AL00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/77.0.3865.120 MQQBrowser/6.2 TBS/045224 Mobile Safari/537.36" + userAgentSuffix
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            userAgentString = "ozilla/5.0 (Linux; Android 10; GLK-AL00 Build/HUAWEIGLK-AL00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/77.0.3865.120 MQQBrowser/6.2 TBS/045224 Mobile Safari/537.36" + userAgentSuffix
        }
        web_view.webChromeClient = object : LWebChromeClient() {
            override fun onReceivedTitle(view: LWebView?, title: String?) {
                // Only applies when the caller passed no title; hasTitle is not checked, so with
                // hasTitle false and an empty title the page's title is still shown.
                if (getPageTitle().isNullOrEmpty() && title != null) {
                    tv_title.text = title
                }
            }
        }
        val webViewClient = object : LWebViewClient() {
            override fun onPageStarted(view: LWebView, url: String, favicon: Bitmap?) {
                Logz.tag(tag).i("onPageStarted url = %s", url)
            }

            override fun onPageFinished(view: LWebView, url: String) {
                Logz.tag(tag).i("onPageFinished url = %s", url)
            }

            // Only logs the certificate's validity dates when a certificate is present.
            override fun onReceivedSslError(view: LWebView, handler: LSslErrorHandler?, error: LSslError?) {
                val sc = error?.certificate
                if (sc != null) {
                    Logz.tag(tag).e(
                            "onReceivedSslError before = %s, after = %s",
                            sc.validNotBeforeDate,
                            sc.validNotAfterDate
                                   )
                }
            }

            // Logs the URL and returns the base client's result, so the base client decides how
            // the URL is handled.
            override fun shouldOverrideUrlLoading(view: LWebView, url: String): Boolean {
                Logz.tag(tag).i("shouldOverrideUrlLoading url = %s", url)
                return super.shouldOverrideUrlLoading(view, url)
            }

            // Request-based overload; the other overload takes an error code and URL, and both log
            // the failing URL.
            override fun onReceivedError(view: LWebView, request: LWebResourceRequest, error: LWebResourceError) {
                super.onReceivedError(view, request, error)
                Logz.tag(tag).i("onReceivedError failingUrl = %s", request.url)
            }

            override fun onReceivedError(
                view: LWebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Logz.tag(tag).i("onReceivedError failingUrl = %s", failingUrl)
            }
        }
        web_view.webViewClient = webViewClient
    }

    private fun loadUrl() {
        web_view.loadUrl(getMUrl())
    }

    override fun onBackPressed() {
        // Uses up the back press while the web view has history; the activity closes only on the
        // first page.
        if (web_view.canGoBack()) {
            web_view.goBack()
            return
        }
        super.onBackPressed()
    }

    /**
     * The layout is set before super.onCreate and setupUi, so the synthetic view lookups in
     * setupUi and the status bar calls have a content view to work on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_simple_webview)
        if (isFull()) {
            StatusBarUtil.setTransparent(this)
            StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light)
        }
        super.onCreate(savedInstanceState)
        setupUi(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is emptied and removed from its parent, and its history and loading are
        // stopped, before destroy is called.
        web_view.removeAllViews()
        (web_view.parent as ViewGroup).removeView(web_view)
        web_view.tag = null
        web_view.clearHistory()
        web_view.stopLoading()
        web_view.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true uses up the key, so the activity's default back handling does not also
        // run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack()) {
            web_view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Applies the light status bar state again on each resume in full mode.
        if (isFull()) {
            StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light)
        }
    }

    /**
     * Wraps urlLazy; the result is null when the extra is missing.
     */
    private fun getMUrl(): String? {
        return urlLazy
    }

    /**
     * 是否全屏
     */
    private fun isFull(): Boolean {
        return fullLazy
    }

    private fun hasTitle(): Boolean {
        return hasTitleLazy
    }

    private fun getPageTitle(): String? {
        return titleLazy
    }

}
