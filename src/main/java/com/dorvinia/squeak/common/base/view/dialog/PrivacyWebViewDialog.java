/*
 * Shows a fixed-size dialog that loads a page in an embedded web view, with cancel and OK buttons,
 * and passes clicks and page-load completion to a single OnClickListener. Construction inflates
 * the layout, sizes the window to 280x420 dp, binds the views and buttons, and sets the web view's
 * user agent and link handling. It then copies the stored session key into a cookie, so the cookie
 * exists before a caller's loadUrl. Links tapped inside the page never navigate the dialog; they
 * open in SimpleWebViewActivity. destroyWebView releases the web view and nulls it, after which
 * loadUrl must not be called.
 */
package com.dorvinia.squeak.common.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceRequest;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.js.LZWebView;
import com.dorvinia.squeak.common.base.js.SimpleWebViewActivity;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.views.shape.PolygonButtonShapeTextView;

public class PrivacyWebViewDialog extends Dialog {
    private LZWebView webView;

    private PolygonButtonShapeTextView okView;
    private TextView cancelView;
    private TextView titleView;
    private ConstraintLayout bottomButtonLayout;
    private FrameLayout webViewContainer;
    /**
     * The static block below sets this once when the class loads, so this first value is always
     * replaced by one of the two mode-specific strings.
     */
    private static String userAgentSuffix = "SampleFM";

    // 根据当前模式选择UA后缀
    static {
        // Mode 0 selects "SampleApp" and any other value selects "SampleVoice". DeviceStatus is
        // read only when the class initializes, so a later mode change does not alter the suffix.
        if (DeviceStatus.INSTANCE.getMode() == 0) {
            userAgentSuffix = "SampleApp";
        } else {
            userAgentSuffix = "SampleVoice";
        }
    }

    /**
     * Shared by both button handlers and the web view client, and each of them checks it for null
     * before use.
     */
    private OnClickListener listener;

    public PrivacyWebViewDialog(@NonNull Context context, String title) {
        super(context, R.style.WebDialogNoTitle);
        setContentView(R.layout.dialog_privacy_terms);
        // initViews must run before setupWebView, because setupWebView uses the webView field that
        // initViews assigns.
        setWindowSizeDp(280, 420);
        initViews(title);
        setupWebView();
        syncSessionCookie();
    }

    // 同步sessionKey到webView的cookie
    private void syncSessionCookie() {
        BlockTracer2.start(75739);
        // A cookie is written only when a session exists; otherwise the web view gets no session
        // cookie from this dialog.
        if (ZySessionDbHelper.getSession().hasSession()) {
            String sessionKey = "sessionKey=" + ZySessionDbHelper.getSession().getValue(3, "");
            setCookie(".app.example", sessionKey);
        }
        BlockTracer2.end(75739);
    }

    private void initViews(String title) {
        BlockTracer2.start(75738);
        this.webView = findViewById(R.id.webview_content);
        titleView = findViewById(R.id.header_title);
        bottomButtonLayout = findViewById(R.id.clBottomBtn);
        webViewContainer = findViewById(R.id.flWebView);
        titleView.setText(title);
        this.cancelView = findViewById(R.id.dialog_cancel);
        this.okView = findViewById(R.id.dialog_ok);
        // Here the listener runs before dismiss, so it is called while the dialog is still
        // showing.
        CobraListeners.setClickListener(cancelView, view -> {
            BlockTracer2.start(75750);
            if (this.listener != null) {
                this.listener.cancel(view);
            }
            dismiss();
            BlockTracer2.end(75750);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        CobraListeners.setClickListener(okView, view -> {
            BlockTracer2.start(75749);
            if (this.listener != null) {
                this.listener.ok(view);
            }
            dismiss();
            BlockTracer2.end(75749);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_normal_dialog_item_color));
        BlockTracer2.end(75738);
    }

    /**
     * createInstance must come before CookieSyncManager.getInstance, which otherwise throws.
     * Session cookies (those without an expiry) are cleared first, then the new cookie is stored
     * for url, and sync flushes it to storage.
     */
    private void setCookie(String url, String cookieValue) {
        BlockTracer2.start(75746);
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(url, cookieValue);
        CookieSyncManager.getInstance().sync();
        BlockTracer2.end(75746);
    }

    /**
     * Setting webView to null makes later calls do nothing. Any exception during teardown is
     * logged and swallowed, and webView then keeps its value if the failure came before that
     * assignment.
     */
    public void destroyWebView() {
        BlockTracer2.start(75748);
        try {
            if (webView != null) {
                webView.removeJavascriptInterface("javascript:LizhiJSBridge._triggerEvents()");
                webView.removeAllViews();
                webView.release();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            Ln.e(ex.getMessage());
        }
        BlockTracer2.end(75748);
    }

    /**
     * The bottom buttons appear only when a caller asks for them, and the web view container's
     * padding is cleared at the same time.
     */
    public void showBottomButtons() {
        BlockTracer2.start(75742);
        bottomButtonLayout.setVisibility(View.VISIBLE);
        webViewContainer.setPadding(0, 0, 0, 0);
        BlockTracer2.end(75742);
    }

    public void setCancelText(String text) {
        BlockTracer2.start(75741);
        this.cancelView.setText(text);
        BlockTracer2.end(75741);
    }

    public void setOkText(String text) {
        BlockTracer2.start(75740);
        this.okView.setText(text);
        BlockTracer2.end(75740);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Needs webView to be non-null, so it must not be called after destroyWebView.
     */
    public void loadUrl(String url) {
        BlockTracer2.start(75745);
        webView.loadUrl(url);
        BlockTracer2.end(75745);
    }

    protected void setupWebView() {
        BlockTracer2.start(75747);
        try {
            webView.getSettings();
            // A non-empty user agent gets the suffix after one space, for example "<ua>
            // SampleVoice". An empty one is replaced outright by Const.userAgentAfx, without the
            // suffix.
            String orgUserAgent = webView.getSettings().getUserAgentString();
            if (!TextUtils.isEmpty(orgUserAgent)) {
                webView.getSettings().setUserAgentString(orgUserAgent + " " + userAgentSuffix);
            } else {
                webView.getSettings().setUserAgentString(Const.userAgentAfx);
            }
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.setWebViewClient(new LWebViewClient() {
                @Override
                public void onPageFinished(LWebView view, String url) {
                    BlockTracer2.start(73196);
                    // After the base client handles the event, the finished URL is passed to the
                    // listener's onPageFinish.
                    super.onPageFinished(view, url);
                    Logz.d("onPageFinished %s", url);
                    if (listener != null) {
                        listener.onPageFinish(url);
                    }
                    BlockTracer2.end(73196);
                }

                @Override
                public boolean shouldOverrideUrlLoading(LWebView view, String url) {
                    BlockTracer2.start(73194);
                    SimpleWebViewActivity.Companion.start(PrivacyWebViewDialog.this.getContext(), url, "", true, false);
                    BlockTracer2.end(73194);
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(LWebView view, LWebResourceRequest request) {
                    BlockTracer2.start(73195);
                    shouldOverrideUrlLoading(view, request.getUrlString());
                    BlockTracer2.end(73195);
                    return true;
                }
            });

        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.end(75747);
    }

    /**
     * Both sizes are converted from dp with ViewUtils2.dpToPx and truncated to int, and the window
     * is centered.
     */
    public void setWindowSizeDp(int widthDp, int heightDp) {
        BlockTracer2.start(75744);
        this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        // bottomHeight is read but not used for the dp sizing.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) ViewUtils2.dpToPx(getContext(), widthDp);
        int bottomHeight = ViewUtils2.getNavigationBarHeight(getContext());
        params.height = (int) ViewUtils2.dpToPx(getContext(), heightDp);
        getWindow().setAttributes(params);
        BlockTracer2.end(75744);
    }

    /**
     * Width is the display width times widthRatio, and height is the display height minus the
     * navigation bar height, times heightRatio. For example, 0.8 and 0.5 on a 1080x2340 display
     * with a 126 px bar give 864x1107. Calling this after construction replaces the dp sizing.
     */
    public void setWindowSize(float widthRatio, float heightRatio) {
        BlockTracer2.start(75743);
        this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (display.getWidth() * widthRatio);
        int bottomHeight = ViewUtils2.getNavigationBarHeight(getContext());
        params.height = (int) ((display.getHeight() - bottomHeight) * heightRatio);
        getWindow().setAttributes(params);
        BlockTracer2.end(75743);
    }

    /**
     * ok and cancel are called before the dialog dismisses, and onPageFinish once for each page
     * the web view finishes loading.
     */
    public interface OnClickListener {
        void cancel(View view);

        void ok(View view);

        void onPageFinish(String url);
    }
}
