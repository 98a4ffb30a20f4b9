/*
 * Fetches check-in info and submits the daily check-in for the signed-in user, keeping day counts
 * in static fields. getInstance keeps one process-wide instance and rebinds it to the latest
 * activity, held weakly; requestCheckIn shows that activity's progress dialog while the call runs.
 * requestCheckInInfo stores the total and current check-in days and reports the checked flag, and
 * requestCheckIn raises the total by one on success and reports the bonus text. Each request
 * subscribes and observes on the main thread with a 30 second timeout and shows any server prompt.
 */
package com.dorvinia.squeak.usermodule.usercenter.manager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.TestAccountUtils;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class SignInManager {
    private WeakReference<BaseActivity> activityRef;
    private static SignInManager instance;
    /**
     * Day counts from the last successful info request; totalCheckinDays is also raised by one
     * locally after each successful check-in.
     */
    private static int checkinDays;
    private static int totalCheckinDays;
    /**
     * Per-instance, unlike the day counts; set only after a successful check-in.
     */
    private boolean hasCheckedIn;
    public static boolean signInEnabled;

    public static void setSignInEnabled(boolean enabled) {
        signInEnabled = enabled;
    }

    private SignInManager(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private boolean isActivityAlive() {
        BlockTracer2.enter(61493);
        boolean isActivityAlive = activityRef != null && activityRef.get() != null;
        BlockTracer2.exit(61493);
        return isActivityAlive;
    }

    /**
     * Creates the singleton once; later calls only replace its weak activity reference, so the
     * progress dialog goes to the most recent caller's activity.
     */
    public static SignInManager getInstance(BaseActivity activity) {
        BlockTracer2.enter(61492);
        if (instance == null) {
            instance = new SignInManager(activity);
        } else {
            instance.activityRef = new WeakReference<>(activity);
        }
        SignInManager signInManager = instance;
        BlockTracer2.exit(61492);
        return signInManager;
    }

    /**
     * Returns the signed-in user's id as a decimal string (for example, 12345 becomes "12345"), or
     * an empty string when no user info is available.
     */
    private String getUserId() {
        BlockTracer2.enter(61494);
        User user = UserManager.instance.getMineUserInfo();
        if (user != null) {
            String userId = "" + user.getId();
            BlockTracer2.exit(61494);
            return userId;
        }
        BlockTracer2.exit(61494);
        return "";
    }

    /**
     * 获取签到入口和天数
     */
    private void requestCheckInInfo(checkInCallback listener) {
        BlockTracer2.enter(61495);
        UserSceneWrapper.getInstance()
                .getCheckinInfo()
                .asObservable()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30L, TimeUnit.SECONDS)
                .doOnSubscribe(new Consumer() {
                        @Override
                        public void accept(Object disposable) throws Exception {
                            BlockTracer2.enter(60490);
                            onSubscribe((Disposable) disposable);
                            BlockTracer2.exit(60490);
                        }

                        public void onSubscribe(Disposable disposable) throws Exception {
                        }
                    }).subscribe(new SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo>>() {
            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                BlockTracer2.enter(58161);
                super.onFailed(e);
                if (null != listener) {
                    listener.onFail();
                }
                BlockTracer2.exit(58161);
            }

            @Override
            public void onSucceed(SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo> sceneResult) {
                BlockTracer2.enter(58160);
                if (sceneResult.getResp() != null) {
                    ZYUserGrowingBusinessPtlbuf.ResponseCheckinInfo resp = sceneResult.getResp();
                    if (resp.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(resp.getPrompt());
                    }
                    // A failing rcode and a server-side disable both go to onFail, so the listener
                    // cannot tell them apart; the day counts keep their old values.
                    if (resp.getRcode() != 0 || resp.getDisableCheckin()) {
                        TestAccountUtils.showTestLog("resp.getRcode() == 0 && resp.getIsCheckin() == 0 &&!resp.getDisableCheckin() &&!lastCycleValue.equals(resp.getCycleValue())");
                        if (null != listener) {
                            listener.onFail();
                        }
                    } else {
                        // The counts are stored before the listener runs, so the listener already
                        // sees the new values.
                        totalCheckinDays = resp.getTotalCheckinDays();
                        checkinDays = resp.getCheckinDays();
                        if (null != listener) {
                            // Only an isCheckin value of 1 gives true; the server's cycle value
                            // arrives as the callback's lastCycleValue.
                            listener.onSuccess(resp.getIsCheckin() == 1, resp.getCycleValue());
                        }
                    }
                }
                BlockTracer2.exit(58160);
            }
        });
        BlockTracer2.exit(61495);
    }

    /**
     * 提交报告签到
     */
    private void requestCheckIn(checkedInCallback listener) {
        BlockTracer2.enter(61496);
        // Requires the weak reference to still hold the activity, both here and when the result
        // arrives: the progress dialog is shown before the request and dismissed first in both
        // outcomes.
        activityRef.get().showProgressDialog();
        UserSceneWrapper.getInstance()
                .reportCheckin()
                .asObservable()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer() {
                        @Override
                        public void accept(Object disposable) throws Exception {
                            BlockTracer2.enter(60133);
                            onSubscribe((Disposable) disposable);
                            BlockTracer2.exit(60133);
                        }

                        public void onSubscribe(Disposable disposable) throws Exception {
                        }
                    }).subscribe(new SceneObserver<SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin>>() {
            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                BlockTracer2.enter(28140);
                activityRef.get().dismissProgressDialog();
                super.onFailed(e);
                if (null != listener) {
                    listener.onFail();
                }
                BlockTracer2.exit(28140);
            }

            @Override
            public void onSucceed(SceneResult<ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin> sceneResult) {
                BlockTracer2.enter(28139);
                activityRef.get().dismissProgressDialog();
                // With a null response, the progress dialog is closed but the listener gets
                // nothing.
                if (sceneResult.getResp() != null) {
                    ZYUserGrowingBusinessPtlbuf.ResponseReportCheckin resp = sceneResult.getResp();
                    if (resp.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(resp.getPrompt());
                    }
                    // On rcode 0, the total grows by one locally instead of being fetched again.
                    if (resp.getRcode() == 0) {
                        totalCheckinDays++;
                        hasCheckedIn = true;
                        if (null != listener) {
                            // onSuccess fires only when at least one bonus exists, with the first
                            // bonus's amount prefixed by a plus sign (for example, amount 10 gives
                            // "+10"); with no bonus, the listener hears nothing.
                            if (resp.getBonusInfoCount() != 0 && resp.getBonusInfo(0) != null) {
                                listener.onSuccess("+" + resp.getBonusInfo(0).getAmount());
                            }
                        }
                    } else {
                        TestAccountUtils.showTestLog("签到rcode!=0");
                        if (null != listener) {
                            listener.onFail();
                        }
                    }
                }
                BlockTracer2.exit(28139);
            }
        });
        BlockTracer2.exit(61496);
    }

    /**
     * Info callback: the checked flag plus the server's cycle value.
     */
    private interface checkInCallback {
        void onSuccess(boolean ischecked, String lastCycleValue);

        void onFail();
    }

    /**
     * Check-in callback: the formatted bonus text on success.
     */
    private interface checkedInCallback {
        void onSuccess(String bonusInfo);

        void onFail();
    }
}
