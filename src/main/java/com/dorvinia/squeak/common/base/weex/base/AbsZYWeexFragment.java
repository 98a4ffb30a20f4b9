/*
 * Hosts a Weex page inside a fragment. On view creation it creates a Weex instance through
 * BaseWeexPage and merges the subclass's intent data into options. It then resolves a bundle path
 * from the package name, sign and keyId, and renders that bundle. As the render listener it puts
 * the rendered view into the container and hides the progress bar on success, or shows a
 * tap-to-retry layout on error -1002. Lifecycle callbacks are forwarded to BaseWeexPage, while
 * EventBus handlers share isWattingRefresh: a URI state event arms it, and the next download-state
 * event for this package either re-renders or offers a retry dialog.
 */
package com.dorvinia.squeak.common.base.weex.base;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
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
import com.dorvinia.lizhifm.weexsdk.base.BaseWeexPage;
import com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexSDKInitEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIInfoEvent;
import com.dorvinia.lizhifm.weexsdk.base.events.WeexURIStateEvent;
import com.dorvinia.lizhifm.weexsdk.base.uri.WeexURIState;
import com.dorvinia.lizhifm.weexsdk.dialog.CommonDialog;
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply only the Weex package name and the intent data map; everything else is driven
 * by lifecycle callbacks and EventBus events.
 */
public abstract class AbsZYWeexFragment extends BaseFragment implements
        IWXRenderListener {
    /**
     * Set by handleURIStateEvent and cleared by the next matching download-state event from 100 to
     * 107, so each arming yields at most one re-render or retry dialog.
     */
    private boolean isWattingRefresh = false;
    /**
     * Empty until onCreateView resolves a path; handleWeexSDKEvent re-renders only while it is
     * still empty, and reRender never updates it.
     */
    private String weexPath = "";
    /**
     * Both dialogs are built lazily on first use, reused afterwards, and dismissed in onDestroy.
     */
    private CommonDialog closeDialog;
    private CommonDialog retryDialog;
    /**
     * Assigned only in the constructor; reRender calls createWeexInstance on it again before each
     * new render.
     */
    private BaseWeexPage mBaseWeexPage;
    /**
     * Passed to every render call; putAll merges intent data in, so keys accumulate and later
     * values overwrite earlier ones across view recreations.
     */
    protected Map<String, Object> options = new HashMap<>();
    /**
     * keyId and sign go to getBundlePath with the package name; nothing here assigns them, so they
     * keep 0 and null unless a subclass sets them before onCreateView.
     */
    protected int keyId;
    protected String sign;
    /**
     * Set by handleURIInfoEvent: 1 for a local bundle path, 0 otherwise.
     */
    private int isLocal = 1;
    private long openTime = 0;
    /**
     * Last bundle version reported by a WeexURIInfoEvent.
     */
    private int bundleVersion = 0;
    private ViewGroup container;
    private ProgressBar progressBar;
    /**
     * When unset, the dialog buttons that would remove this fragment skip the removal.
     */
    private FragmentTransaction fragmentTransaction;

    public void setFragmentTransaction(FragmentTransaction fragmentTransaction) {
        this.fragmentTransaction = fragmentTransaction;
    }

    /**
     * Creating the page up front gives lifecycle callbacks a page to forward to even before any
     * view exists.
     */
    public AbsZYWeexFragment(){
        mBaseWeexPage = new BaseWeexPage();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * A null or empty map from the subclass leaves options unchanged.
     */
    private void initIntentData() {
        Map options = getIntentData();
        if (options != null && options.size() > 0) {
            this.options.putAll(options);
        }
    }

    /**
     * The container receives each rendered Weex root or the failure layout; the progress bar is
     * only ever hidden.
     */
    private void initView(View contentView) {
        container = (ViewGroup) contentView.findViewById(R.id.weex_container);
        progressBar = (ProgressBar) contentView.findViewById(R.id.weex_progress);
    }

    private void initEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Order matters: the instance is created with this fragment as listener, options and views are
     * ready, and EventBus is registered before render runs, so listener callbacks and events
     * during rendering find everything in place.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.abs_weex_activity_layout, null);
        mBaseWeexPage.createWeexInstance(getActivity(),this);

        initIntentData();
        initView(contentView);
        // Registers with EventBus on the first view creation; a later one finds it registered, and
        // unregistering happens only in onDestroy.
        initEvent();

        mBaseWeexPage.onActivityCreate();
        // Kept in weexPath so handleWeexSDKEvent can tell that a render was already attempted.
        weexPath = mBaseWeexPage.getBundlePath(getWeexPackageName(), sign, keyId);
        mBaseWeexPage.render(weexPath, options);
        return contentView;
    }


    /**
     * Each lifecycle callback here forwards to the matching BaseWeexPage method after the
     * superclass call.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mBaseWeexPage != null) {
            mBaseWeexPage.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBaseWeexPage != null) {
            mBaseWeexPage.onActivityResume();
        }
    }

    @Override
    public void onPause() {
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

    /**
     * Besides tearing down the page and stopping event delivery, dismisses any dialog that was
     * built so it does not outlive the fragment.
     */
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
     * Replaces whatever the container held, either a previous render or the failure layout; a null
     * view leaves it as is.
     */
    @Override
    public void onViewCreated(WXSDKInstance wxsdkInstance, View view) {
        if (view != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    /**
     * Nothing shows the bar again, so renders after the first happen without it.
     */
    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

    }

    public abstract String getWeexPackageName();

    /**
     * Only -1002 is handled: it hides the progress bar and swaps in a failure layout whose tap
     * calls reRender; every other code is ignored here.
     */
    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        if ("-1002".equals(errCode)) {
            progressBar.setVisibility(View.GONE);
            View reFail = getActivity().getLayoutInflater().inflate(R.layout.abs_weex_fail_layout, null);
            container.removeAllViews();
            container.addView(reFail);
            reFail.findViewById(R.id.weex_page_load_fail).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    reRender();
                }
            });
        }
    }

    /**
     * Renders a fresh instance with the same options and a path recomputed from the current
     * package name, sign and keyId.
     */
    private void reRender() {
        mBaseWeexPage.createWeexInstance(getActivity(),this);
        mBaseWeexPage.render(mBaseWeexPage.getBundlePath(getWeexPackageName(), sign, keyId), options);
    }

    /**
     * state is a failure code from 101 to 107; because the dialog is built once, its message keeps
     * the code from the first call, e.g. a later 105 still shows 101.
     */
    private void retry(int state) {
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
                                fragmentTransaction.remove(AbsZYWeexFragment.this);
                            }
                        }
                    });
        }
        // After show(), the VdsAgent type checks run in order and the tracked flag stops at the
        // first match, so the dialog is reported at most once.
        CommonDialog dialog = retryDialog;
        dialog.show();
        boolean tracked = false;
        if (VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    /**
     * Null only without a page; otherwise whatever instance the page currently holds.
     */
    public WXSDKInstance getWXSDKInstance() {
        return mBaseWeexPage == null ? null : mBaseWeexPage.getWXSDKInstance();
    }

    public abstract Map getIntentData();

    /**
     * Runs on the main thread because it may re-render or show dialogs; events with an empty or
     * different package name are ignored entirely, log line included.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDownloadStateEvent(BundleDownloadStateEvent bundleDownloadStateEvent) {
        if (bundleDownloadStateEvent != null) {
            int state = bundleDownloadStateEvent.getState();
            String packageName = bundleDownloadStateEvent.getPackageName();
            if (!TextUtils.isEmpty(packageName) && packageName.equals(getWeexPackageName())) {
                switch (state) {
                    //下载成功
                    case 100:
                        // A success re-renders only if a refresh was armed; an unrequested success
                        // changes nothing.
                        if (isWattingRefresh) {
                            isWattingRefresh = false;
                            reRender();
                        }
                        break;
                    //失败异常情况
                    case 101:
                    // 101 to 107 share one path: consume the armed flag and offer a retry dialog
                    // showing the code.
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
                    // 108 neither checks nor clears isWattingRefresh; it shows a one-button close
                    // dialog whose confirm removes this fragment through the stored transaction.
                    case 108:
                        if (closeDialog == null) {
                            closeDialog = new CommonDialog(getActivity(), false, null)
                                    .setMessage("该地址不安全(" + state + ")，请关闭页面")
                                    .setPositiveText("确定")
                                    .setOnClickBtnListener(new CommonDialog.OnClickBtnListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            if (fragmentTransaction != null) {
                                                fragmentTransaction.remove(AbsZYWeexFragment.this);
                                            }
                                        }

                                        @Override
                                        public void onNegtiveClick() {

                                        }
                                    });
                        }
                        CommonDialog dialog = closeDialog;
                        dialog.show();
                        // Same at-most-once VdsAgent reporting as in retry.
                        boolean tracked = false;
                        if (VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog", "show", "()V",
                                "android/app/Dialog")) {
                            VdsAgent.showDialog((Dialog) dialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog",
                                "show", "()V", "android/widget/Toast")) {
                            VdsAgent.showToast((Toast) (Object) dialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog",
                                "show", "()V", "android/app/TimePickerDialog")) {
                            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                            tracked = true;
                        }
                        if (!tracked && VdsAgent.isRightClass("com/dorvinia/lizhifm/weexsdk/dialog/CommonDialog",
                                "show", "()V", "android/widget/PopupMenu")) {
                            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                        }
                        break;

                    // Any other code reaches only the log.
                    default:
                }
                // Logged for every event of this package, whatever the state.
                Log.e("weex AbsWeexActivity", " state:" + state + " packageName:" + packageName);
            }
        }
    }

    /**
     * Runs on the posting thread and only arms the flag for the two re-fetch states; other states
     * never clear it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void handleURIStateEvent(WeexURIStateEvent event) {
        if (event != null
                && (event.getState() == WeexURIState.RE_DOWNLOAD_BUNDLE
                || event.getState() == WeexURIState.RE_REQUEST_BUNDLEINFO)) {
            isWattingRefresh = true;
        }
    }

    /**
     * A null event changes neither bundleVersion nor isLocal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleURIInfoEvent(WeexURIInfoEvent event) {
        if (event != null) {
            bundleVersion = event.getBundleVersion();
            if (event.isLocalPath()) {
                isLocal = 1;
            } else {
                isLocal = 0;
            }
        }
    }

    /**
     * Renders once the SDK reports initialization, but only if onCreateView never stored a path;
     * once weexPath is set, init events just log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWeexSDKEvent(WeexSDKInitEvent initEvent) {
        Log.e("weex AbsWeexActivity", "////weex AbsWeexActivity onNotify weex sdk is inited");
        if (TextUtils.isEmpty(weexPath) && initEvent.isInitialized()) {
            reRender();
        }
    }
}
