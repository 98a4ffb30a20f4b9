package com.dorvinia.lizhifm.sdk.platformtools.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dorvinia.lizhifm.sdk.platformtools.permission.LizhiPermission;
import com.dorvinia.lizhifm.sdk.webview.factory.WebViewFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web view: a FrameLayout holding the engine view that WebViewFactory builds (the system
 * WebView by default), with the lizhi JS bridge helpers on top: script injection, JS events, the
 * tokens and bridge permissions granted per page URL, the device id given to pages, and an
 * optional progress bar.
 */
public class LWebView extends FrameLayout {
    private IWebView mWebView;
    private LWebViewClient mWebViewClient;
    private LWebChromeClient mWebChromeClient;
    private final LizhiPermission mPermissions = new LizhiPermission();
    private final Map<String, String> mLizhiTokens = new HashMap<>();
    private String mUdid;
    private ProgressBar mProgressBar;
    /** Set while the bridge script injected into the page has not yet reported back. */
    protected boolean isLoadJavascript = false;

    public LWebView(Context context) {
        super(context);
        init(context);
    }

    public LWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mWebView = WebViewFactory.INSTANCE.build(context);
        addView(mWebView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Progress reaches the bar even when no chrome client is set.
        mWebView.setWebChromeClient(this, new LWebChromeClient() {
        });
    }

    /**
     * The engine's own view (the android.webkit.WebView for the default engine).
     */
    protected View getEngineView() {
        return mWebView.getView();
    }

    public boolean isX5WebView() {
        return mWebView.isX5WebView();
    }

    public LWebSettings getSettings() {
        return mWebView.getSettings();
    }

    public void setWebViewClient(LWebViewClient client) {
        mWebViewClient = client;
        mWebView.setWebViewClient(this, client);
    }

    public LWebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public void setWebChromeClient(LWebChromeClient client) {
        mWebChromeClient = client;
        mWebView.setWebChromeClient(this, client != null ? client : new LWebChromeClient() {
        });
    }

    public LWebChromeClient getWebChromeClient() {
        return mWebChromeClient;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        mWebView.evaluateJavascript(script, callback);
    }

    /**
     * Runs a script in the page; a leading "javascript:" is dropped, as evaluateJavascript takes
     * the bare script.
     */
    public void loadJavaScriptString(String js, ValueCallback<String> callback) {
        if (js == null) {
            return;
        }
        if (js.startsWith("javascript:")) {
            js = js.substring("javascript:".length());
        }
        mWebView.evaluateJavascript(js, callback);
    }

    /**
     * Called once the injected bridge script has loaded (or its wait ran out): fires the bridge's
     * queued events, once per injection.
     */
    protected void loadJavascriptCallBack() {
        if (isLoadJavascript) {
            isLoadJavascript = false;
            loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
        }
    }

    public void loadJavaScriptString(String js) {
        loadJavaScriptString(js, null);
    }

    /**
     * Fires a LizhiJSBridge event in the page with its JSON argument.
     */
    public void triggerJsEvent(String event, String json) {
        loadJavaScriptString("javascript:LizhiJSBridge._triggerEventsByNameAndArg(\"" + event + "\"," + json + ")");
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void reload() {
        mWebView.reload();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void clearHistory() {
        mWebView.clearHistory();
    }

    public void destroy() {
        mWebView.destroy();
    }

    public LHitTestResult getHitTestResult() {
        return mWebView.getHitTestResult();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mWebView.getView().setBackgroundColor(color);
    }

    /**
     * Detaches the view from its parent and destroys the engine; the view is not used afterwards.
     */
    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mWebView.stopLoading();
        removeAllViews();
        mWebView.destroy();
        mProgressBar = null;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * Called by the engine as a page loads; the progress bar shows until it reaches 100.
     */
    void onProgressChanged(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    public String getUdId() {
        return mUdid;
    }

    public void setUdid(String udid) {
        mUdid = udid;
    }

    public void saveLizhiToken(String url, String token) {
        mLizhiTokens.put(url, token);
    }

    public String getLizhiToken(String url) {
        return mLizhiTokens.get(url);
    }

    public LizhiPermission getPermissions() {
        return mPermissions;
    }

    public void saveLizhiPermission(String url) {
        mPermissions.saveLizhiPermission(url);
    }

    public void removeLizhiPermission(String url) {
        mPermissions.removeLizhiPermission(url);
    }

}
