/*
 * A transparent WebView that plays a gift effect page. loadAnim loads the effect's local URL, and
 * when the page finishes the client injects a bridge script read from assets. Either the script's
 * result callback or a 500 ms fallback runnable then triggers the bridge events and, 500 ms later,
 * marks the script injected and runs queued triggers or hitsTrade. Navigations using the "lizhi"
 * scheme go to LizhiJSBridge instead of loading. A 15 s dismiss timer hides the view and clears
 * the page body unless setShowState or a matching compareLiveWebAnimEffect cancels it.
 */
package com.dorvinia.squeak.live.gift.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import android.webkit.ValueCallback;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LConsoleMessage;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LHitTestResult;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LJsPromptResult;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.js.LizhiJSBridge;
import com.dorvinia.squeak.common.base.js.functions.LoadJavaScript;
import com.dorvinia.squeak.live.gift.models.bean.IWebAnimEffectAction;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * @desc 礼物WebView
 */
public class LiveAnimWebView extends LWebView implements LoadJavaScript {
    /**
     * Scheme that marks a navigation as a bridge call; such URLs are neither loaded nor treated as
     * a new page.
     */
    private static final String LIZHI_SCHEME = "lizhi";
    /**
     * lizhi js
     */
    private String mLizhiJs;
    /**
     * 缓存lizhi js
     */
    private static SoftReference<String> mLizhiJsCache;
    /**
     * 判断是否已经注入js
     */
    private boolean mIsInjectJs;
    /**
     * 礼物特效
     */
    private PartyGiftEffect mPartyGiftEffect;
    /**
     * 待命中的礼物交易记录
     */
    private ArrayDeque<String> mHitTradeTreasure = new ArrayDeque<>();
    /**
     * 显示状态
     */
    private boolean mShowState;
    /**
     * Set true by loadAnim just before loading a URL, and cleared the next time
     * loadJavascriptCallBack runs.
     */
    private boolean isHandleUrl = false;


    public LiveAnimWebView(Context context) {
        super(context);
        init();
    }

    public LiveAnimWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveAnimWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Settings are applied inside a try so that a failure is only logged; the background, script
     * loading and clients below are still set up.
     */
    private void init() {
        try {
            LWebSettings webSettings = getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLayoutAlgorithm(LWebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            Logz.tag("WebView").e("LiveAnimWebView WebView load config >> " + webSettings.toString());
            setHorizontalScrollBarEnabled(false);
            setVerticalScrollBarEnabled(false);
        } catch (Exception e) {
            Logz.tag("WebView").e("LiveAnimWebView WebView load config fail : e=%s", e.getMessage());
        }
        // A transparent background lets the effect page draw over whatever lies beneath the view.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Read once per view; if the asset cannot be read this stays null and onPageFinished skips
        // injection.
        mLizhiJs = getLizhiJs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the JavaScript interface registered under this name on API 11 and later.
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        setWebChromeClient(new LWebChromeClient() {
            @Override
            public void onReceivedTitle(LWebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(LWebView view, int newProgress) {
                // Below KitKat, once the page reports 100% and the script is already injected, the
                // bridge events are triggered again.
                if (newProgress == 100 && LiveAnimWebView.this.mIsInjectJs && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    LiveAnimWebView.this.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                }
            }

            @Override
            public boolean onConsoleMessage(LConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(LWebView view, String url, String message, String defaultValue, LJsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        setWebViewClient(new LWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                // True means this client handled the URL and the WebView must not load it itself.
                boolean ret = false;
                Logz.tag("WebView").e("LiveAnimWebView shouldOverrideUrlLoading 1 url=%s", url);
                // Read before any branch, because the hit-test type decides below whether a
                // non-file URL is loaded explicitly.
                LHitTestResult result = view.getHitTestResult();

                try {
                    URI uri = URI.create(url);
                    // If the context is not a BaseActivity, the cast throws; the exception is
                    // caught and the URL falls through to the checks below.
                    if (LIZHI_SCHEME.equals(uri.getScheme())) {
                        ret = true;
                        Logz.tag("WebView").e("LiveAnimWebView LizhiJSBridge.handleJsRequest url=%s", url);
                        LizhiJSBridge.handleJsRequest((BaseActivity) getContext(), LiveAnimWebView.this, LiveAnimWebView.this, url);
                        return ret;
                    }
                } catch (Exception e) {
                    Logz.tag("WebView").e("LiveAnimWebView occur exception : e=%s", e.getMessage());
                }

                // File URLs return false, so the WebView loads them itself.
                if (URLUtil.isFileUrl(url)) {
                    ret = false;
                } else if (result != null
                        && result.getType() != result.getUNKNOWNTYPE()
                        && URLUtil.isValidUrl(url)) {
                    // A valid URL with a known hit-test type is loaded here, and true stops the
                    // WebView loading it a second time; any other URL returns false.
                    ret = true;
                    view.loadUrl(url);
                    // GrowingIO 埋点
                    boolean isTracked = false;
                    // Tracks the load with VdsAgent; the second check runs only when the first
                    // class did not match, so one load is reported at most once.
                    if (VdsAgent.isRightClass("com/dorvinia/lizhifm/sdk/platformtools/ui/webview/LWebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                        VdsAgent.loadUrl((View) view, url);
                        isTracked = true;
                    }
                    if (!isTracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/sdk/platformtools/ui/webview/LWebView", "loadUrl", "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
                        VdsAgent.loadUrl((View) view, url);
                    }
                    Logz.tag("WebView").e("LiveAnimWebView loadUrl url=%s", url);
                }
                return ret;
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
                Logz.tag("WebView").e("LiveAnimWebView shouldOverrideUrlLoading 2");
                // The request-based overload reduces to the string overload, so both paths follow
                // the same rules.
                return shouldOverrideUrlLoading(view, request.getUrlString());
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                try {
                    URI uri = URI.create(url);
                    // A new non-bridge page clears the injected flag so onPageFinished injects the
                    // script again.
                    if (!LIZHI_SCHEME.equals(uri.getScheme())) {
                        LiveAnimWebView.this.mIsInjectJs = false;
                    }
                    Logz.tag("WebView").e("LiveAnimWebView JSBridge onPageStarted mIsInjectJs = %s, url = %s", mIsInjectJs, url);
                } catch (Exception e) {
                    Logz.tag("WebView").e("LiveAnimWebView occur exception : e=%s", e.getMessage());
                }
            }

            @Override
            public void onPageFinished(LWebView view, String url) {
                Logz.tag("WebView").i("LiveAnimWebView WebView finish request url : %s", url);
                try {
                    URI uri = URI.create(url);
                    // Injects only while the flag is false, never for bridge URLs and only when
                    // the script text was loaded.
                    if (!LiveAnimWebView.this.mIsInjectJs && !LIZHI_SCHEME.equals(uri.getScheme()) && !TextUtils.isEmpty(mLizhiJs)) {
                        // Marks that loadJavascriptCallBack still has to run its trigger step.
                        isLoadJavascript = true;
                        LiveAnimWebView.this.loadJavaScriptString(mLizhiJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                // Whichever comes first wins: the callback cancels the fallback,
                                // and if the fallback already ran, isLoadJavascript is false, so
                                // the later call only clears isHandleUrl.
                                ApplicationUtils.mMainHandler.removeCallbacks(mLoadJavascriptRunnable);
                                LiveAnimWebView.this.loadJavascriptCallBack();
                            }
                        });
                        // Fallback in case the evaluation callback arrives late or not at all.
                        ApplicationUtils.mMainHandler.postDelayed(mLoadJavascriptRunnable, 500);
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
            }

            @Override
            public void onReceivedError(LWebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logz.tag("WebView").e("LiveAnimWebView onReceivedError errorCode=%d, description=%s, failingUrl=%s", errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
                //添加失败的日志
                if (error != null && error.getCertificate() != null) {
                    Date before = error.getCertificate().getValidNotBeforeDate();
                    Date after = error.getCertificate().getValidNotAfterDate();
                    if (before != null && after != null) {
                        Date now = new Date();
                        Logz.tag("WebView").e("LiveAnimWebView WebView onReceivedSslError before = %s,\n after = %s, \n now = %s", before, after, now);
                    }
                }
                // Every SSL error cancels the load; the certificate's validity dates and the
                // current time are logged first when they are available.
                handler.cancel();
            }
        });
    }

    /**
     * Fallback posted 500 ms after injection; it runs the same step as the injection callback.
     */
    protected Runnable mLoadJavascriptRunnable =new Runnable() {
        @Override
        public void run() {
            loadJavascriptCallBack();
        }
    };

    @Override
    protected void loadJavascriptCallBack() {
        Ln.d("LiveAnimWebView loadJavascriptCallBack");
        if (isHandleUrl){
            isHandleUrl = false;
        }
        if(isLoadJavascript){//处理刚打开没有loadjs 的情况
            isLoadJavascript = false;
            loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
            // Only after a further 500 ms is the script marked injected; special gifts run the
            // queued trade triggers, others go to hitsTrade.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    LiveAnimWebView.this.mIsInjectJs = true;
                    Logz.tag("WebView").e("LiveAnimWebView [live cgp] gift hit event mIsInjectJs call back ：%s", getUrl());
                    if (mPartyGiftEffect != null && mPartyGiftEffect.isSpecialGift()) {
                        excuteHitTradeTreasure();
                    } else {
                        hitsTrade();
                    }
                }
            }, 500);
        }
    }

    /**
     * 是否正在处理 URL
     */
    public boolean isHandleUrl() {
        return isHandleUrl;
    }

    /**
     * The script text is cached in a static SoftReference shared by all instances and read from
     * assets again when empty or reclaimed. It is prefixed with "javascript:" and returned that
     * way.
     */
    private String getLizhiJs() {
        String ret = null;
        if (mLizhiJsCache != null) {
            ret = mLizhiJsCache.get();
        }
        if (TextUtils.isNullOrEmpty(ret)) {
            InputStream is = null;
            try {
                is = getContext().getAssets().open("js/lizhijs.js");
                ret = "javascript:" + IOUtils.toString(is);
                mLizhiJsCache = new SoftReference<>(ret);
            } catch (Exception e) {
                Ln.e(e);
            } catch (OutOfMemoryError e) {
                try {
                    if (is != null) {
                        is.reset();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return ret;
    }

    /**
     * 移除自身，释放资源
     */
    public void removeItself() {
        // Stops and pauses the page, blanks it, hides it and detaches it from its parent, then
        // destroys it after the zoom-controls timeout plus 1000 ms; exceptions at any step are
        // ignored.
        try {
            stopLoading();
            onPause();
            loadUrl("about:blank");
            // GrowingIO 埋点
            boolean isTracked = false;
            if (VdsAgent.isRightClass("com/dorvinia/squeak/live/gift/views/LiveAnimWebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) this, "about:blank");
                isTracked = true;
            }
            if (!isTracked && VdsAgent.isRightClass("com/dorvinia/squeak/live/gift/views/LiveAnimWebView", "loadUrl", "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
                VdsAgent.loadUrl((View) this, "about:blank");
            }
            getSettings().setBuiltInZoomControls(true);
            setVisibility(View.GONE);
            ViewParent parent = getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this);
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, ViewConfiguration.getZoomControlsTimeout() + 1000);
        } catch (Exception e1) {

        }
    }


    /**
     * 加载礼物动画
     *
     * @param partyGiftEffect
     */
    public void loadAnim(PartyGiftEffect partyGiftEffect) {
        // Runs before the field is replaced, so the timer logic compares the effect already
        // showing with the new one.
        overTimeDissmiss(partyGiftEffect);
        this.mPartyGiftEffect = partyGiftEffect;
        if (mPartyGiftEffect != null && !TextUtils.isNullOrEmpty(mPartyGiftEffect.getLocalEffectUrl())) {
            String url = mPartyGiftEffect.getLocalEffectUrl();
            // Appends the resource query after a '?': a local URL "index.html" with the query
            // "a=1" becomes "index.html?a=1". getLiveGiftEffectResource must not be null here.
            if (!TextUtils.isNullOrEmpty(mPartyGiftEffect.getLiveGiftEffectResource().getQuery())) {
                url = mPartyGiftEffect.getLocalEffectUrl() + '?' + mPartyGiftEffect.getLiveGiftEffectResource().getQuery();
            }
            //先置为false，判断新页面是否加载成功了再是否注入js
            mIsInjectJs = false;
            setVisibility(View.VISIBLE);
            Logz.tag("WebView").e("LiveAnimWebView [live cgp] gift hit event start:%s", url);
            isHandleUrl = true;
            loadUrl(url);
            // GrowingIO 埋点
            boolean isTracked = false;
            if (VdsAgent.isRightClass("com/dorvinia/squeak/live/gift/views/LiveAnimWebView", "loadUrl", "(Ljava/lang/String;)V", "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) this, url);
                isTracked = true;
            }
            if (!isTracked && VdsAgent.isRightClass("com/dorvinia/squeak/live/gift/views/LiveAnimWebView", "loadUrl", "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
                VdsAgent.loadUrl((View) this, url);
            }
            mShowState = true;
        } else {
            // Without a local URL the view hides and, when the host context implements
            // IWebAnimEffectAction, asks it to close the web view.
            mShowState = false;
            setVisibility(View.GONE);
            if (getContext() instanceof IWebAnimEffectAction) {
                ((IWebAnimEffectAction) getContext()).closeWebView(false);
            }
        }
    }

    /**
     * 超时后自动关闭
     *
     * @param partyGiftEffect
     */
    private void overTimeDissmiss(PartyGiftEffect partyGiftEffect) {
        // Cancels any pending dismiss, then reposts it unless both effects exist and share the
        // same nonzero transaction id. Loading id 7 while id 7 is showing leaves no timer; loading
        // id 8, or any effect with id 0, starts a new 15 s timer.
        dissmissRunnable();
        if (mPartyGiftEffect == null || partyGiftEffect == null || partyGiftEffect.getTransactionId() == 0
                || mPartyGiftEffect.getTransactionId() != partyGiftEffect.getTransactionId()) {
            postDelayed(mDissmissRunnable, mDissmissInTerval);
        }
    }

    private void dissmissRunnable() {
        removeCallbacks(mDissmissRunnable);
    }

    private Runnable mDissmissRunnable = new Runnable() {
        @Override
        public void run() {
            // When the timer fires, setShowState(false) hides the view, clears the page body and
            // removes this runnable.
            LiveAnimWebView.this.setShowState(false);
            long packageId = 0;
            if (mPartyGiftEffect != null) {
                packageId = mPartyGiftEffect.getPackageId();
            }
            // Logs the package id with the current stack trace; the id is 0 when no effect is
            // held.
            Logz.d("LiveWebGiftAnimDelayedDismiss", "packageId : " + packageId, new Exception().getStackTrace(), null);
        }
    };

    /**
     * Dismiss delay in milliseconds.
     */
    private int mDissmissInTerval = 15000;

    public boolean hitsTrade() {
        if (mIsInjectJs && null != mPartyGiftEffect && mShowState) {
        }
        return false;
    }

    public boolean hitsTradeTreasure() {
        return false;
    }

    /**
     * Takes queued scripts oldest first, runs each as JavaScript and recurses until the queue is
     * empty.
     */
    private void excuteHitTradeTreasure() {
        if (mHitTradeTreasure.size() != 0) {
            String comboTrigger = mHitTradeTreasure.pollFirst();
            Logz.tag("WebView").e("LiveAnimWebView [live cgp] gift hit event excuteHitTradeTreasure:%s", comboTrigger);
            loadJavaScriptString(comboTrigger);
            excuteHitTradeTreasure();
        }
    }

    private List<String> handleImageId(String query) {
        if (!TextUtils.isEmpty(query)) {
            String[] queryParams = query.split("&");
            for (String queryParam : queryParams) {
                if (!TextUtils.isEmpty(queryParam) && queryParam.contains("imageId")) {
                    String[] keyValue = queryParam.split("=");
                    if (keyValue != null && keyValue.length == 2) {
                        String value = keyValue[1];
                        if (!TextUtils.isEmpty(value)) {
                            String[] imageIds = value.split("%2C");
                            return Arrays.asList(imageIds);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void loadJavaScriptString(String js, ValueCallback<String> callback) {
        // Both overloads end here; strings that start with "javascript:" are passed to
        // evaluateJavascript unchanged.
        evaluateJavascript(js, callback);
    }

    @Override
    public void loadJavaScriptString(String js) {
        loadJavaScriptString(js, null);
    }

    public boolean isShowState() {
        return mShowState;
    }

    public void setShowState(boolean showState) {
        // Hiding also clears the page body through JavaScript; showing only sets the flag. Both
        // cases cancel the dismiss timer.
        mShowState = showState;
        if (!mShowState) {
            setVisibility(View.GONE);
            loadJavaScriptString("document.body.innerHTML='';console.log('[live cgp] clear innerHTML done');", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Logz.tag("WebView").e("LiveAnimWebView [live cgp] gift hit event setShowState end");
                }
            });
        }
        dissmissRunnable();
    }

    public boolean compareLiveWebAnimEffect(PartyGiftEffect mPartyGiftEffect) {
        // The parameter hides the field of the same name. While showing, a matching transaction id
        // cancels the dismiss timer and returns true, so the caller can keep using the current
        // animation.
        if (mShowState && this.mPartyGiftEffect.getTransactionId() == mPartyGiftEffect.getTransactionId()) {
            dissmissRunnable();
            return true;
        }
        return false;
    }

    public boolean compareLiveWebAnimEffect(long transactionId, long propCount) {
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the view never consumes touch events.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Intercepting every event keeps touches away from the page content, and onTouchEvent then
        // declines them.
        return true;
    }
}
