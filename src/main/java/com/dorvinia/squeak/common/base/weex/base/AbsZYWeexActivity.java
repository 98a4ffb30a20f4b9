package com.dorvinia.squeak.common.base.weex.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.dorvinia.lizhifm.weexsdk.R;
import com.dorvinia.lizhifm.weexsdk.base.BaseWeexPage;
import com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexSDKInitEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIInfoEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIStateEvent;
import com.dorvinia.lizhifm.weexsdk.base.uri.WeexURIState;
import com.dorvinia.lizhifm.weexsdk.dialog.CommonDialog;
import com.dorvinia.squeak.base.base.utils.StatusBarUtil;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts a Weex page as a whole activity, as AbsZYWeexFragment does inside a fragment: renders the
 * bundle resolved from getWeexPackageName(), sign and keyId with the options of getIntentData(),
 * and re-renders or offers a retry when bundle download or SDK init events for this package
 * arrive. statusBarStyle from the options picks the status bar icons: 0 dark, 1 white.
 */
public abstract class AbsZYWeexActivity extends BaseActivity implements IWXRenderListener {
    private boolean isWattingRefresh = false;
    private String weexPath = "";
    private CommonDialog closeDialog;
    private CommonDialog retryDialog;
    private BaseWeexPage mBaseWeexPage = new BaseWeexPage();
    protected Map<String, Object> options = new HashMap<>();
    protected int keyId;
    protected String sign;
    protected int statusBarStyle = 0;
    private ViewGroup container;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abs_weex_activity_layout);
        mBaseWeexPage.createWeexInstance(this, this);
        Map intentOptions = getIntentData();
        if (intentOptions != null && intentOptions.size() > 0) {
            options.putAll(intentOptions);
        }
        StatusBarUtil.setStatusBarState(this, statusBarStyle == 1
                ? StatusBarUtil.StatusBarState.Dark : StatusBarUtil.StatusBarState.Light);
        container = (ViewGroup) findViewById(R.id.weex_container);
        progressBar = (ProgressBar) findViewById(R.id.weex_progress);
        EventBus.getDefault().register(this);

        mBaseWeexPage.onActivityCreate();
        weexPath = mBaseWeexPage.getBundlePath(getWeexPackageName(), sign, keyId);
        mBaseWeexPage.render(weexPath, options);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mBaseWeexPage.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaseWeexPage.onActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaseWeexPage.onActivityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBaseWeexPage.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaseWeexPage.onActivityDestroy();
        EventBus.getDefault().unregister(this);
        if (retryDialog != null) {
            retryDialog.dismiss();
        }
        if (closeDialog != null) {
            closeDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        if (view != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        // Error code -1002 shows the tap-to-retry failure layout.
        if ("-1002".equals(errCode)) {
            progressBar.setVisibility(View.GONE);
            View reFail = getLayoutInflater().inflate(R.layout.abs_weex_fail_layout, null);
            container.removeAllViews();
            container.addView(reFail);
            reFail.findViewById(R.id.weex_page_load_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reRender();
                }
            });
        }
    }

    public abstract String getWeexPackageName();

    public abstract Map getIntentData();

    public WXSDKInstance getWXSDKInstance() {
        return mBaseWeexPage == null ? null : mBaseWeexPage.getWXSDKInstance();
    }

    private void reRender() {
        mBaseWeexPage.createWeexInstance(this, this);
        mBaseWeexPage.render(mBaseWeexPage.getBundlePath(getWeexPackageName(), sign, keyId), options);
    }

    private void retry(int state) {
        if (retryDialog == null) {
            retryDialog = new CommonDialog(this, false, null)
                    .setMessage("页面加载失败(" + state + ")，是否重试")
                    .setPositiveText("确定")
                    .setNegtiveText("取消")
                    .setOnClickBtnListener(new CommonDialog.OnClickBtnListener() {
                        @Override
                        public void onPositiveClick() {
                            reRender();
                        }

                        @Override
                        public void onNegtiveClick() {
                            finish();
                        }
                    });
        }
        retryDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadStateEvent(BundleDownloadStateEvent bundleDownloadStateEvent) {
        if (bundleDownloadStateEvent == null) {
            return;
        }
        int state = bundleDownloadStateEvent.getState();
        String packageName = bundleDownloadStateEvent.getPackageName();
        if (TextUtils.isEmpty(packageName) || !packageName.equals(getWeexPackageName())) {
            return;
        }
        switch (state) {
            case 100:
                if (isWattingRefresh) {
                    isWattingRefresh = false;
                    reRender();
                }
                break;
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
                if (isWattingRefresh) {
                    isWattingRefresh = false;
                    retry(state);
                }
                break;
            case 108:
                if (closeDialog == null) {
                    closeDialog = new CommonDialog(this, false, null)
                            .setMessage("该地址不安全(" + state + ")，请关闭页面")
                            .setPositiveText("确定")
                            .setOnClickBtnListener(new CommonDialog.OnClickBtnListener() {
                                @Override
                                public void onPositiveClick() {
                                    finish();
                                }

                                @Override
                                public void onNegtiveClick() {
                                }
                            });
                }
                closeDialog.show();
                break;
            default:
        }
        Log.e("weex AbsWeexActivity", " state:" + state + " packageName:" + packageName);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleURIStateEvent(WeexURIStateEvent event) {
        if (event != null
                && (event.getState() == WeexURIState.RE_DOWNLOAD_BUNDLE
                || event.getState() == WeexURIState.RE_REQUEST_BUNDLEINFO)) {
            isWattingRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleURIInfoEvent(WeexURIInfoEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeexSDKEvent(WeexSDKInitEvent initEvent) {
        if (TextUtils.isEmpty(weexPath) && initEvent.isInitialized()) {
            reRender();
        }
    }
}
