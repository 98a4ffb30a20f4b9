/*
 * Runs a web authorization page in a ProgressWebView and returns its outcome as the activity
 * result. intentFor puts the start url in an extra, and onCreate loads it and reports the load to
 * GrowingIO. The web view client then watches each navigation. A url with a "code" query parameter
 * ends the screen with RESULT_OK and that value as "authorize_code", while a url containing
 * "error" ends it with RESULT_CANCELED. The header's left button and the back key go through
 * onBackPressed, which the base class turns into RESULT_CANCELED.
 */
package com.dorvinia.lizhifm.share.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.views.SimpleHeader;
import com.dorvinia.lizhifm.views.shareview.ProgressWebView;

public class DouBanAuthorize extends BaseAuthorizeActivity {

    /**
     * Extra key written by intentFor and read in onCreate.
     */
    private static final String LOAD_URL = "load_url";

    SimpleHeader header;

    ProgressBar loadingProgress;
    ProgressWebView mWebView;

    /**
     * The caller only sees the result set here if it starts the returned intent for a result.
     */
    public static Intent intentFor(Context context, String url) {
        Intent intent = new Intent(context, DouBanAuthorize.class);
        intent.putExtra(LOAD_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authorize);
        header = (SimpleHeader) findViewById(R.id.header);
        mWebView = (ProgressWebView) findViewById(R.id.authorize_webview);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        String loadUrl = getIntent().getStringExtra(LOAD_URL);
        mWebView.loadUrl(loadUrl);
        // GrowingIO tracking of the loaded url
        boolean tracked = false;
        // The same report is guarded by two class checks, for the platform WebView and for the
        // Tencent WebView, and the tracked flag makes sure loadUrl is reported at most once.
        if (VdsAgent.isRightClass("com/dorvinia/lizhifm/views/shareview/ProgressWebView", "loadUrl",
                "(Ljava/lang/String;)V", "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) mWebView, loadUrl);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/views/shareview/ProgressWebView", "loadUrl",
                "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
            VdsAgent.loadUrl((View) mWebView, loadUrl);
        }

        initViews();
    }

    private void initViews() {

        header.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        // Looks up the same view that onCreate stored, then attaches the progress bar that
        // ProgressWebView updates while pages load.
        mWebView = (ProgressWebView) findViewById(R.id.authorize_webview);
        mWebView.setProgressBar(loadingProgress);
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
                // Returning true means this method has already finished the activity, so the
                // WebView does not load the callback url; false lets any other url load as usual.
                boolean intercept = false;
                // A url with a "code" query parameter counts as the callback, and the code is that
                // parameter's value. For "cb?code=abc" and "cb?code=abc&x=1" that gives "abc".
                Uri uri = Uri.parse(url);
                String code = url.contains("code") && uri.isHierarchical() ? uri.getQueryParameter("code") : null;
                if (code != null) {
                    Intent intent = new Intent();
                    intent.putExtra("authorize_code", code);
                    setResult(RESULT_OK, intent);
                    finish();
                    intercept = true;
                } else if (url.contains("error")) {
                    setResult(RESULT_CANCELED);
                    finish();
                    intercept = true;
                }
                return intercept;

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
}
