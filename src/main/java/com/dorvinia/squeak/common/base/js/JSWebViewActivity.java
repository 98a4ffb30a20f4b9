/*
 * Hosts a web page inside an activity and connects it to native code through a JavaScript bridge.
 * onCreate reads the target URL and screen flags from the launching Intent, sets up views and
 * WebView settings, and sets a session cookie. It then installs the page and browser clients and
 * starts the load. After each page finishes, the bridge script from the app assets is injected
 * once and its trigger function is called. Navigation requests are routed to in-app jump handling,
 * the bridge router, external apps, or the WebView itself. Player events, lifecycle changes and
 * share results are pushed back into the page as named bridge events, and logout signals close the
 * screen.
 */
package com.dorvinia.squeak.common.base.js;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.IOUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LConsoleMessage;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LHitTestResult;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LJsPromptResult;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceError;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceResponse;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.event.MessageEvent2;
import com.dorvinia.squeak.common.base.event.NamedEvent;
import com.dorvinia.squeak.common.base.js.jump.PageJumpHandler;
import com.dorvinia.squeak.common.base.js.utils.viewmodel.JsWebViewViewModel;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses customise behaviour through the empty hooks (onPageStartedHook, onPageFinishedHook,
 * onLoadErrorHook, loadFail, childDoCloseWebView) rather than by replacing the clients.
 */
public class JSWebViewActivity extends BaseActivity implements LZWebView.OnScrollChangedCallback {
    /*** 播放状态 */
    private static final int PLAY_STATUS_PREPARE = -1;//准备状态
    private static final int PLAY_STATUS_PLAYING = 1;//播放中
    private static final int PLAY_STATUS_STOPING = 2;//暂停
    private static final int PLAY_STATUS_COMPLETE = 3;//播放停止
    /**
     * Event name passed to triggerJs when a play-state change is reported to the page.
     */
    private static final String PLAY_URL_STATUS_KEY = "playUrlStatus";

    /**
     * Appended after a single space to the WebView's default user agent in configureWebSettings.
     */
    private static String USER_AGENT_SUFFIX = "ZhiYa";
    private static final String LIZHIFM_URL_PREFIX = "lizhifm://";

    protected LZWebView webView;
    protected IconFontTextView closeButton;

    /**
     * Set to true by either onReceivedError overload and reset to false at every page start, so it
     * reflects only the current load.
     */
    protected boolean loadError;
    protected int loadMode;
    /**
     * True once the bridge script has been injected into the current page; cleared at page start
     * for any non-LIZHI_SCHEME URL, so each new page gets a fresh injection in onPageFinished.
     */
    public boolean mIsInjectJs;

    final int mInitialMode = 1;

    /**
     * Holds the bridge asset with a "javascript:" prefix, or null when the asset could not be
     * read; an empty or null value makes onPageFinished skip injection entirely.
     */
    protected String mBridgeScript;//jsBridgeJs 脚本
    /**
     * Guards the single _triggerEvents call after injection; whichever of the evaluation callback
     * or the 500 ms fallback task runs first clears it, so the call is made only once.
     */
    private boolean mTriggerPending;
    private JsWebViewViewModel mViewModel;


    /**
     * Called when the activity is first created.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must exist before observeViewModelLogout subscribes to its result.
        mViewModel = ViewModelProviders.of(this).get(JsWebViewViewModel.class);
        observeViewModelLogout();
        // Loaded before any page starts, so that onPageFinished already has the script to inject.
        mBridgeScript = loadBridgeScript();
        mUrl = getIntent().getStringExtra(URL);
        mTitle = getIntent().getStringExtra(TITLE);
        mTargetId = getIntent().getLongExtra(TARGETID, 0);
        mIsFullScreen = getIntent().getBooleanExtra(IS_FULL_SCREEN, false);
        mIsLightScreen = getIntent().getBooleanExtra(IS_LIGHT_SCREEN, false);
        mIsImmersiveScreen = getIntent().getBooleanExtra(IS_IMMERSIVE_SCREEN, false);
        mShowBackIcon = getIntent().getBooleanExtra(IS_SHOW_BACK_ICON, false);

        // Runs before initViews; it may replace mUrl with the Intent's data string, or call
        // finish() for a file URL.
        resolveUrl();
        // findViewById here needs a content view that holds R.id.webview_content, and
        // configureWebSettings reads the webView that this call assigns.
        initViews();
        configureWebSettings();
        // 注入cookie
        if (ZySessionDbHelper.getSession().hasSession()) {
            // The cookie is set before loadUrl below, so the first request of the page already
            // carries the session key.
            String sessionKey = (String) ZySessionDbHelper.getSession().getValue(3, "");
            String mCookieValSessionKey = "sessionKey=" + sessionKey;
            syncCookie(".webapp.example", mCookieValSessionKey);
        }

        // Both clients are installed before the load starts, so the first page's start, finish and
        // error callbacks reach this class.
        initWebViewClient();
        initWebChromeClient();

        // A null URL loads nothing; a non-web URL goes to loadFail, which does nothing here and is
        // left for subclasses to override.
        if (mUrl != null) {
            if (PageJumpHandler.isWebUrl(mUrl)) {
                webView.loadUrl(mUrl);
            } else {
                loadFail();
            }
        }

        if (closeButton != null) {
            StatusBarUtil.adjustForStatusBar(this, closeButton);
            // The close button is hidden unless the IS_SHOW_BACK_ICON extra was true.
            closeButton.setVisibility((mShowBackIcon == true) ? View.VISIBLE : View.GONE);
            CobraListeners.setClickListener(closeButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The isRegistered check keeps a second register call from throwing when the same instance
        // is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        observeLoginOut();
    }

    /**
     * 监听注销结果
     */
    private void observeViewModelLogout() {
        // The view model emits true after account cancellation succeeds, which closes the page;
        // false shows a failure toast and keeps the page open.
        mViewModel.getCancelAccountResult().observe(this, aBoolean -> {
            if (aBoolean) {
                finish();
            } else {
                ToastUtils2.showToastOnMain("注销账号失败");
            }
        });
    }

    /**
     * Existing session cookies are removed before the new cookie is set, so an old session key
     * does not stay alongside the new one. CookieSyncManager is created and synced for older
     * platform versions that still persist cookies through it.
     */
    private void syncCookie(String domain, String cookie) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(domain, cookie);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Internal play states; notifyPlayState converts each one to the matching PLAY_STATUS_*
     * integer before sending it to the page.
     */
    private enum PlayState {
        PREPARE,
        PLAYING,
        STOPING,
        COMPLETE,
    }

    public String mUrl;
    /**
     * Set to true when progress reaches 100 or a page finishes; nothing in this class sets it back
     * to false.
     */
    public boolean isReloadFinish = true;
    protected String mTitle;

    /**
     * Intent extra keys read in onCreate; callers put the page URL, title, target id and screen
     * flags under these names.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String TARGETID = "targetId";
    public static final String IS_FULL_SCREEN = "IS_FULL_SCREEN";
    public static final String IS_LIGHT_SCREEN = "IS_LIGHT_SCREEN";
    public static final String IS_IMMERSIVE_SCREEN = "IS_IMMERSIVE_SCREEN";
    public static final String IS_SHOW_BACK_ICON = "IS_SHOW_BACK_ICON";
    public static final String LIZHI_SCHEME = "lizhi";
    public static final String SCHEME_FILE = "file";
    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";

    protected long mTargetId;
    protected boolean mIsFullScreen = false;
    protected boolean mIsLightScreen = false;
    protected boolean mIsImmersiveScreen = false;
    protected boolean mShowBackIcon = false;

    /**
     * The scroll callback is registered here, and onScroll below handles it with an empty body
     * that subclasses can override.
     */
    protected void initViews() {
        webView = findViewById(R.id.webview_content);
        closeButton = findViewById(R.id.iftvClose);

        webView.setOnScrollChangedCallback(this);
    }

    protected void setContentLayout(int layoutID) {
        setContentView(layoutID);
    }

    /**
     * Besides logging, this client marks the reload as finished at 100% progress, and on
     * pre-KitKat devices also fires the bridge trigger at that point.
     */
    protected void initWebChromeClient() {
        webView.setWebChromeClient(new LWebChromeClient() {
            @Override
            public void onReceivedTitle(LWebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(LWebView view, int newProgress) {
                Ln.d("onProgressChanged : newProgress = %s", newProgress);
                Ln.e("JSBridge onProgressChanged url = %s, progress = %s", view.getUrl(), newProgress);
                // Below KitKat there is no result callback for script evaluation, so reaching 100%
                // with the bridge already injected is used as the moment to fire _triggerEvents.
                if (newProgress == 100 && mIsInjectJs) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        if (webView != null) {
                            webView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                        }
                    }
                }
                if (newProgress >= 100) {
                    isReloadFinish = true;
                }
            }

            @Override
            public boolean onConsoleMessage(LConsoleMessage consoleMessage) {
                Ln.e("JSBridge onConsoleMessage %s, %s", consoleMessage.lineNumber(), consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsPrompt(LWebView view, String url, String message, String defaultValue, final LJsPromptResult result) {
                Ln.e("JSBridge onJsPrompt message = %s", message);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });

    }

    /**
     * Handles page start and finish, injects the bridge, routes URLs and reports errors; the two
     * helpers below recover from failed in-app jumps.
     */
    protected void initWebViewClient() {

        webView.setWebViewClient(new LWebViewClient() {
            private void handleSpecialParamError(String url) {
                try {
                    String httpUrl = url.replace(LIZHIFM_URL_PREFIX, "https://");
                    webView.loadUrl(httpUrl);
                } catch (Exception e) {
                    Ln.e("jump handleSpecialParamError exception", e);
                }
            }

            private void handleSpecialUnsupportedType(String url) {
                try {
                    if (ZySessionDbHelper.getDevicesSession().hasNewVersion()) {
                        // 有新版本时提示升级
                        showPosiNaviDialog(getResources().getString(R.string.dialog_new_version_title),
                                getResources().getString(R.string.dialog_new_version_content),
                                getResources().getString(R.string.dialog_new_version_cancel),
                                getResources().getString(R.string.dialog_new_version_ok),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                    } else {
                        String httpUrl = url.replace(LIZHIFM_URL_PREFIX, "http://");
                        webView.loadUrl(httpUrl);
                        Ln.d("jump notSupportType error and current client is newest version");
                    }
                } catch (Exception e) {
                    Ln.e("jump handleSpecialParamError exception", e);
                }
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                try {
                    loadError = false;
                    // URI.create throws on a malformed URL; the catch below then leaves
                    // mIsInjectJs unchanged, although loadError has already been reset.
                    URI address = URI.create(url);
                    if (!LIZHI_SCHEME.equals(address.getScheme())) {
                        mIsInjectJs = false;
                    }
                    onPageStartedHook();
                    Ln.e("JSBridge onPageStarted mIsInjectJs = %s, url = %s", mIsInjectJs, url);
                } catch (Exception ex) {
                    Ln.e(ex);
                }
            }

            @Override
            public void onPageFinished(final LWebView view, final String url) {
                try {
                    // The bridge is injected once per page: the evaluation callback cancels the
                    // fallback timer and fires the trigger, while the 500 ms task fires it if the
                    // callback has not arrived by then. Setting mIsInjectJs afterwards stops
                    // repeated onPageFinished calls from injecting the script again.
                    if (!mIsInjectJs) {
                        URI address = URI.create(url);
                        // if the scheme is lizhi, then we doesn't inject the js
                        if (!LIZHI_SCHEME.equals(address.getScheme())) {
                            if (!TextUtils.isEmpty(mBridgeScript)) {
                                mTriggerPending = true;
                                webView.loadJavaScriptString(mBridgeScript, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        Ln.e("onPageFinished onReceiveValue %s", value);
                                        if (mHandler != null) {
                                            mHandler.removeCallbacks(mTriggerEventsTask);
                                        }
                                        if (mTriggerPending && webView != null) {
                                            mTriggerPending = false;
                                            webView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                                        }
                                    }
                                });
                                if (mHandler != null) {
                                    mHandler.postDelayed(mTriggerEventsTask, 500);
                                }
                                mIsInjectJs = true;
                            }
                        }
                    }
                    isReloadFinish = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Ln.e("JSBridge onPageFinished mIsInjectJs = %s, url = %s ", mIsInjectJs, url);
                isReloadFinish = true;

                onPageFinishedHook();
            }

            @Override
            public void onReceivedError(LWebView view, int errorCode, String description, String failingUrl) {
                loadError = true;
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                onLoadErrorHook();
            }

            @Override
            public void onReceivedError(LWebView view, LWebResourceRequest request, LWebResourceError error) {
                // Sub-resource failures still set loadError, but only a main-frame failure calls
                // onLoadErrorHook.
                super.onReceivedError(view, request, error);
                loadError = true;
                if (request.isForMainFrame()) {
                    onLoadErrorHook();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrlString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, final String url) {

                LHitTestResult hitTestResult = view.getHitTestResult();
                if (hitTestResult != null) {
                    Ln.e("JSBridge shouldOverrideUrlLoading url = %s, hitType = %s", url, hitTestResult.getType() + ", " + hitTestResult.getExtra());
                }
                try {
                    if (url.startsWith(LIZHIFM_URL_PREFIX)) {
                        // Results 2 and 3 trigger the recovery helpers; every other result is only
                        // logged. The link is always consumed, whatever the outcome.
                        int result = PageJumpHandler.handleJumpUrl(JSWebViewActivity.this, url);

                        if (result == 2) {//特殊参数错误
                            handleSpecialParamError(url);
                            Ln.d("jump handleSpecialParamError");
                        } else if (result == 3) {//不支持的类型
                            handleSpecialUnsupportedType(url);
                            Ln.d("jump handleSpecialUnSupportTypeError");
                        } else {
                            Ln.d("jump handleSuccess result = %s", result);
                        }

                        return true;
                    }

                    Uri uri = Uri.parse(url);
                    final String scheme = uri.getScheme();
                    if (LIZHI_SCHEME.equals(scheme)) {
                        // The bridge router receives this activity and the webView, which the call
                        // passes twice.
                        JSBridgeRouter.route(JSWebViewActivity.this, webView, webView, url);
                        return true;
                    } else if (isExternalScheme(url)) {
                        Ln.d("scheme to third app url=%s", url);
                        try {
                            // Started through the application context, which is why
                            // FLAG_ACTIVITY_NEW_TASK is set. A failure such as a missing handler
                            // app is only logged, and the URL is still reported as handled.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ApplicationContext.getContext().startActivity(intent);
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                        return true;
                    } else if (url.contains(".apk")) {
                        uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
                try {
                    if (URLUtil.isFileUrl(url)) {
                        return false;
                    } else if (URLUtil.isValidUrl(url)) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    Ln.e(e);
                    return false;
                }
            }

            @Override
            public void onReceivedHttpError(LWebView view, LWebResourceRequest request, LWebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Ln.e("JSBridge onReceivedHttpError url = %s, code = %s", request.getUrl(), errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
                if (null != error && null != error.getCertificate()) {
                    Date before = error.getCertificate().getValidNotBeforeDate();
                    Date after = error.getCertificate().getValidNotAfterDate();
                    if (null != before && null != after) {
                        Date now = new Date();
                        Logz.tag("WebView").e("JSWebViewActivity WebView onReceivedSslError before = %s,\n after = %s, \n now = %s", before, after, now);
                    }
                }
                handler.cancel();
            }
        });
    }

    /**
     * Everything runs in one try block, so an exception stops the remaining settings from being
     * applied and is only logged.
     */
    protected void configureWebSettings() {
        try {
            LWebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setBlockNetworkImage(false);
            settings.setLayoutAlgorithm(LWebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // default cache mode
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setTextSize(100);
            // Lets media start without a user tap; the setter exists only from KitKat on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            // From Lollipop on, an https page may load some http sub-resources in compatibility
            // mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // UA
            String userAgent = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(userAgent + " " + USER_AGENT_SUFFIX);

            // Removes the "searchBoxJavaBridge_" interface that older platform WebViews register
            // by default.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.setProgressBar((ProgressBar) findViewById(R.id.loading_progress));

        } catch (Exception ex) {
            Ln.e(ex);
        }
    }

    /**
     * Detaches the WebView from its parent and then runs the subclass hook. It returns false when
     * the view is null or already detached, so repeated calls run the hook only once.
     */
    public boolean closeWebView() {
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            childDoCloseWebView();
            return true;
        }
        return false;
    }

    /**
     * 执行退出时，有些具体实现一些区分。子类重写实现
     */
    public void childDoCloseWebView() {

    }

    public void jsCallNativeFunction() {
    }

    /**
     * Walks back through the page history first and closes the activity only when there is nothing
     * to go back to.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The outcome comes back through the observer set up in observeViewModelLogout, which either
     * finishes or shows a toast.
     */
    public void onLogout() {
        JsWebViewViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.cancelAccount();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is nulled at the end, so later triggerJs, lifecycle and share calls return
        // without touching a destroyed view.
        super.onDestroy();

        if (webView != null) {
            try {
                webView.removeJavascriptInterface(mBridgeScript);
                webView.removeJavascriptInterface("javascript:LizhiJSBridge._triggerEvents()");
                webView.removeAllViews();
                webView.release();
                webView.destroy();
                webView = null;
            } catch (Exception ex) {
                Ln.e(ex.getMessage());
            }
        }
        // onPause may already have unregistered a finishing activity, hence the check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVoicePlayerStateChangedEvent(MessageEvent2 event) {
        switch (event.getType()) {
            case 3:
                notifyPlayState(PlayState.PLAYING, event.getContent());
                break;
            case 4:
                notifyPlayState(PlayState.STOPING, event.getContent());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through page history and reaches the default behaviour only when there
        // is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a map of the URL and the numeric status, serialises it with Gson and sends it as the
     * "playUrlStatus" event. E.g. PLAYING with "a.mp3" produces url "a.mp3" and playStatus 1. A
     * null URL is sent as an empty string.
     */
    private void notifyPlayState(PlayState playState, String urlString) {
        int playStatus = 0;
        if (urlString == null) {
            urlString = "";
        }
        Map<String, Object> object = new HashMap<>();
        object.put("url", urlString);
        switch (playState) {
            case PREPARE:
                playStatus = PLAY_STATUS_PREPARE;
                break;
            case PLAYING:
                playStatus = PLAY_STATUS_PLAYING;
                break;
            case STOPING:
                playStatus = PLAY_STATUS_STOPING;
                break;
            case COMPLETE:
                playStatus = PLAY_STATUS_COMPLETE;
                break;
        }
        object.put("playStatus", playStatus);
        triggerJs(PLAY_URL_STATUS_KEY, new Gson().toJson(object));
    }

    private boolean isExternalScheme(String url) {
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {
            return false;
        }
        return true;
    }

    /**
     * Sends {"status": name} as the "viewLifeCycleStatus" event, e.g. "onShow" from onResume and
     * "onHide" from onPause; it does nothing once webView is null.
     */
    private void triggerLifeCycleJs(String iActionName) {
        Ln.d("triggerViewLifeCycleJs :" + iActionName);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", iActionName);
            if (webView != null) {
                Ln.d("triggerViewLifeCycleJs :" + jsonObject.toString());
                webView.triggerJsEvent("viewLifeCycleStatus", jsonObject.toString());
            }
        } catch (JSONException e) {
            Ln.e(e);
        }
    }

    protected void onPageStartedHook() {

    }

    /**
     * An empty URL falls back to the Intent's data string, e.g. from a deep link. A file URL
     * finishes the activity, so local files are never opened as the start page.
     */
    protected void resolveUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getIntent().getDataString();
        }

        if (URLUtil.isFileUrl(mUrl)) {
            finish();
            return;
        }

    }

    protected void onPageFinishedHook() {

    }

    protected void onLoadErrorHook() {

    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; it runs the fallback trigger task.
     */
    private Handler mHandler = new Handler();
    /**
     * Fallback for when the evaluation callback has not arrived within 500 ms; mTriggerPending
     * keeps the trigger from running twice.
     */
    private Runnable mTriggerEventsTask = new Runnable() {

        @Override
        public void run() {
            if (mTriggerPending && webView != null) {
                mTriggerPending = false;
                webView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
            }
        }
    };

    @Subscribe
    public void onMediaPlayerChangedEvent(NamedEvent event) {
        if (null != event) {
            if (event.getCode() == 4) {
                notifyPlayState(PlayState.STOPING, event.getMessage());
            } else if (event.getCode() == 3) {
                notifyPlayState(PlayState.PLAYING, event.getMessage());
            }
        }
    }

    public void loadFail() {

    }

    /**
     * load bridge
     */
    private String loadBridgeScript() {
        // Reads the whole bridge asset and prefixes it with "javascript:" so it can be loaded like
        // a script URL. On an IOException or OutOfMemoryError it returns null, and the finally
        // block closes the stream in every case.
        String script = null;
        InputStream stream = null;
        try {
            stream = getAssets().open("js/lizhijs.js");
            script = "javascript:" + IOUtils.toString(stream);
        } catch (IOException ex) {
            Ln.e(ex);
        } catch (OutOfMemoryError e) {
            if (stream != null) {
                try {
                    stream.reset();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return script;
    }

    /**
     * keyName is placed inside double quotes and jsonValue is inserted unquoted, so jsonValue must
     * be a valid JavaScript literal. E.g. ("k", "{\"a\":1}") becomes
     * _triggerEventsByNameAndArg("k",{"a":1}).
     */
    public void triggerJs(String keyName, String jsonValue) {
        if (webView == null) {
            return;
        }
        webView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEventsByNameAndArg(\"" + keyName + "\"," + jsonValue + ")");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is checked, and only a denial of its first permission shows the
        // file-permission toast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != PackageManager
                .PERMISSION_GRANTED) {
            //授权失败
            ToastUtils2.showToastOnMain("没有文件权限，请在系统设置中开启");
        }
    }

    @Override
    protected void onPause() {
        // The page is told it is hidden on every pause. A finishing activity also unregisters from
        // EventBus here, so no more player events reach a page that is closing.
        super.onPause();
        triggerLifeCycleJs("onHide");
        if (isFinishing()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        triggerLifeCycleJs("onShow");
    }

    @Override
    public void onScroll(int dx, int dy) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Any value posted on the "login_out" channel closes the page, whatever its Boolean value;
     * exceptions while subscribing are ignored.
     */
    private void observeLoginOut() {
        try {
            LiveDataBus.get().with("login_out", Boolean.class)
                    .observe(this, new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean isLoginSuccess) {
                            finish();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * 分享完成回调
     */
    public void triggerShareFinishJs(int value) {
        // Sends {"statusCode": value} to the page as the "shareFinish" event, and does nothing if
        // the WebView has already been destroyed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusCode", value);
            if (webView != null) {
                webView.triggerJsEvent("shareFinish", jsonObject.toString());
            }
        } catch (JSONException e) {
            Ln.e(e);
        }
    }

    /**
     * Ignores its arguments and always reports success; subclasses override it to do the sharing.
     */
    public boolean shareImage(String bitmapUrl, String path, int sourceType) {
        return true;
    }
}
