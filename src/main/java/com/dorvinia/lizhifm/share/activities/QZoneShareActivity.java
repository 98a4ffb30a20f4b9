/*
 * Shows a titled header with a back button above a web view that reports load progress, then opens
 * the URL passed in the launching intent. intentFor stores that URL under LOAD_URL, and onCreate
 * reads it back only after initViews has configured the view. Because of that order, the page
 * loads with the settings and client below already in place.
 */
package com.dorvinia.lizhifm.share.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.views.SimpleHeader;
import com.dorvinia.lizhifm.views.shareview.ProgressWebView;

public class QZoneShareActivity extends BaseAuthorizeActivity {
    private static final String LOAD_URL = "load_url";

    private ProgressWebView mWebView;

    /**
     * Callers get the launching intent from this factory, so the extra key stays private to this
     * class.
     */
    public static Intent intentFor(Context context, String uri) {
        Intent intent = new Intent(context, QZoneShareActivity.class);
        intent.putExtra(LOAD_URL, uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);
        initViews();
        // The URL is read only now, after initViews has set mWebView, because loading earlier
        // would use an unconfigured or null view.
        mWebView.loadUrl(getIntent().getStringExtra(LOAD_URL));
    }

    private void initViews() {
        SimpleHeader header = (SimpleHeader) findViewById(R.id.header);
        header.setHeaderTitle(R.string.qzone);
        header.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's left button acts the same as the system back key.
                onBackPressed();
            }
        });

        mWebView = (ProgressWebView) findViewById(R.id.authorize_webview);
        // The view draws page-load progress into this bar from the layout.
        mWebView.setProgressBar((ProgressBar) findViewById(R.id.loading_progress));

        LWebSettings s = mWebView.getSettings();
        mWebView.setVerticalScrollBarEnabled(true);
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setSupportZoom(true);
        // Every request sends this fixed desktop-browser user agent instead of the web view's
        // default.
        s.setUserAgentString("Mozilla/5.0 (Windows; U; Windows NT 5.2) "
                + "AppleWebKit/525.13 (KHTML,like Gecko) "
                + "Chrome/0.2.149.27 Safari/525.13");

        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(new LWebViewClient() {
            @Override
            public void onReceivedSslError(LWebView view, LSslErrorHandler handler, LSslError error) {
                // On any certificate error the load is cancelled rather than continued.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                // Returning false keeps every navigation inside this web view instead of handing
                // the link to another app.
                return false;
            }

            @Override
            public void onPageStarted(LWebView view, String url, Bitmap favicon) {
                // Both page hooks only delegate to the base client and add no behaviour.
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(LWebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }
}
