/*
 * Hosts a Weex page inside an android.app.Fragment, with a BaseWeexPage doing the instance and
 * render work. onCreateView builds a WXSDKInstance with this fragment as render listener and
 * merges getIntentData() into options. It then resolves the bundle path from getWeexPackageName(),
 * sign and keyId, and renders it. Each fragment lifecycle callback is forwarded to the page.
 * EventBus events drive later work: a URI state event arms isWattingRefresh, and a download state
 * for the same package then re-renders, offers a retry dialog, or asks the user to close the page.
 */
package com.dorvinia.lizhifm.weexsdk.base;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.dorvinia.lizhifm.weexsdk.R;
import com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexSDKInitEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIInfoEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIStateEvent;
import com.dorvinia.lizhifm.weexsdk.base.uri.WeexURIState;
import com.dorvinia.lizhifm.weexsdk.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public abstract class AbsWeexFragment extends Fragment implements IWXRenderListener {

    /**
     * Passed to getBundlePath as the key and the product type each time the path is resolved, both
     * in onCreateView and in every reRender.
     */
    protected String sign;
    protected int keyId;
    /**
     * Armed by handleURIStateEvent and cleared by handleDownloadStateEvent, so for states 100 to
     * 107 only the first result after arming acts; later results for the same package are ignored
     * until it is armed again.
     */
    private boolean isWattingRefresh = false;
    private ProgressBar progressBar;
    private ViewGroup container;
    /**
     * Stays empty until onCreateView resolves a path, and handleWeexSDKEvent treats an empty value
     * as nothing resolved yet.
     */
    private String weexPath = "";

    private CommonDialog retryDialog;
    private CommonDialog closeDialog;
    /**
     * Supplied by the host; the retry and close dialogs call remove on it, and do nothing if it
     * was never set.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Options handed to every render; a repeated onCreateView puts the intent entries into the
     * same map again, so keys overwrite rather than duplicate.
     */
    protected Map<String, Object> options = new HashMap<>();

    private BaseWeexPage mBaseWeexPage;


    public void setFragmentTransaction(FragmentTransaction fragmentTransaction) {
        this.fragmentTransaction = fragmentTransaction;
    }

    public AbsWeexFragment() {
        mBaseWeexPage = new BaseWeexPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * A null or empty map adds nothing; the raw Map type lets any key and value types into options
     * unchecked.
     */
    private void initIntentData() {
        Map map = getIntentData();
        if (map != null && map.size() > 0) {
            options.putAll(map);
        }
    }

    public abstract Map getIntentData();

    private void initView(View view) {
        container = (ViewGroup) view.findViewById(R.id.weex_container);
        progressBar = (ProgressBar) view.findViewById(R.id.weex_progress);
    }

    private void initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout root are dropped and the
        // fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.abs_weex_activity_layout, null);
        // Any earlier instance is destroyed and a new one is made before options and rendering, so
        // onViewCreated, onRenderSuccess and onException for it arrive on this fragment.
        mBaseWeexPage.createWeexInstance(getActivity(), this);
        initIntentData();

        initView(view);
        // Registration happens here, not in onCreate, and onDestroy unregisters; a second
        // onCreateView on the same fragment finds it already registered and skips registering.
        initEvent();

        // The create lifecycle step reaches the new instance before render is called.
        mBaseWeexPage.onActivityCreate();
        // If the resolved path is empty, render draws nothing, and handleWeexSDKEvent renders once
        // the SDK reports it is initialized.
        weexPath = mBaseWeexPage.getBundlePath(getWeexPackageName(), sign, keyId);
        mBaseWeexPage.render(weexPath, options);

        return view;
    }

    public abstract String getWeexPackageName();


    @Override
    public void onStart() {
        super.onStart();
        if (mBaseWeexPage != null) {
            mBaseWeexPage.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (mBaseWeexPage != null) {
            mBaseWeexPage.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        if (mBaseWeexPage != null) {
            mBaseWeexPage.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBaseWeexPage != null) {
            mBaseWeexPage.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseWeexPage != null) {
            mBaseWeexPage.onActivityDestroy();
        }
        EventBus.getDefault().unregister(this);
        if (retryDialog != null) {
            retryDialog.dismiss();
        }
        if (closeDialog != null) {
            closeDialog.dismiss();
        }
    }

    /**
     * Recorded from WeexURIInfoEvent: isLocal is 1 when the event reports a local path and 0
     * otherwise.
     */
    private int isLocal = 1;
    private long openTime = 0;
    private int bundleVersion = 0;

    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        // A null view is ignored; otherwise earlier content, such as the failure layout from
        // onException, is removed first, so the container holds a single child.
        if (null != view) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        // The spinner is hidden here on success and in the one handled error code; other
        // exceptions leave it showing.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        // Only errCode "-1002" swaps in the failure layout; every other code is ignored by this
        // method.
        if ("-1002".equals(errCode)) {
            progressBar.setVisibility(View.GONE);
            View view = getActivity().getLayoutInflater().inflate(R.layout.abs_weex_fail_layout, null);
            container.removeAllViews();
            container.addView(view);
            ((View) view.findViewById(R.id.weex_page_load_fail)).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tap builds a fresh instance and renders again; onViewCreated then replaces
                    // the failure layout with the page.
                    reRender();
                }
            });
        }
    }

    /**
     * Resolves the path again rather than reusing weexPath, and leaves weexPath unchanged; the
     * create lifecycle step is not forwarded to the new instance.
     */
    private void reRender() {
        mBaseWeexPage.createWeexInstance(getActivity(), this);
        mBaseWeexPage.render(mBaseWeexPage.getBundlePath(getWeexPackageName(), sign, keyId), options);
    }

    /**
     * The dialog is built once and reused, so its message keeps the state code of the first
     * failure that built it. Confirm re-renders; cancel removes this fragment when
     * fragmentTransaction was set.
     */
    private void retry(final int state) {
        if (retryDialog == null) {
            retryDialog = new CommonDialog(getActivity(), false, null)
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
                            if (fragmentTransaction != null) {
                                fragmentTransaction.remove(AbsWeexFragment.this);
                            }
                        }
                    });
        }
        retryDialog.show();
        // 通知GrowingIO统计弹窗展示
        boolean tracked = false;
        // At most one tracking call runs: the tracked flag stops the checks once a class test
        // matches, trying Dialog, Toast, TimePickerDialog, then PopupMenu in that order.
        if (VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) retryDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) retryDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) retryDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) retryDialog);
        }
    }

    /**
     * Runs on the main thread because it shows dialogs and renders; events with an empty package
     * name or another package's name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadStateEvent(BundleDownloadStateEvent event) {
        if (event != null) {
            final int state = event.getState();
            final String packageName = event.getPackageName();

            if (!TextUtils.isEmpty(packageName) && packageName.equals(getWeexPackageName())) {
                // Example: RE_DOWNLOAD_BUNDLE arms the flag, then state 100 for this package
                // clears it and re-renders; a second 100 finds the flag cleared and does nothing.
                switch (state) {
                    // 下载完成
                    case 100:
                        if (isWattingRefresh) {
                            isWattingRefresh = false;
                            reRender();
                        }
                        break;
                    // 各类下载失败，提示重试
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
                    // 地址不安全，提示关闭页面
                    case 108:
                        // State 108 does not check or clear isWattingRefresh, so the close dialog
                        // appears each time that state arrives for this package; the dialog is
                        // built once and reused.
                        if (null == closeDialog) {
                            closeDialog = new CommonDialog(getActivity(), false, null)
                                    .setMessage("该地址不安全(" + state + ")，请关闭页面")
                                    .setPositiveText("确定")
                                    .setOnClickBtnListener(new CommonDialog.OnClickBtnListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            if (fragmentTransaction != null) {
                                                fragmentTransaction.remove(AbsWeexFragment.this);
                                            }
                                        }

                                        @Override
                                        public void onNegtiveClick() {

                                        }
                                    });
                        }
                        closeDialog.show();
                        // 通知GrowingIO统计弹窗展示
                        boolean tracked = false;
                        // Same ordered tracking chain as in retry, applied to the close dialog.
                        if (VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                                "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) closeDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog",
                                "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) closeDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog",
                                "show", "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) closeDialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog",
                                "show", "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) closeDialog);
                        }
                        break;
                }
                // Logged for every state of this package, including codes the switch does not
                // handle.
                Log.e("weex AbsWeexActivity", " state:" + state + " packageName:" + packageName);
            }
        }
    }

    /**
     * POSTING runs this on the poster's thread, unlike the other handlers here, which run on the
     * main thread; it only arms the flag.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleURIStateEvent(WeexURIStateEvent event) {
        if (event != null) {
            if (event.getState() == WeexURIState.RE_DOWNLOAD_BUNDLE || event.getState() == WeexURIState.RE_REQUEST_BUNDLEINFO) {
                isWattingRefresh = true;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleURIInfoEvent(WeexURIInfoEvent event) {
        // Only records the bundle version and whether the path is local; nothing on screen
        // changes.
        if (event != null) {
            bundleVersion = event.getBundleVersion();
            if (event.isLocalPath()) {
                isLocal = 1;
            } else {
                isLocal = 0;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeexSDKEvent(WeexSDKInitEvent event) {
        Log.e("weex AbsWeexActivity", "////weex AbsWeexActivity onNotify weex sdk is inited");
        // Renders only while no path has been resolved and the event reports the SDK initialized;
        // once weexPath holds a path this event is ignored.
        if (TextUtils.isEmpty(weexPath) && event.isInitialized()) {
            reRender();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
