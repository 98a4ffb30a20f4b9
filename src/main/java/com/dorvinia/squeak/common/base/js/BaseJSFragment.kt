/*
 * Hosts a web page in a subclass-supplied web view and connects it to a JavaScript bridge. When
 * the view is created, initWebView sets up the view settings, the user agent, an optional session
 * cookie, and both clients. After each page that does not use the bridge scheme finishes, the
 * bridge script read from assets is injected once. Bridge event dispatch (_triggerEvents) then
 * fires through either the injection callback or a 500 ms fallback, and isLoadJavascript makes
 * sure only one of the two runs it. Link clicks are routed by their prefix or scheme. Resume and
 * pause send show and hide events to the page, and destroy tears the view down.
 */
package com.dorvinia.squeak.common.base.js

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebSettings
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Const
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebChromeClient
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceError
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceRequest
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebSettings
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.js.jump.PageJumpHandler
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import java.io.IOException
import java.io.InputStream
import java.net.URI
import org.json.JSONException
import org.json.JSONObject

abstract class BaseJSFragment : BaseLazyFragment() {

    /**
     * Set after the script is injected, and cleared by onPageStarted for URLs not using the bridge
     * scheme, so the script goes in at most once per page load.
     */
    private var isInjectJs = false
    /**
     * True from injection until the first _triggerEvents call; whichever of the callback or the
     * delayed runnable runs first clears it, so the trigger runs once.
     */
    private var isLoadJavascript = false
    /**
     * Asset script with a "javascript:" prefix, read once in initWebView; when it is null or
     * empty, onPageFinished skips injection.
     */
    private var lizhiJs: String? = null
    /**
     * Set true by both onReceivedError overloads and reset to false at every onPageStarted.
     */
    private var isLoadingFail = false

    /**
     * Appended directly to the fixed user agent in initWebView with no separator, so any spacing
     * must come from this value itself.
     */
    private var userAgentAfx = Const.userAgentAfx

    //是否重载完成
    private var isReloadFinish: Boolean = true

    /**
     * Called again at every use and may return null, so every access is null-safe; hideLoading
     * runs at the end of every onPageFinished.
     */
    abstract fun getWebView(): LZWebView?
    abstract fun hideLoading()

    private val uaTag: String = "ZhiYa"
    /**
     * These three prefixes are matched case-sensitively by checkAppScheme; "http" also matches
     * every https URL.
     */
    private val schemeHttp: String = "http"
    private val schemeHttps: String = "https"
    private val schemeFile: String = "file"
    /**
     * Scheme of bridge URLs: page starts with it keep isInjectJs, page finishes with it never
     * inject, and links with it go to JSBridgeRouter.
     */
    private val lizhiScheme: String = "lizhi"
    private val specialUrl: String = "lizhifm://"

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the fallback runnable runs there.
     */
    private val handler: Handler = Handler()
    /**
     * Fallback posted 500 ms after injection; it does nothing if the injection callback has
     * already cleared isLoadJavascript.
     */
    private val runnable = Runnable {
        if (isLoadJavascript && getWebView() != null) {
            isLoadJavascript = false
            getWebView()?.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()")
        }
    }

    private fun checkAppScheme(url: String): Boolean {
        return !url.startsWith(schemeHttp) && !url.startsWith(schemeHttps) && !url.startsWith(schemeFile)
    }

    /**
     * Reads the whole asset and prefixes "javascript:" so loadJavaScriptString can run it; returns
     * null after an IOException or OutOfMemoryError, and the finally block always closes the
     * stream.
     */
    private fun getLizhiJs(): String? {
        var result: String? = null
        var littleJsInputStream: InputStream? = null
        try {
            littleJsInputStream = activity?.assets?.open("js/lizhijs.js")
            result = "javascript:" + IOUtils.toString(littleJsInputStream)
        } catch (ex: IOException) {
            Logz.e(ex)
        } catch (e: OutOfMemoryError) {
            try {
                littleJsInputStream?.reset()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        } finally {
            try {
                littleJsInputStream?.close()
            } catch (e: IOException) {
                Logz.e(e)
            }

        }
        return result
    }

    /**
     * The script is read before any client is attached, so it is ready by the first
     * onPageFinished; the cookie is set only when a session exists.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        lizhiJs = getLizhiJs()
        getWebView()?.apply {
            this.setHorizontalScrollBarEnabled(false)
            this.setVerticalScrollBarEnabled(false)

            //支持javascript
            this.getSettings()?.apply {
                this.setJavaScriptEnabled(true)
                // 设置可以支持缩放
                this.setSupportZoom(true)
                //扩大比例的缩放
                this.setUseWideViewPort(true)
                //自适应屏幕
                this.setLayoutAlgorithm(LWebSettings.LayoutAlgorithm.SINGLE_COLUMN)
                this.setLoadWithOverviewMode(true)
                this.setDomStorageEnabled(true)
                this.setDatabaseEnabled(true)
                this.setCacheMode(WebSettings.LOAD_DEFAULT)
                this.setTextSize(100)
                // Compatibility mode lets an https page load some http subresources.
                this.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)

                // Fixed base user agent; only userAgentAfx varies.
                val defaultUserAgent = "ozilla/5.0 (Linux; Android 10; GLK-AL00 Build/HUAWEIGLK-AL00; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/77.0.3865.120 MQQBrowser/6.2 TBS/045224 Mobile Safari/537.36"
                this.setUserAgentString("$defaultUserAgent$userAgentAfx")

                getWebView()?.removeJavascriptInterface("searchBoxJavaBridge_")
            }
        }
        if (ZySessionDbHelper.getSession().hasSession()) {
            // Reads the session value with an empty default and sends it as the sessionKey cookie.
            val session: String = ZySessionDbHelper.getSession().getValue(3, "") as String
            setCookie(".lizhi.fm", "sessionKey=$session")
        }
        setWebViewClient()
        setWebViewChromeClient()
    }

    /**
     * 设置cookie
     *
     * @param url
     * @param value
     */
    private fun setCookie(url: String, value: String) {
        // createInstance must run before CookieSyncManager.getInstance is called below.
        CookieSyncManager.createInstance(context)
        val cm = CookieManager.getInstance()
        cm.setAcceptCookie(true)
        // All session cookies are removed before the new one is set, so only this session cookie
        // survives among them.
        cm.removeSessionCookie()
        cm.setCookie(url, value)
        CookieSyncManager.getInstance().sync()
    }

    /**
     * Marks reloading finished once progress reaches 100, independently of onPageFinished.
     */
    private fun setWebViewChromeClient() {
        getWebView()?.apply {
            this.setWebChromeClient(object : LWebChromeClient() {
                override fun onProgressChanged(view: LWebView?, newProgress: Int) {
                    if (newProgress >= 100) {
                        //加载完毕
                        isReloadFinish = true
                    }
                }
            })
        }
    }

    private fun setWebViewClient() {
        val webViewClient = object : LWebViewClient() {

            // Injects the bridge script for non-bridge pages, schedules the trigger, then always
            // hides loading.
            override fun onPageFinished(view: LWebView, url: String) {
                Logz.tag(TAG).i("onPageFinished url = $url")

                try {
                    // URI.create throws on a malformed URL; the catch below lets the flag update
                    // and hideLoading after it still run.
                    if (!isInjectJs && lizhiScheme != URI.create(url).getScheme()) {
                        if (!TextUtils.isEmpty(lizhiJs)) {
                            isLoadJavascript = true
                            getWebView()?.loadJavaScriptString(lizhiJs, object : ValueCallback<String> {
                                override fun onReceiveValue(value: String?) {
                                    Logz.tag(TAG).i("onPageFinished onReceiveValue " + value)
                                    // The callback fires the trigger itself, so the pending
                                    // fallback is removed.
                                    handler.removeCallbacks(runnable)
                                    if (isLoadJavascript && getWebView() != null) {
                                        isLoadJavascript = false
                                        getWebView()?.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()")
                                    }
                                }
                            })
                            // Fallback in case the callback is late or never arrives; isInjectJs
                            // is set only when a script was actually sent.
                            handler.postDelayed(runnable, 500)
                            isInjectJs = true
                        }
                    }
                    isReloadFinish = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                Logz.tag(TAG)
                        .i("JSBridge onPageFinished mIsInjectJs = $isInjectJs" + ", url = " + url + " ")

                isReloadFinish = true
                // Runs after every finish, including pages that reported errors.
                hideLoading()
            }

            override fun onPageStarted(view: LWebView, url: String, favicon: Bitmap?) {
                Logz.tag(TAG).i("onPageStarted url = $url")

                try {
                    isLoadingFail = false
                    // Bridge-scheme starts leave isInjectJs alone, so returning from a bridge URL
                    // does not re-inject the script.
                    if (lizhiScheme != URI.create(url).getScheme()) {
                        isInjectJs = false
                    }
                } catch (e: java.lang.Exception) {
                    Logz.e(e)
                }

            }

            // Only logs the certificate validity dates before cancelling.
            override fun onReceivedSslError(view: LWebView, handler: LSslErrorHandler?, error: LSslError?) {
                if (error != null) {
                    val certificate = error.certificate
                    if (certificate != null) {
                        Logz.tag(TAG).w("onReceivedSslError before = " + certificate.validNotBeforeDate + ", after = " + certificate.validNotAfterDate)
                    }
                }

                // certificate errors are never ignored
                handler!!.cancel()

            }

            override fun shouldOverrideUrlLoading(view: LWebView, request: LWebResourceRequest): Boolean {
                // A null URL becomes "", which checkAppScheme treats as an app scheme: the intent
                // start is attempted, any exception is logged, and true is returned.
                return shouldOverrideUrlLoading(view, request.getUrlString() ?: "")
            }

            // Checks run in this order: specialUrl prefix, bridge scheme, other app schemes, .apk,
            // then file or valid URLs.
            override fun shouldOverrideUrlLoading(view: LWebView, url: String): Boolean {
                Logz.tag(TAG).i("shouldOverrideUrlLoading url = %s", url)

                if (url.startsWith(specialUrl)) {
                    //特殊的url特殊处理
                    val result = PageJumpHandler.handleJumpUrl(this@BaseJSFragment.context, url)
                    Logz.tag(TAG).i("result -> $result")
                    // Result 2 reloads with an https prefix, 3 goes to handleNotSupportType, and
                    // any other value just consumes the URL.
                    when (result) {
                        2 -> {
                            handleSpecialParam(url)
                        }
                        3 -> {
                            handleNotSupportType(url)
                        }
                    }
                    // Returning true stops the web view from loading the specialUrl link itself.
                    return true
                }


                // After routing, control does not return here but falls through to the file and
                // valid-URL checks below.
                if (lizhiScheme == Uri.parse(url).getScheme()) {
                    getWebView()?.let {
                        JSBridgeRouter.route(activity, it, it, url)
                    }
                } else {
                    // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because
                    // that context is not an activity.
                    if (checkAppScheme(url)) {
                        Logz.d("scheme to third app url=%s", url)
                        try {
                            //第三方scheme统一处理。
                            ApplicationContext.getContext().startActivity(Intent(Intent.ACTION_VIEW).apply {
                                data = Uri.parse(url)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                        } catch (ex: Exception) {
                            Logz.e(ex)
                        }
                        return true
                    } else if (url.endsWith(".apk")) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                }

                try {
                    // File URLs return false so the web view loads them itself; other valid URLs
                    // are loaded explicitly and consumed.
                    return if (URLUtil.isFileUrl(url)) {
                        false
                    } else if (URLUtil.isValidUrl(url)) {
                        view.loadUrl(url)
                        true
                    } else {
                        false
                    }
                } catch (ex: Exception) {
                    Logz.e(ex)
                }

                return false
            }

            // Overload used on older API levels; it records the failure and logs the failing URL.
            override fun onReceivedError(view: LWebView, errorCode: Int, description: String?, failingUrl: String?) {
                Logz.tag(TAG).i("onReceivedError failingUrl = %s", failingUrl)
                isLoadingFail = true
                super.onReceivedError(view, errorCode, description, failingUrl)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return
                }
            }

            // Overload taking the request object; it also records the failure, and logs after
            // calling super.
            override fun onReceivedError(view: LWebView, request: LWebResourceRequest, error: LWebResourceError) {
                isLoadingFail = true
                super.onReceivedError(view, request, error)
                Logz.tag(TAG).i("onReceivedError failingUrl = ${request.getUrl()}")
            }

        }

        getWebView()?.apply {
            this.setWebViewClient(webViewClient)
        }
    }

    /**
     * Wraps the status as {"status": ...} and sends it as the viewLifeCycleStatus event; for
     * example, onResume sends {"status":"onShow"}.
     */
    private fun triggerViewLifeCycleJs(string: String) {
        Logz.d("triggerViewLifeCycleJs :$string")
        val msg = JSONObject()
        try {
            msg.put("status", string)
            getWebView()?.triggerJsEvent("viewLifeCycleStatus", msg.toString())
        } catch (e: JSONException) {
            Logz.w(e)
        }

    }

    /**
     * Setup runs after super.onViewCreated, so the subclass's views exist when getWebView is
     * called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
    }

    override fun onPause() {
        super.onPause()
        triggerViewLifeCycleJs("onHide")
    }

    override fun onResume() {
        super.onResume()
        triggerViewLifeCycleJs("onShow")
    }

    /**
     * Teardown failures are logged as warnings, so destroy never throws from here.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            getWebView()?.apply {
                this.removeJavascriptInterface(lizhiJs)
                this.removeJavascriptInterface("javascript:LizhiJSBridge._triggerEvents()")
                // Child views are removed before release and destroy are called.
                this.removeAllViews()
                release()
                destroy()
            }
        } catch (e: Exception) {
            Logz.w(e.message)
        }

    }

    //处理url信息,将"lizhifm://"特殊标签去除
    private fun handleSpecialParam(url: String) {
        try {
            val jumpUrl = url.replace(specialUrl, "https://")
            getWebView()?.loadUrl(jumpUrl)
        } catch (e: Exception) {
            Logz.e("yks handleSpecialParamError exception", e)
        }
    }

    private fun handleNotSupportType(url: String) {
        try {
            if (ZySessionDbHelper.getDevicesSession().hasNewVersion()) {
                showActionDialog(resources.getString(R.string.dialog_new_version_title),
                        resources.getString(R.string.dialog_new_version_content),
                        resources.getString(R.string.dialog_new_version_cancel),
                        resources.getString(R.string.dialog_new_version_ok), Runnable { })
            } else {
                val jumpUrl = url.replace(specialUrl, "http://")
                getWebView()?.loadUrl(jumpUrl)
                Logz.d("yks notSupportType error and current client is newest version")
            }
        } catch (e: Exception) {
            Logz.e("yks handleSpecialParamError exception", e)
        }
    }

    companion object {
        /**
         * Log tag used by the web view callbacks in this class.
         */
        private const val TAG = "BaseJS"
    }
}
