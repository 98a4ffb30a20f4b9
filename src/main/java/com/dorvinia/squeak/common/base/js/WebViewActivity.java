/*
 * Hosts a web page on top of JSWebViewActivity and adds a header, close and more buttons, an error
 * panel with reload, and an optional agree/decline bar. Static intentFor overloads pack the url,
 * title and flags into a launch intent, and onCreate reads them back to set up the views. Load
 * hooks and the chrome client switch between the web view, the progress bar and the error panel,
 * using the isReloadFinish and loadError state they share. A page's file request is held in
 * filePathCallback while the image picker runs, and ImagePickListener answers it through
 * setLValueCallbackValue, which clears it so each request is answered once. Voice recording goes
 * through shared recorder and player singletons, and startRecord asks for the audio permission
 * first.
 */
package com.dorvinia.squeak.common.base.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentezo.component.tekiapm.cobra.click.CobraListeners;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorvinia.lizhifm.middleware.imagepicker.LizhiImagePicker;
import com.dorvinia.lizhifm.middleware.imagepicker.listener.ImagePickerSelectListener;
import com.dorvinia.lizhifm.middleware.imagepicker.model.BaseMedia;
import com.dorvinia.lizhifm.middleware.imagepicker.model.FunctionConfig;
import com.dorvinia.lizhifm.middleware.imagepicker.model.SelectMode;
import com.dorvinia.lizhifm.permission.LzPermission;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IntentBuilder;
import com.dorvinia.lizhifm.sdk.platformtools.ListUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LConsoleMessage;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LFileChooserParams;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LJsPromptResult;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebChromeClient;
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView;
import com.dorvinia.squeak.base.base.utils.LocaleUtils;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.bean.WalletPayUrl;
import com.dorvinia.squeak.common.base.utils.ZYVoiceMediaPlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.ZYVoiceRecorder;
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog;
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem;
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem;
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomListSwitchItem;
import com.dorvinia.squeak.common.base.views.Header;

import com.luojilab.router.facade.annotation.RouteNode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the screen with the router under the path "/webView".
 */
@RouteNode(path = "/webView")
public class WebViewActivity extends JSWebViewActivity {

    /**
     * Pending file-chooser answer from onShowFileChooser. It is null when no request is waiting,
     * and a new request replaces an older one.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Intent extra key. When true, the agree/decline bar is shown, and the result it returns tells
     * the caller which button was pressed.
     */
    public static final String SHOW_PROTOCAL = "show_protocal";

    private ConstraintLayout errorLayout;

    private Header header;

    private TextView closeButton2;

    private TextView moreButton;

    /**
     * Set only by the intentFor overload that takes showCloseButton, and read on every progress
     * event. Because it is static, all instances share it, and it keeps its last value for later
     * launches made through the other overloads.
     */
    private static boolean showCloseButtonFlag;

    private Boolean pendingFlag = false;

    private TextView reloadButton;

    private ProgressBar progressBar;

    /**
     * Hides the web view with GONE and hides the title. onPageStartedHook brings the title back,
     * but the web view returns only through onPageFinishedHook or onProgressChanged.
     */
    private void showErrorLayout() {
        BlockTracer2.enter(62377);
        errorLayout.setVisibility(View.VISIBLE);
        header.setShowTitle(false);
        webView.setVisibility(View.GONE);
        BlockTracer2.exit(62377);
    }

    /**
     * The title extra is added only when non-null, so onCreate then reads a null mTitle.
     * SHOW_PROTOCAL is absent, so the agree bar stays hidden.
     */
    public static Intent intentFor(Context context, String url, String title) {
        BlockTracer2.enter(62362);
        IntentBuilder builder = new IntentBuilder(context, WebViewActivity.class);
        builder.withExtra("url", url);
        if (title != null) {
            builder.withExtra("title", title);
        }
        Intent intent = builder.build();
        BlockTracer2.exit(62362);
        return intent;
    }

    /**
     * Shows the web view only when loadError is false, so the panel shown by onLoadErrorHook stays
     * in front after a failed load.
     */
    @Override
    protected void onPageFinishedHook() {
        BlockTracer2.enter(62374);
        if (!loadError) {
            webView.setVisibility(View.VISIBLE);
        }
        BlockTracer2.exit(62374);
    }

    /**
     * Runs at the start of each load and clears any error panel left from the previous one.
     */
    @Override
    protected void onPageStartedHook() {
        BlockTracer2.enter(62372);
        errorLayout.setVisibility(View.GONE);
        header.setShowTitle(true);
        BlockTracer2.exit(62372);
    }

    @Override
    protected void onLoadErrorHook() {
        BlockTracer2.enter(62375);
        showErrorLayout();
        BlockTracer2.exit(62375);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BlockTracer2.enter(62369);
        setContentView(R.layout.activity_common_webview);
        super.onCreate(savedInstanceState);

        // Null when the intent had no title. onReceivedTitle may replace it later.
        mTitle = getIntent().getStringExtra("title");
        // A missing extra reads as false, so the protocol bar is hidden unless a caller asked for
        // it.
        boolean show = getIntent().getBooleanExtra(SHOW_PROTOCAL, false);
        ((LinearLayout) findViewById(R.id.protocal_layout)).setVisibility(show ? View.VISIBLE : View.GONE);
        TextView notAgree = (TextView) findViewById(R.id.protocal_not_agree);
        TextView agree = (TextView) findViewById(R.id.protocal_agree);
        closeButton2 = (TextView) findViewById(R.id.tvClose);
        moreButton = (TextView) findViewById(R.id.iftvMore);
        errorLayout = findViewById(R.id.cl_load_error);
        reloadButton = findViewById(R.id.tv_reload);
        progressBar = (ProgressBar) findViewById(R.id.loading_progress);
        // Decline returns RESULT_CANCELED and agree returns RESULT_OK. Both finish the screen, so
        // the caller's activity result carries the choice.
        CobraListeners.setClickListener(notAgree, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(68886);
                setResult(Activity.RESULT_CANCELED);
                finish();
                BlockTracer2.exit(68886);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CobraListeners.setClickListener(agree, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(75571);
                setResult(Activity.RESULT_OK);
                finish();
                BlockTracer2.exit(75571);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        CobraListeners.setClickListener(closeButton2, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(75069);
                goBack();
                BlockTracer2.exit(75069);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Builds a menu with a switch item titled "刷新" at index 0 and a cancel item after it. Only
        // index 0 reloads the page. Any other item, including cancel, just dismisses the dialog.
        CobraListeners.setClickListener(moreButton, v -> {
            BlockTracer2.enter(62389);
            ArrayList<BottomDialogItem> temps = new ArrayList<>();
            BottomListSwitchItem switchItem = new BottomListSwitchItem();
            switchItem.setTitle("刷新");
            temps.add(switchItem);
            temps.add(new BottomCancelItem());
            ZYBottomListDialog dialog = ZYBottomListDialog.Companion.newInstance(temps);
            dialog.show(WebViewActivity.this);
            dialog.setOnItemClickListener(item -> {
                BlockTracer2.enter(62390);
                if (item == 0) {
                    webView.reload();
                }
                dialog.dismiss();
                BlockTracer2.exit(62390);
                // Returns null to satisfy the listener's return type. The value carries no
                // meaning.
                return null;
            });
            BlockTracer2.exit(62389);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        header = (Header) findViewById(R.id.header);
        header.setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BlockTracer2.enter(75147);
                goBack();
                BlockTracer2.exit(75147);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Full-screen pages drop the header. Immersive ones also stop the root from fitting system
        // windows, so content can extend under the status bar. A light page gets the Dark status
        // bar state, otherwise Light.
        if (mIsFullScreen) {
            header.setVisibility(View.GONE);
            View rootlayout = findViewById(R.id.root_layout);
            // 如果是沉浸式页面，要设置contentlayout不受到系统页面的影响，这样才能很好的调UI。
            if (mIsImmersiveScreen) {
                rootlayout.setFitsSystemWindows(false);
                if (mIsLightScreen) {
                    StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Dark);
                } else {
                    StatusBarUtil.setStatusBarState(this, StatusBarUtil.StatusBarState.Light);
                }
            }
        }

        webView.setWebChromeClient(new LWebChromeClient() {
            @Override
            public boolean onConsoleMessage(LConsoleMessage msg) {
                BlockTracer2.enter(43974);
                // Console output is logged at error level with its line number, and handling is
                // left to the base client.
                Ln.e("JSBridge onConsoleMessage %s, %s", msg.lineNumber(), msg.message());
                boolean b = super.onConsoleMessage(msg);
                BlockTracer2.exit(43974);
                return b;
            }

            @Override
            public boolean onJsPrompt(LWebView view, String url, String message, String defaultValue, LJsPromptResult result) {
                BlockTracer2.enter(43976);
                Ln.e("JSBridge onJsPrompt message = %s", message);
                boolean b = super.onJsPrompt(view, url, message, defaultValue, result);
                BlockTracer2.exit(43976);
                return b;
            }

            @Override
            public void onProgressChanged(LWebView view, int newProgress) {
                BlockTracer2.enter(43973);
                Ln.d("onProgressChanged : newProgress = %s", newProgress);
                Ln.e("JSBridge onProgressChanged url = %s, progress = %s", view.getUrl(), newProgress);
                // At 100% on API levels below 19, with injection enabled, the bridge's
                // _triggerEvents call is run through a javascript: string.
                if (newProgress == 100) {
                    if (mIsInjectJs && Build.VERSION.SDK_INT < 19) {
                        if (webView != null) {
                            webView.loadJavaScriptString("javascript:LizhiJSBridge._triggerEvents()");
                        }
                    }
                }
                // Until a load completes, progress below 30 shows the progress bar and hides the
                // page, and 30 or more shows the page. For example, 10 hides it and 45 shows it.
                // Once progress reaches 100, isReloadFinish stays true and this switching stops
                // until the reload button resets it.
                if (!isReloadFinish) {
                    if (newProgress < 30) {
                        progressBar.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                if (newProgress >= 100) {
                    isReloadFinish = true;
                }
                // The close button follows the static flag on every progress event, so its
                // visibility is settled only once loading begins.
                if (showCloseButtonFlag) {
                    closeButton2.setVisibility(View.VISIBLE);
                } else {
                    closeButton2.setVisibility(View.GONE);
                }
                BlockTracer2.exit(43973);
            }

            @Override
            public void onReceivedTitle(LWebView view, String title) {
                BlockTracer2.enter(43972);
                super.onReceivedTitle(view, title);
                if (!mIsFullScreen) {
                    if (!TextUtils.isNullOrEmpty(title) && (title.contains("http://") || title.contains("https://"))) {
                        // Each early return calls exit first so every enter has a matching exit.
                        BlockTracer2.exit(43972);
                        return;
                    }
                    if (WalletPayUrl.INSTANCE.checkIsUrl(title)) {
                        BlockTracer2.exit(43972);
                        return;
                    }
                    mTitle = title;
                    // The header update is posted to the main handler, which reads mTitle when it
                    // runs, not when it is posted.
                    ApplicationUtils.mMainHandler.post(() -> {
                        BlockTracer2.enter(43978);
                        header.setTitle(mTitle);
                        BlockTracer2.exit(43978);
                    });
                }
                BlockTracer2.exit(43972);
            }

            @Override
            public boolean onShowFileChooser(LWebView webView, ValueCallback<Uri[]> filePathCallback, LFileChooserParams fileChooserParams) {
                BlockTracer2.enter(43977);
                // The callback is kept on the activity so the picker's result, which arrives later
                // through ImagePickListener, can be delivered.
                WebViewActivity.this.filePathCallback = filePathCallback;
                SelectMode selectMode = SelectMode.SELECT_MODE_SINGLE;
                // mode 1 means the page allows picking several files
                if (fileChooserParams.getMode() == 1) {
                    selectMode = SelectMode.SELECT_MODE_MULTIPLE;
                }
                FunctionConfig config;
                try {
                    config = new FunctionConfig.Builder()
                            .setSelectMode(selectMode)
                            .build();
                    LizhiImagePicker imagePicker = LizhiImagePicker.getInstance();
                    imagePicker.setAppPkgName(getPackageName());
                    imagePicker.selectImage(WebViewActivity.this, config, new ImagePickListener(new WeakReference<>(WebViewActivity.this)));
                } catch (Exception e) {
                    Ln.d(e.toString());
                }
                BlockTracer2.exit(43977);
                return true;
            }
        });
        // Acts only after the last load reached 100, so taps during a load are ignored. Resetting
        // the flag turns the progress-based show/hide back on for the reload.
        CobraListeners.setClickListener(reloadButton, v -> {
            BlockTracer2.enter(62388);
            if (isReloadFinish) {
                isReloadFinish = false;
                webView.reload();
            }
            BlockTracer2.exit(62388);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Starts with the intent title. onReceivedTitle can overwrite it once the page reports its
        // own.
        header.setTitle(mTitle);
        webView.setBackgroundColor(ResUtil.getColor(R.color.color_202026));
        BlockTracer2.exit(62369);
    }

    @Override
    public void onPause() {
        BlockTracer2.enter(62378);
        super.onPause();
        // Recording and playback are stopped only when the screen is closing, so audio keeps
        // playing across a pause.
        if (isFinishing()) {
            ZYVoiceRecorder.getInstance().cancelRecord();
            ZYVoicePlayer.getInstance().stopPlay();
            ZYVoiceMediaPlayer.getInstance().stopPlay();
        }
        // The app locale is set again from the stored language on every pause, whether or not the
        // screen is finishing.
        String languge = LocaleUtils.getCurrentLanguage();
        LocaleUtils.setAppLocale(ApplicationContext.getContext(), new Locale(languge));
        BlockTracer2.exit(62378);
    }

    @Override
    protected void onStop() {
        BlockTracer2.enter(62386);
        super.onStop();
        BlockTracer2.exit(62386);
    }

    /**
     * Hands the result to the page at most once. The callback is cleared afterwards, so a second
     * call, or a call with no request waiting, does nothing. A null array tells the web view the
     * selection was cancelled.
     */
    public void setLValueCallbackValue(Uri[] uris) {
        BlockTracer2.enter(62379);
        if (filePathCallback == null) {
            BlockTracer2.exit(62379);
            return;
        }
        filePathCallback.onReceiveValue(uris);
        filePathCallback = null;
        BlockTracer2.exit(62379);
    }

    @Override
    public boolean shareImage(final String imagePath, final String medium, final int messageType) {
        BlockTracer2.enter(62380);
        boolean shared = super.shareImage(imagePath, medium, messageType);
        BlockTracer2.exit(62380);
        return shared;
    }

    /**
     * Holds the activity through a WeakReference so a pending picker does not keep a closed screen
     * reachable. If the activity is gone, the result is dropped.
     */
    static class ImagePickListener implements ImagePickerSelectListener {
        WeakReference<WebViewActivity> activityRef;

        public ImagePickListener(WeakReference<WebViewActivity> activity) {
            this.activityRef = activity;
        }

        @Override
        public void onImageSelected(List<BaseMedia> list) {
            BlockTracer2.enter(58798);
            WebViewActivity activity = activityRef.get();
            if (activity == null) {
                BlockTracer2.exit(58798);
                return;
            }
            // A null or empty selection is sent as null, which ends the page's request as
            // cancelled.
            if (ListUtils.isEmpty(list)) {
                activity.setLValueCallbackValue(null);
                BlockTracer2.exit(58798);
                return;
            }
            // Builds one file Uri per picked item in list order. For example, two picked images
            // give an array of length 2.
            Uri[] receiveValues = new Uri[list.size()];
            for (int index = 0; index < list.size(); index++) {
                receiveValues[index] = Uri.fromFile(new File(list.get(index).getPath()));
            }
            activity.setLValueCallbackValue(receiveValues);
            BlockTracer2.exit(58798);
        }
    }

    @Override
    public void triggerShareFinishJs(int statusCode) {
        BlockTracer2.enter(62381);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("statusCode", statusCode);
            if (webView != null) {
                webView.triggerJsEvent("shareFinish", jsonObject.toString());
            }
        } catch (JSONException e) {
            Ln.e(e);
        }
        BlockTracer2.exit(62381);
    }

    /**
     * Starts the shared recorder singleton. Callers must already hold the audio permission.
     */
    protected void doStartRecord() {
        BlockTracer2.enter(62384);
        ZYVoiceRecorder.getInstance().startRecord(true);
        BlockTracer2.exit(62384);
    }

    /**
     * Asks for RECORD_AUDIO at runtime. Recording starts only in the onGranted callback, so a
     * refused request starts nothing.
     */
    public void startRecord() {
        BlockTracer2.enter(62382);
        LzPermission.with(this.getApplicationContext())
                .runtime()
                .overOnce()
                .permission("android.permission.RECORD_AUDIO")
                .onGranted(data1 -> {
                    BlockTracer2.enter(62387);
                    doStartRecord();
                    BlockTracer2.exit(62387);
                })
                .start();
        BlockTracer2.exit(62382);
    }

    /**
     * Skips the permission request, so it is only for callers that already hold the permission.
     */
    public void startRecordImmediately() {
        BlockTracer2.enter(62383);
        doStartRecord();
        BlockTracer2.exit(62383);
    }

    public void stopRecord(boolean isCanceled) {
        BlockTracer2.enter(62385);
        ZYVoiceRecorder.getInstance().stopRecord(0L);
        BlockTracer2.exit(62385);
    }

    /**
     * The close-button choice is not stored in the intent. It is written to the static flag as
     * soon as the intent is built, even if the intent is never started.
     */
    public static Intent intentFor(Context context, String url, boolean showCloseButton, String title) {
        BlockTracer2.enter(62363);
        IntentBuilder builder = new IntentBuilder(context, WebViewActivity.class);
        builder.withExtra("url", url);
        if (title != null) {
            builder.withExtra("title", title);
        }
        showCloseButtonFlag = showCloseButton;
        Intent intent = builder.build();
        BlockTracer2.exit(62363);
        return intent;
    }

    /**
     * showSplash is stored under SHOW_PROTOCAL, so true shows the agree/decline bar and the screen
     * returns RESULT_OK or RESULT_CANCELED.
     */
    public static Intent intentFor(Context context, String url, String title, boolean showSplash) {
        BlockTracer2.enter(62365);
        IntentBuilder builder = new IntentBuilder(context, WebViewActivity.class);
        builder.withExtra("url", url);
        builder.withExtra(SHOW_PROTOCAL, showSplash);
        if (title != null) {
            builder.withExtra("title", title);
        }
        Intent intent = builder.build();
        BlockTracer2.exit(62365);
        return intent;
    }

    /**
     * Same extras as the overload above, plus the IS_FULL_SCREEN boolean.
     */
    public static Intent intentFor(Context context, String url, String title, boolean showSplash, boolean isFullScreen) {
        BlockTracer2.enter(62367);
        IntentBuilder builder = new IntentBuilder(context, WebViewActivity.class);
        builder.withExtra("url", url);
        builder.withExtra(SHOW_PROTOCAL, showSplash);
        if (title != null) {
            builder.withExtra("title", title);
        }
        builder.withExtra("IS_FULL_SCREEN", isFullScreen);
        Intent intent = builder.build();
        BlockTracer2.exit(62367);
        return intent;
    }

    private void placeholder() {
    }}
