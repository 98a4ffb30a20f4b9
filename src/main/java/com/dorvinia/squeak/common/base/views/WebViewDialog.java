/*
 * Hosts a web page in a full-screen dialog with a title bar, a back button and ok/cancel buttons.
 * The constructor picks a user-agent suffix from the app flavor, inflates the layout, binds the
 * views, configures the web settings and copies the stored session into the web view's cookies.
 * These run in that order because each step uses what the one before set up. Callers then set the
 * button texts and a listener and call loadUrl. releaseWebView tears the web view down, after
 * which loadUrl can no longer be used.
 */
package com.dorvinia.squeak.common.base.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebSettings;
import com.dorvinia.squeak.base.base.utils.ViewUtils2;
import com.dorvinia.squeak.base.base.utils.app.AppFlavor;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.js.LZWebView;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

public class WebViewDialog extends Dialog {

  private LZWebView webView;
  private TextView cancelButton;
  private TextView okButton;
  private IconFontTextView backButton;
  private TextView titleView;
  private OnClickListener listener;
  /**
   * This is static, so the value chosen by the most recently constructed dialog applies to every
   * instance. initWebSettings appends it to the user agent.
   */
  private static String userAgentSuffix = "Tiya";

  public WebViewDialog(@NonNull Context context, String title) {
    super(context, R.style.WebDialogNoTitle);

    // Flavor 0 yields "Tiya", and any other flavor yields "ZhiYa".
    if (AppFlavor.getFlavor() == 0) {
      userAgentSuffix = "Tiya";
    } else {
      userAgentSuffix = "ZhiYa";
    }

    setContentView(R.layout.dialog_common_web);
    setWindowSize(1.0f, 1.0f);
    // initViews
    initViews(title);
    // initWebSettings
    initWebSettings();

    syncSession();
  }

  /**
   * 将session同步到webview
   */
  private void syncSession() {
    BlockTracer2.enter(63738);
    // Without a stored session no cookie is written and the web view keeps whatever cookies it
    // had. The value read with the empty-string default becomes a cookie of the form
    // sessionKey=value.
    if (ZySessionDbHelper.getSession().hasSession()) {
      String sessionKey = (String) ZySessionDbHelper.getSession().getValue(3, "");
      String cookieKey = "sessionKey=" + sessionKey;
      setCookie(".lizhi.fm", cookieKey);
    }
    BlockTracer2.exit(63738);
  }

  private void initViews(String title) {
    BlockTracer2.enter(63737);
    webView = (LZWebView) findViewById(R.id.webview_content);
    backButton = (IconFontTextView) findViewById(R.id.header_top_left_button);
    titleView = (TextView) findViewById(R.id.header_title);
    titleView.setText(title);
    // The back button only dismisses; unlike cancel and ok, it never notifies the listener.
    CobraListeners.setClickListener(backButton, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        BlockTracer2.enter(67436);
        WebViewDialog.this.dismiss();
        BlockTracer2.exit(67436);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    cancelButton = (TextView) findViewById(R.id.dialog_cancel);
    okButton = (TextView) findViewById(R.id.dialog_ok);
    CobraListeners.setClickListener(cancelButton, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        BlockTracer2.enter(66038);
        // The listener is notified before dismissing, and a null listener just closes the dialog.
        if (listener != null) {
          listener.cancel();
        }
        WebViewDialog.this.dismiss();
        BlockTracer2.exit(66038);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    CobraListeners.setClickListener(okButton, new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        BlockTracer2.enter(68487);
        if (listener != null) {
          listener.ok();
        }
        WebViewDialog.this.dismiss();
        BlockTracer2.exit(68487);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    BlockTracer2.exit(63737);
  }

  private void setCookie(String domain, String value) {
    BlockTracer2.enter(63743);
    // The sync manager must be created before getInstance() is called at the end of this method.
    // Session cookies are cleared before the new one is set, and sync() then flushes the cookie
    // store.
    CookieSyncManager.createInstance(getContext());
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.removeSessionCookie();
    // cookie的格式都是 key=value
    cookieManager.setCookie(domain, value);
    CookieSyncManager.getInstance().sync();
    BlockTracer2.exit(63743);
  }

  public void releaseWebView() {
    BlockTracer2.enter(63745);
    // All steps run inside one try, so an exception stops the remaining steps and is only logged.
    // The field is nulled only when every step succeeds, which makes a later call a no-op.
    if (webView != null) {
      try {
        webView.removeJavascriptInterface("javascript:LizhiJSBridge._triggerEvents()");
        webView.removeAllViews();
        webView.release();
        webView.destroy();
        webView = null;
      } catch (Exception e) {
        Ln.e(e.getMessage());
      }
    }
    BlockTracer2.exit(63745);
  }

  public void setCancelText(String text) {
    BlockTracer2.enter(63740);
    // Relies on initViews having bound the button from the inflated layout.
    cancelButton.setText(text);
    BlockTracer2.exit(63740);
  }

  public void setOkText(String text) {
    BlockTracer2.enter(63739);
    okButton.setText(text);
    BlockTracer2.exit(63739);
  }

  public void setListener(OnClickListener listener) {
    this.listener = listener;
  }

  public interface OnClickListener {
    void ok();

    void cancel();
  }

  public void loadUrl(String url) {
    BlockTracer2.enter(63742);
    // Throws a NullPointerException after a successful releaseWebView, since webView is then null.
    webView.loadUrl(url);
    BlockTracer2.exit(63742);
  }

  protected void initWebSettings() {
    BlockTracer2.enter(63744);
    // An exception in any setting is logged and skips every setting after it, including the user
    // agent and the progress bar.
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
      // LOAD_DEFAULT: cache is used per the HTTP headers.
      settings.setCacheMode(WebSettings.LOAD_DEFAULT);
      settings.setTextSize(100);
      // 设置媒体请求操作是否需要用户手势进行。
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        settings.setMediaPlaybackRequiresUserGesture(false);
      }
      // 设置HTTPS页面加载混合内容的模式
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
      String userAgent = webView.getSettings().getUserAgentString();
      // The suffix is appended after a space, so the default agent string ends with " Tiya" or "
      // ZhiYa".
      webView.getSettings().setUserAgentString(userAgent + " " + userAgentSuffix);
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
      webView.setProgressBar((ProgressBar)findViewById(R.id.loading_progress));
    } catch (Exception e) {
      Ln.e(e);
    }
    BlockTracer2.exit(63744);
  }

  /**
   * 设置Dialog内容区域的宽高
   *
   * @param widthRatio  宽度比例（占屏幕宽度）0~1.0
   * @param heightRatio 高度比例（占屏幕高度）0~1.0
   */
  public void setWindowSize(float widthRatio, float heightRatio) {
    BlockTracer2.enter(63741);
    getWindow().setGravity(Gravity.CENTER);
    Display d = getWindow().getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    // This uses the same sizing as the photo dialog. At ratios 0.5 on a 1080x1920 display with a
    // 96-pixel navigation bar, the window becomes 540x912.
    layoutParams.width = (int) (d.getWidth() * widthRatio);
    int softButtonsHeight = ViewUtils2.getNavigationBarHeight(getContext());
    layoutParams.height = (int) ((d.getHeight() - softButtonsHeight) * heightRatio);
    getWindow().setAttributes(layoutParams);
    BlockTracer2.exit(63741);
  }


}
