/*
 * Runs an authorization page in a ProgressWebView with JavaScript on and returns its outcome as
 * the activity result. intentFor stores the start url, and onCreate builds the views, loads the
 * url and reports it to GrowingIO. Both shouldOverrideUrlLoading overloads pass the url to
 * handleUrl. A url containing "code=" ends the screen with RESULT_OK and an "authorize_code" extra
 * taken by queryValue, while one containing "error" ends it with RESULT_CANCELED. The back key and
 * the left button end it through the base class with RESULT_CANCELED.
 */
package com.dorvinia.lizhifm.share.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LZWebResourceRequest;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.views.SimpleHeader;
import com.dorvinia.lizhifm.views.shareview.ProgressWebView;

public class QQAuthorize extends BaseAuthorizeActivity {

    private static final String LOAD_URL = "load_url";
    /**
     * Assigned in initViews and used by onCreate, so initViews has to run before loadUrl.
     */
    private ProgressWebView mWebView;

    public static Intent intentFor(Context context, String url) {
        Intent intent = new Intent(context, QQAuthorize.class);
        intent.putExtra(LOAD_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authorize);

        initViews();

        String loadUrl = getIntent().getStringExtra(LOAD_URL);
        mWebView.loadUrl(loadUrl);
        // GrowingIO tracking of the loaded url
        boolean tracked = false;
        // Two class checks, for the platform WebView and for the Tencent WebView, guard the same
        // report, and the tracked flag makes sure it happens at most once.
        if (VdsAgent.isRightClass("com/dorvinia/lizhifm/views/shareview/ProgressWebView", "loadUrl",
                "(Ljava/lang/String;)V", "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) mWebView, loadUrl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/views/shareview/ProgressWebView", "loadUrl",
                "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadUrl((View) mWebView, loadUrl);
        }
    }

    private void initViews() {
        SimpleHeader header = (SimpleHeader) findViewById(R.id.header);
        header.setHeaderTitle(R.string.qq_client);
        header.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        mWebView = (ProgressWebView) findViewById(R.id.authorize_webview);
        mWebView.setProgressBar((ProgressBar) findViewById(R.id.loading_progress));

        LWebSettings webSettings = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(false);
        // JavaScript is turned on for the page, and it is laid out with a wide viewport but
        // without overview mode.
        webSettings.setJavaScriptEnabled(true);
        // 自适应大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);

        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(new LWebViewClient() {
            @Override
            public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
                // Cancelling stops any page with a certificate error from loading; the activity
                // stays open and no result is set.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                return handleUrl(url);
            }

            // The request-based overload takes the url from the request, so both overloads reach
            // the same decision through handleUrl.
            public boolean shouldOverrideUrlLoading(LWebView view, LZWebResourceRequest request) {
                String url = request.getUrl();

                return handleUrl(url);
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(LWebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private boolean handleUrl(String url) {
        // For a null or empty url it returns false, and the WebView handles it normally.
        if (TextUtils.isNullOrEmpty(url)) return false;

        String code = null;

        // Takes the value of the "code" query pair. For "cb?state=1&code=abc" it gives "abc",
        // wherever the pair sits in the query.
        if (url.contains("code=")) {
            code = queryValue(url, "code");
            Intent intent = new Intent();
            intent.putExtra("authorize_code", code);
            setResult(RESULT_OK, intent);
            finish();

            // Returning true stops the WebView from loading the callback url after the activity
            // has finished.
            return true;
        } else if (url.contains("error")) {
            setResult(RESULT_CANCELED);
            finish();
            return true;

        }
        return false;

    }

    /**
     * The query is the text after the first '?' and before the first '#' that follows it. It is
     * split on '&', and the first pair that starts with key plus "=" wins. Its value is returned
     * as it stands, without url decoding: "cb?state=1&code=a%2Bb#x" gives the query
     * "state=1&code=a%2Bb" and the value "a%2Bb". The result is null when there is no '?' or no
     * pair matches. "code=" on its own gives "", and "mycode=1" does not match.
     */
    private static String queryValue(String url, String key) {
        int start = url.indexOf('?');
        if (start < 0) return null;
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return null;
    }

}
