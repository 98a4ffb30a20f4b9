/*
 * A WebView for a cashier page that links the page's JavaScript to native handlers in both
 * directions. Page start and finish events reach it through a wrapped WebViewClient: page start
 * may reset the isInjectJs flag, and page finish injects the bridge scripts once per load and
 * reports the title. Calls from JavaScript arrive through the interface registered as
 * "AndroidJsBridge" and go to jsBridgeMethodListener. Replies and native events go back to the
 * page as DOM CustomEvents run with evaluateJavascript.
 */
package com.zentezo.component.cashier.jsbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zentezo.component.cashier.CashierManager
import com.zentezo.component.cashier.R
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.bean.JsbTriggerDetail
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.JsBridgeLoader
import com.zentezo.component.cashier.utils.getGson
import java.net.URI

@SuppressLint("SetJavaScriptEnabled")
internal class CashierWebView(
    context: Context,
    attributesSet: AttributeSet? = null,
    defStyle: Int = android.R.attr.webViewStyle
) : WebView(
    context,
    attributesSet,
    defStyle
), JsBridgeTrigger {

    constructor(context: Context, attributesSet: AttributeSet? = null) :
            this(context, attributesSet, android.R.attr.webViewStyle)

    /**
     * The script is read only once, on the first page finish that reaches the injection check; an
     * empty result skips injection on every later page.
     */
    private val lizhiJsContentLazy by lazy {
        JsBridgeLoader.getSimplifyJs(context)
    }

    private val lizhiJsInterface = LizhiJsInterface()
    var jsBridgeMethodListener: JsBridgeMethodListener? = null
    var onReceiveTitle: ((title: String?) -> Unit)? = null
    private var webViewClientWrapper: CashierWebViewClientWrapper? = null
    /**
     * Tells injectJsBridgeFile whether the scripts are already in the page, so repeated
     * page-finish callbacks during one load do not inject them twice.
     */
    private var isInjectJs: Boolean = false

    init {
        settings.apply {
            @Suppress("DEPRECATION")
            javaScriptEnabled = true
            // Adds a token to the platform user agent, so the page can tell from the user agent
            // that it runs inside this view.
            userAgentString = "${settings.userAgentString} LizhiFM"
            loadsImagesAutomatically = true
            blockNetworkImage = false
            @Suppress("DEPRECATION")
            run {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }
            useWideViewPort = true
            domStorageEnabled = true
            @Suppress("DEPRECATION")
            databaseEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mediaPlaybackRequiresUserGesture = false
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                CookieManager.getInstance().setAcceptThirdPartyCookies(this@CashierWebView, true)
            }
        }

        // The wrapped WebViewClient is a plain default client; clients set later become its
        // delegate instead of replacing it.
        webViewClientWrapper = CashierWebViewClientWrapper(
            context,
            WebViewClient()
        ).apply {
            setOnPageStartedAction { _, url ->
                CashierLogger.debug("onPageStartedAction")
                checkIsNeedInjectJs(url)
            }
            setOnPageFinishedAction { view, url ->
                CashierLogger.debug("onPageFinishedAction")
                injectJsBridgeFile(view, url)
                // The title is read from the view that findCachedView finds under R.id.webview,
                // cast to CashierWebView, not from this instance's own title.
                onReceiveTitle?.let {
                    val webView: CashierWebView =
                        findCachedView(R.id.webview) as CashierWebView
                    it(webView.title)
                }
            }
        }
        // Calls super because the overridden setWebViewClient below only forwards to the delegate
        // and never installs a client.
        super.setWebViewClient(webViewClientWrapper)

        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // In debug builds console messages are logged and marked handled by returning
                // true; otherwise the default handling applies.
                if (CashierManager.isDebug) {
                    CashierLogger.info("console msg = ${consoleMessage?.message()}")
                    return true
                } else {
                    return super.onConsoleMessage(consoleMessage)
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                onReceiveTitle?.let {
                    it(title)
                }
            }
        }

        // The page's scripts must call window.AndroidJsBridge.postMessage or log under exactly
        // this name.
        addJavascriptInterface(lizhiJsInterface, "AndroidJsBridge")
    }

    // Other clients are handed to the wrapper instead of replacing it.
    override fun setWebViewClient(client: WebViewClient?) {
        // Null clients and wrapper instances are ignored, so the wrapper installed in init always
        // stays the active client.
        if (client != null && client !is CashierWebViewClientWrapper) {
            webViewClientWrapper?.setDelegateClient(client)
        }
    }

    private inner class LizhiJsInterface {
        /**
         * JavaScript interface methods run on a WebView background thread, so the work is posted
         * to the UI thread before url is read or the listener is called. A null methodName drops
         * the message with no reply.
         */
        @JavascriptInterface
        fun postMessage(methodName: String?, params: String?, callback: String) {
            CashierLogger.debug("postMessage method = $methodName, params = $params, callback = $callback")
            methodName?.let {
                post {
                    // If url cannot be read, the listener gets an empty string instead of an
                    // exception.
                    val url = try {
                        this@CashierWebView.url ?: ""
                    } catch (e: Exception) {
                        CashierLogger.error(e)
                        ""
                    }
                    jsBridgeMethodListener?.onReceivedJsbMessage(
                        url,
                        methodName,
                        params ?: ""
                    ) { jsbBridgeResp ->
                        if (jsbBridgeResp == null) {
                            nativeCallback(
                                JsbCallbackDetail.create(JsbStatus.FAILED)
                            )
                        } else {
                            // The page's callback id is copied onto the response, so the page can
                            // match the reply to its request.
                            jsbBridgeResp.callbackId = callback
                            nativeCallback(jsbBridgeResp)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun log(msg: String?) {
            CashierLogger.info("log:msg=$msg")
        }

        /**
         * The detail is serialised with Gson and becomes the init object of a
         * 'LizhiJSBridgeCallback' event. Raw U+2028 and U+2029 are valid in JSON but end a line
         * inside an older JavaScript string literal, so they are turned into escape sequences
         * before the script is run.
         */
        fun nativeCallback(jsbCallbackDetail: JsbCallbackDetail) {
            var data = getGson().toJson(jsbCallbackDetail)
            CashierLogger.debug("nativeCallback data=$data")
            data = "(function() { var event = new CustomEvent('LizhiJSBridgeCallback', $data);\ndocument.dispatchEvent(event)}());"
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
            post {
                evaluateJavascript(data, ReceiveValueLogger)
            }
        }
    }

    /**
     * Sends 'depositNativeGoBack' with a "source" parameter; a null source is sent as an empty
     * string.
     */
    override fun triggerGoBackEvent(source: String?) {
        triggerJsEvent(JsbTriggerDetail("depositNativeGoBack").put("source", source ?: ""), null)
    }

    override fun triggerJsEvent(
        eventName: String,
        jsonParam: String?,
        callback: ValueCallback<String>?
    ) {
        // The raw JSON string is attached as the event's params through putParams.
        triggerJsEvent(JsbTriggerDetail(eventName).apply {
            putParams(jsonParam)
        }, callback)
    }

    override fun triggerJsEvent(
        retJson: JsbTriggerDetail,
        callback: ValueCallback<String>?
    ) {
        val data = getGson().toJson(retJson)
        CashierLogger.debug("triggerJsEvent data=$data")
        // Page listeners tell native events apart from replies by name: 'LizhiJSBridgeListener'
        // here, 'LizhiJSBridgeCallback' in nativeCallback.
        val toEvaluate =
            "(function() { var event = new CustomEvent('LizhiJSBridgeListener', $data);\ndocument.dispatchEvent(event)}());"
        post {
            // Posted so that evaluateJavascript runs on the UI thread; the script returns nothing,
            // so the callback usually gets the string "null".
            evaluateJavascript(toEvaluate) { s ->
                CashierLogger.debug("onReceiveValue s=$s")
                callback?.onReceiveValue(s)
            }
        }
    }

    private fun checkIsNeedInjectJs(url: String?) {
        try {
            // URI.create throws on a null or malformed url; the catch then leaves isInjectJs as it
            // was.
            val uri = URI.create(url)
            // The flag is only ever cleared here; a "lizhi" scheme URL keeps the state of the
            // previous page.
            if ("lizhi" != uri.scheme) {
                isInjectJs = false
            }
        } catch (e: Exception) {
            CashierLogger.error(e)
        }
    }

    private fun injectJsBridgeFile(view: WebView?, url: String?) {
        if (view == null) {
            return
        }
        try {
            if (!isInjectJs) {
                val uri = URI.create(url)
                if ("lizhi" != uri.scheme) {
                    if (lizhiJsContentLazy.isNotEmpty()) {
                        CashierLogger.infoFormat("onPageFinished, InjectJs. url:%s", url ?: "null")
                        // JsBridgeLoader.jsScript runs before the asset script, and the flag is
                        // set only after both calls, so an exception between them allows another
                        // attempt on the next page finish.
                        view.evaluateJavascript(JsBridgeLoader.jsScript, null)
                        view.evaluateJavascript(lizhiJsContentLazy, PageFinishedCallback)
                        CashierLogger.info("onPageFinished loadJsFromAssets")
                        isInjectJs = true
                    }
                }
            }
        } catch (e: Exception) {
            CashierLogger.error(e)
        }
    }

    /**
     * After this, JavaScript calls to AndroidJsBridge stop reaching the bridge, and any pending
     * reply has no listener to come from.
     */
    fun clear() {
        removeJavascriptInterface(lizhiJsContentLazy)
        removeJavascriptInterface("AndroidJsBridge")
        jsBridgeMethodListener = null
    }

    /**
     * Created on first lookup; clearViewCache empties it but keeps the map.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null counts as a miss, so an id that resolves to nothing is looked up again
        // with findViewById on every call.
        return viewCache?.get(resId) ?: findViewById<View?>(resId).also {
            viewCache?.put(resId, it)
        }
    }

    /**
     * These stateless objects are shared callbacks that only log the value evaluateJavascript
     * returns.
     */
    private object ReceiveValueLogger : ValueCallback<String?> {
        override fun onReceiveValue(s: String?) {
            CashierLogger.debug("onReceiveValue s=$s")
        }
    }

    private object PageFinishedCallback : ValueCallback<String?> {
        override fun onReceiveValue(s: String?) {
            CashierLogger.info("JSWebViewActivity Webview onPageFinished onReceiveValue $s")
        }
    }
}
