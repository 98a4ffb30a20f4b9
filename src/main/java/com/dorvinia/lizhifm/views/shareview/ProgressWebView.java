package com.dorvinia.lizhifm.views.shareview;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;

/**
 * The web view of the share and authorize pages (layout activity_authorize): an LWebView whose
 * progress bar, set with setProgressBar, shows the loading of the page.
 */
public class ProgressWebView extends LWebView {

    public ProgressWebView(Context context) {
        super(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
