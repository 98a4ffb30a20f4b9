/*
 * Sets up a web view inside an activity's layout: it logs script console and prompt events,
 * switches between a loading indicator and the page by load progress, and routes page file-input
 * requests to an image picker. When a file chooser opens, the web view's callback is stored in
 * mLValueCallback and the picker is launched with a BlockImageSelectListener. That listener later
 * calls setLValueCallbackValue, which delivers the URIs and clears the stored callback. The
 * activity's isReloadFinish flag is shared state: onProgressChanged sets it when loading
 * completes, and the reload button clears it.
 */
package com.dorvinia.squeak.channel_diy.diy.view.block

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ValueCallback

import cn.com.projectx.archDemo.base.BaseBlock

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig
import com.dorvinia.lizhifm.middleware.imagepicker.model.SelectMode
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LConsoleMessage
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LFileChooserParams
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LJsPromptResult
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebChromeClient
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.squeak.channel_diy.diy.view.activity.DIYLinkWebActivity
import com.dorvinia.squeak.common.base.utils.kt.extention.debugLog
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.utils.kt.extention.setVisible as visibleOrGone

import java.lang.ref.WeakReference

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.activity_diy_link_web.*

class DIYLinkWebViewBlock(private val activity:DIYLinkWebActivity, override val containerView: View?) : BaseBlock(activity), LayoutContainer {

    // Holds at most one pending file-chooser callback; a new chooser request overwrites it, and it
    // is cleared after one delivery.
    private var mLValueCallback: ValueCallback<Array<Uri>>? = null

    init {
        // Runs during construction, so containerView must already hold the activity_diy_link_web
        // layout, because the synthetic view lookups resolve through it.
        initWebView()
    }

    private fun initWebView() {
        webview_content.setWebChromeClient(object : LWebChromeClient() {
            override fun onConsoleMessage(consoleMessage: LConsoleMessage?): Boolean {
                debugLog(TAG, "JSBridge onConsoleMessage ${consoleMessage?.lineNumber()}, ${consoleMessage?.message()}")
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onJsPrompt(view: LWebView?, url: String?, message: String?, defaultValue: String?, result: LJsPromptResult?): Boolean {
                debugLog(TAG, "JSBridge onJsPrompt message = ${message ?: ""}")
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            override fun onProgressChanged(view: LWebView?, progress: Int) {
                debugLog(TAG, "JSBridge onProgressChanged url = ${view?.url}, progress = $progress")
                // At full progress, on API levels below 19 and only when the activity asks for
                // injection, the bridge's _triggerEvents is run through a javascript: string.
                if (progress == 100) {
                    if (activity.mIsInjectJs) {
                        if (Build.VERSION.SDK_INT < 19) {
                            if (webview_content != null) {
                                webview_content.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()")
                            }
                        }
                    }
                }
                // Until a load finishes, progress below 30 shows the spinner and hides the page,
                // and 30 or more does the reverse. For example, progress 20 shows the spinner, and
                // 45 shows the page.
                if (!activity.isReloadFinish) {
                    if (progress < 30) {
                        loading_progress.visible()
                        view?.visibleOrGone(false)
                    } else {
                        loading_progress.visibleOrGone(false)
                        view?.visible()
                    }
                }
                // Marking the load finished stops the visibility toggling above and lets the
                // reload button work again.
                if (progress >= 100) {
                    activity.isReloadFinish = true
                }
            }

            override fun onReceivedTitle(view: LWebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onShowFileChooser(webView: LWebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: LFileChooserParams?): Boolean {
                mLValueCallback = filePathCallback
                // Mode 1 asks the picker for multiple images; null params or any other mode fall
                // back to single selection.
                val selectMode = when(fileChooserParams?.mode) {
                    1 -> {
                        SelectMode.SELECT_MODE_MULTIPLE
                    }
                    else -> {
                        SelectMode.SELECT_MODE_SINGLE
                    }
                }
                // Errors while configuring or launching the picker are logged and not rethrown;
                // the stored callback stays in place.
                try {
                    val functionConfig = FunctionConfig.Builder()
                            .setSelectMode(selectMode)
                            .build()
                    LizhiImagePicker.getInstance().appPkgName = activity.packageName
                    // The block is passed weakly, so the picker listener does not keep it alive.
                    LizhiImagePicker.getInstance().selectImage(activity, functionConfig, BlockImageSelectListener(WeakReference(this@DIYLinkWebViewBlock)))
                } catch (e: Exception) {
                    Logz.e(e)
                }
                return true
            }
        })
        // A tap is ignored while a load is in progress. Clearing the flag before reload lets
        // onProgressChanged show the spinner again.
        tv_reload.setOnClickListener {
            if (activity.isReloadFinish) {
                activity.isReloadFinish = false
                webview_content.reload()
            }
        }
        webview_content.setBackgroundColor(Color.TRANSPARENT)
    }

    // A null uris value is passed through unchanged. Clearing the callback afterwards makes any
    // later call a no-op until the next chooser request.
    fun setLValueCallbackValue(uris: Array<Uri>?) {
        mLValueCallback?.onReceiveValue(uris)
        mLValueCallback = null
    }

    companion object{
        const val TAG = "DIYLinkWebViewBlock"
    }

}
