/*
 * Shows a server-configured activity popup at most once per configured interval. showPopup fetches
 * the popup info once per process, stores it in static fields and calls showIfDue. showIfDue
 * compares the pop id with the one saved in UserPreferences: a new id is saved and shown at once,
 * while a known id waits until its saved next-show time passes. loadPopupImage loads the image,
 * then on the main handler reports exposure and opens a CountDownActivityDialog, and showDialog
 * writes the next-show time. The singleton and nearly all state are static and shared by every
 * caller, and only the latest activity is held, weakly.
 */
package com.dorvinia.squeak.usermodule.usercenter.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.TestAccountUtils;
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.user.prefs.UserPreferences;
import com.dorvinia.squeak.usermodule.usercenter.views.dialog.CountDownActivityDialog;
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingModelPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * 处理弹窗的显示和关闭
 */
public class ActivityMgr {
    /**
     * Held weakly so the process-wide singleton does not keep a finished activity reachable; every
     * getInstance call replaces it.
     */
    private static WeakReference<BaseActivity> activityRef;
    private static ActivityMgr instance;
    /**
     * Id of the last popup that came back with an image; compared with the id saved in
     * UserPreferences to tell a first showing from a repeat.
     */
    private static long popId;
    /**
     * Set by the first successful fetch and never cleared, so later showPopup calls skip the
     * network and only recheck the interval.
     */
    private static boolean fetched;
    private static boolean hasPopup;
    /**
     * Treated as seconds: showDialog multiplies it by 1000 before adding it to the current epoch
     * milliseconds.
     */
    private static long popInterval;
    /**
     * Passed through to the dialog; showPopup also treats a value above 0 as a sign that a popup
     * with data was fetched.
     */
    private static int skipTime;
    private static String jumpRoute = "";
    private static String imageUrl = "";
    /**
     * This is the only per-instance field, but the instance is a singleton, so the field still
     * lasts as long as the process.
     */
    private CountDownActivityDialog dialog;
    /**
     * Set by dismissPopup and checked when the image arrives, so a load that finishes after
     * dismissal shows nothing until resetDismissed clears the flag.
     */
    private static boolean dismissed;

    private ActivityMgr(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void reportExposure() {
        BlockTracer2.enter(54925);
        AnalyticsEvents.logEvent1Pair("EVENT_PUBLIC_ACTIVITY_TOAST_EXPOSURE", "activityId", popId);
        BlockTracer2.exit(54925);
    }

    /**
     * Decides whether the just-fetched popup is due. Example: with saved id 7 and fetched id 9, id
     * 9 is saved and the popup shows at once; with saved id 9, it shows only if the saved
     * next-show time has already passed.
     */
    private void showIfDue() {
        BlockTracer2.enter(54917);
        if (!isSamePopId()) {
            // 没有相同id的弹窗直接显示
            UserPreferences.setActivityId(popId);
            loadPopupImage();
        } else {
            if (isIntervalElapsed()) {
                // id相同看下间隔时间是否过了，已过就显示
                loadPopupImage();
            }
        }
        BlockTracer2.exit(54917);
    }

    /**
     * Creates the singleton on the first call; later calls only swap the weak activity reference,
     * so dialogs attach to the most recent caller's activity.
     */
    public static ActivityMgr getInstance(BaseActivity activity) {
        BlockTracer2.enter(54914);
        if (instance == null) {
            instance = new ActivityMgr(activity);
        } else {
            activityRef = new WeakReference<>(activity);
        }
        ActivityMgr activityMgr = instance;
        BlockTracer2.exit(54914);
        return activityMgr;
    }

    private boolean isDialogShowing() {
        BlockTracer2.enter(54926);
        boolean isDialogShowing = dialog != null && dialog.isShowing();
        BlockTracer2.exit(54926);
        return isDialogShowing;
    }

    /**
     * The saved skip time holds the earliest epoch-millisecond moment for the next showing; for
     * example, a saved value of 1000 with a current time of 1500 returns true.
     */
    private boolean isIntervalElapsed() {
        BlockTracer2.enter(54920);
        long activitySkipTime = UserPreferences.getActivitySkipTime();
        boolean isIntervalElapsed = activitySkipTime < System.currentTimeMillis();
        BlockTracer2.exit(54920);
        return isIntervalElapsed;
    }

    private boolean isSamePopId() {
        BlockTracer2.enter(54918);
        boolean isSamePopId = UserPreferences.getActivityId() == popId;
        BlockTracer2.exit(54918);
        return isSamePopId;
    }

    /**
     * Only checks that the weak reference still holds an activity; showDialog checks whether it is
     * finishing or destroyed.
     */
    public boolean isActivityAlive() {
        BlockTracer2.enter(54927);
        if (activityRef == null || activityRef.get() == null) {
            BlockTracer2.exit(54927);
            return false;
        } else {
            BlockTracer2.exit(54927);
            return true;
        }
    }

    public void resetDismissed() {
        dismissed = false;
    }

    /**
     * dismissed is marked before closing, so an image still loading will not reopen the dialog
     * afterwards.
     */
    public void dismissPopup() {
        BlockTracer2.enter(54928);
        dismissed = true;
        if (isDialogShowing()) {
            dialog.dismiss();
        }
        BlockTracer2.exit(54928);
    }

    /**
     * 获取活动弹窗信息
     */
    public void fetchPopupInfo(ActivityCallback activityCallback) {
        BlockTracer2.enter(54924);
        // Subscribes and observes on the main thread with a 30 second timeout; any server prompt
        // in the response is shown whatever the outcome.
        UserSceneWrapper.getInstance()
                .getActivityPopUpInfo()
                .asObservable()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30L, TimeUnit.SECONDS)
                .doOnSubscribe(new Consumer() {
                        @Override
                        public void accept(Object disposable) throws Exception {
                            BlockTracer2.enter(50641);
                            onSubscribe((Disposable) disposable);
                            BlockTracer2.exit(50641);
                        }

                        public void onSubscribe(Disposable disposable) throws Exception {
                        }
                    }).subscribe(new SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo>>() {
            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                BlockTracer2.enter(55324);
                super.onFailed(e);
                // onFail is called only when a callback was supplied.
                if (null != activityCallback) {
                    activityCallback.onFail();
                }
                BlockTracer2.exit(55324);
            }

            @Override
            public void onSucceed(SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo> sceneResult) {
                BlockTracer2.enter(55323);
                // A response without a body reaches neither callback method.
                if (sceneResult.getResp() != null) {
                    ZYUserGrowingBusinessPtlbuf.ResponseGetActivityPopUpInfo resp = sceneResult.getResp();
                    if (resp.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(resp.getPrompt());
                    }
                    // A popup counts only when rcode is 0, the info is present and the image URL
                    // is non-empty; otherwise the callback gets hasPopup false with zeros and
                    // empty strings. popId changes only on the valid path.
                    if (resp.getRcode() == 0 && resp.getActivityPopUpInfo() != null && !TextUtils.isEmpty(resp.getActivityPopUpInfo()
                            .getImage())) {
                        ZYUserGrowingModelPtlbuf.ActivityPopUpInfo activityInfo = resp.getActivityPopUpInfo();
                        popId = activityInfo.getPopId();
                        activityCallback.onSuccess(true, activityInfo.getSkipTime(), activityInfo.getPopInterval(),
                                activityInfo.getJumpRoute(), activityInfo.getImage());
                    } else {
                        activityCallback.onSuccess(false, 0, 0L, "", "");
                        TestAccountUtils.showTestLog("resp.getRcode() == 0 && !resp.getActivityPopUpInfo().hasImage");
                    }
                }
                BlockTracer2.exit(55323);
            }
        });
        BlockTracer2.exit(54924);
    }

    public void loadPopupImage() {
        BlockTracer2.enter(54921);
        // Loads the imageUrl stored by the last fetch that returned a popup.
        if (isActivityAlive()) {
            LZImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                @Override
                public void onException(String url, View view, Exception e) {
                }

                @Override
                public void onResourceReady(String url, View view, final Bitmap bitmap) {
                    BlockTracer2.enter(50056);
                    // The result is posted to ApplicationUtils.mMainHandler, and dismissed is
                    // checked again there because a dismissal may have happened while the image
                    // was loading.
                    ApplicationUtils.mMainHandler.post(() -> {
                        BlockTracer2.enter(50058);
                        if (dismissed || bitmap == null) {
                            BlockTracer2.exit(50058);
                        } else {
                            // Exceptions from logging or showing are caught and printed so they do
                            // not escape the posted runnable.
                            try {
                                reportExposure();
                                showDialog(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            BlockTracer2.exit(50058);
                        }
                    });
                    BlockTracer2.exit(50056);
                }
            });
        }
        BlockTracer2.exit(54921);
    }

    public void showPopup() {
        BlockTracer2.enter(54915);
        // After the first successful fetch, only the interval gate applies. Nothing happens while
        // a dialog is open, and a fetched popup (skipTime above 0) reloads its image once its
        // next-show time has passed; the pop id check in showIfDue is not repeated.
        if (fetched) {
            if (isDialogShowing()) {
                BlockTracer2.exit(54915);
                return;
            } else if (skipTime > 0 && isIntervalElapsed()) {
                loadPopupImage();
                BlockTracer2.exit(54915);
                return;
            } else {
                BlockTracer2.exit(54915);
                return;
            }
        }
        // Until a fetch succeeds, each call sends a new request, and onFail leaves fetched false
        // so the next call retries.
        fetchPopupInfo(new ActivityCallback() {
            @Override
            public void onFail() {
                BlockTracer2.enter(40323);
                TestAccountUtils.showTestLog("resp.getActivityPopUpInfo onFail");
                BlockTracer2.exit(40323);
            }

            @Override
            public void onSuccess(boolean hasPopup, int skipTime, long popInterval, String jumpRoute, String imageUrl) {
                BlockTracer2.enter(40320);
                // These static fields are written from the callback, so every later getInstance
                // caller sees the same popup data.
                fetched = true;
                ActivityMgr.hasPopup = hasPopup;
                if (hasPopup) {
                    ActivityMgr.popInterval = popInterval;
                    ActivityMgr.skipTime = skipTime;
                    ActivityMgr.jumpRoute = jumpRoute;
                    ActivityMgr.imageUrl = imageUrl;
                    showIfDue();
                }
                BlockTracer2.exit(40320);
            }
        });
        BlockTracer2.exit(54915);
    }

    public interface ActivityCallback {
        void onSuccess(boolean hasPopup, int skipTime, long popInterval, String jumpRoute, String imageUrl);

        void onFail();
    }

    /**
     * Opens at most one dialog, and only on a held activity that is neither finishing nor
     * destroyed. The next-show time is saved only after showing: for example, popInterval 3600
     * gives now plus 3,600,000 ms, one hour later.
     */
    public void showDialog(Bitmap bitmap) {
        BlockTracer2.enter(54923);
        if (isDialogShowing()) {
            BlockTracer2.exit(54923);
        } else if (isActivityAlive()) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                dialog = new CountDownActivityDialog(activity);
                if (!activity.isFinishing()) {
                    if (activity.isDestroyed()) {
                        BlockTracer2.exit(54923);
                        return;
                    }
                    dialog.showWithData(popId, skipTime, bitmap, jumpRoute);
                    UserPreferences.setActivitySkipTime(System.currentTimeMillis() + (popInterval * 1000L));
                }
            }
            BlockTracer2.exit(54923);
        } else {
            BlockTracer2.exit(54923);
        }
    }
}
