/*
 * Runs one version-check request at a time and acts on the server's answer. The sceneObserver
 * field is the in-flight guard, and doFinally clears it. When the server reports the app is
 * current, the session is reset and a toast may be shown. When a new version exists, the update is
 * forced if the server's minimum version code is above the installed one, and optional otherwise.
 * The helper then downloads or installs directly, shows a dialog, or, for automatic checks, shows
 * an optional-update dialog at most twice a day, with the count kept in AppPreferences.
 */
package com.dorvinia.squeak.common.base.utils;

import android.app.Dialog;
import android.content.Context;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils;
import com.dorvinia.squeak.base.base.utils.ToastUtils;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.network.cdnconfig.CheckVersionScene;
import com.dorvinia.squeak.common.base.network.serverpackets.CheckVersionPacket;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class VersionUpdateHelper {
    /**
     * The TYPE and CODE constants share the values 16 and 17. The TYPE values drive the switch,
     * and the CODE value is what gets written to the session.
     */
    public static final int NORMAL_UPDATE_TYPE = 16;
    public static final int FORCE_UPDATE_TYPE = 17;
    /**
     * This cap is compared with the per-day count stored under SHOW_DIALOG_TIMES_KEY.
     */
    public static final long MAX_DAILY_SHOW_TIMES = 2L;
    public static final int UNSET_VALUE = -1;
    public static final int NORMAL_UPDATE_CODE = 16;
    public static final int FORCE_UPDATE_CODE = 17;
    public static final int MANUAL_CHECK_MODE = 0;//手动
    public static final int AUTO_CHECK_MODE = 1;//自动
    public static final int DEFAULT_DIALOG_MODE = 1;
    /**
     * When true, an available update is downloaded or installed at once and every dialog is
     * skipped.
     */
    private boolean downloadInBackground = false;

    private static final String SHOW_DIALOG_TIME_KEY = "KEY_SHOW_UPDATE_DIALOG_TIME_STAMP";
    private static final String SHOW_DIALOG_TIMES_KEY = "KEY_TODAY_SHOW_UPDATE_DIALOG_TIMES";

    private boolean showLatestToast;//是否显示最新版本的toast，手动的都提示，自动升级的时候如果已经是最新也不提示
    private Context context;
    /**
     * This is set only when the context is a BaseActivity. Without it, neither the progress dialog
     * nor the update dialog is shown.
     */
    private BaseActivity activity;
    private SceneObserver sceneObserver;
    private int checkSource;

    public VersionUpdateHelper(Context context, boolean showLatestToast) {
        this.context = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        this.showLatestToast = showLatestToast;
    }

    public void checkVersion(final int checkSource) {

        // The observer is non-null while a request is running, so a second call during a check is
        // dropped.
        if (sceneObserver != null) {
            return;
        }

        this.checkSource = checkSource;
        // The progress dialog appears only for manual checks that also want the toast and have an
        // activity. Cancelling it unsubscribes the request.
        if (showLatestToast && activity != null && checkSource == MANUAL_CHECK_MODE) {
            activity.showProgressDialog(true, new Runnable() {
                @Override
                public void run() {
                    if (sceneObserver != null) {
                        sceneObserver.unSubscribe();
                    }
                }
            });
        }

        sceneObserver = new SceneObserver() {
            @Override
            public void onSucceed(SceneResult result) {
                CheckVersionScene checkVersionScene = (CheckVersionScene) result.scene;
                // Without a request/response pair, the result is ignored.
                if (checkVersionScene.reqResp == null) {
                    return;
                }
                CheckVersionPacket checkVersionPacket = (CheckVersionPacket) checkVersionScene.reqResp.getResponse_2();
                com.dorvinia.squeak.common.base.network.packets.CheckVersionPacket request = (com.dorvinia.squeak.common.base.network.packets.CheckVersionPacket) checkVersionScene.reqResp.getRequest_2();
                ZYCommonBusinessPtlbuf.ResponseCheckVersion response = (ZYCommonBusinessPtlbuf.ResponseCheckVersion) checkVersionPacket.pbResp;
                // Rcode 0 means up to date and 1 means a new version; any other code does nothing.
                switch (response.getRcode()) {
                    case 0:
                        Logz.i("UpdateVersionUtil checkVersion 已是最新版");
                        //已是最新版本
                        ZySessionDbHelper.getDevicesSession().setValue(14, 0);
                        ZySessionDbHelper.getDevicesSession().setValue(6, 0);
                        ZySessionDbHelper.getDevicesSession().setValue(12, "");
                        ZySessionDbHelper.getDevicesSession().setValue(15, MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()));
                        // The "already latest" toast appears only when showLatestToast is set, so
                        // automatic checks can stay silent.
                        if (showLatestToast) {
                            ToastUtils.showShortToastRes(ApplicationContext.getContext(), R.string.about_dialog_true_msg);
                        }
                        break;
                    case 1://有新版本
                        Logz.i("UpdateVersionUtil checkVersion 有新版本");
                        int dialog = response.getDialog();// 1表示弹出 0 则不弹
                        ZYCommonModelPtlbuf.update updateInfo = response.getUpdate();
                        String geturl = updateInfo.getUrl();
                        String getinfo = "";
                        String getversion = updateInfo.getVersion();
                        int getType;
                        int getminversion = updateInfo.getMinVersion();
                        // The branch further down is chosen by the request packet's versionCode
                        // field compared with the check modes, not by the checkSource field.
                        int requestSource = request.versionCode;
                        ZySessionDbHelper.getDevicesSession().setValue(6, 1);
                        ZySessionDbHelper.getDevicesSession().setValue(12, updateInfo.getVersion());
                        Logz.i("UpdateVersionUtil checkVersion url=%s,info=%s,vertion=%s,minversion=%s,dialog=%s",
                                geturl,
                                getinfo,
                                getversion,
                                getminversion,
                                dialog);
                        // The update is forced when the minimum version is above the installed
                        // one: min 120 with installed 118 forces it, while 120 with 120 gives a
                        // normal update. For forced updates, empty force-feature text falls back
                        // to the general feature text.
                        String feature;
                        // update_type：更新类型，必更(17)，选更(16)
                        if (getminversion > MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext())) {
                            //强制更新
                            feature = updateInfo.getForceFeature();
                            if (TextUtils.isNullOrEmpty(feature)) {
                                feature = updateInfo.getFeature();
                            }
                            ZySessionDbHelper.getDevicesSession().setValue(14, FORCE_UPDATE_CODE);
                            getType = FORCE_UPDATE_TYPE;
                        } else {
                            //普通更新
                            feature = updateInfo.getFeature();
                            ZySessionDbHelper.getDevicesSession().setValue(14, 0);
                            getType = NORMAL_UPDATE_TYPE;
                        }

                        //下载后台开启
                        if (downloadInBackground) {
                            // This return leaves onSucceed before any dialog logic runs.
                            downloadOrInstall(geturl, getversion);
                            return;
                        }
                        //1：auto check，0：manual check；
                        if (requestSource == AUTO_CHECK_MODE) {
                            Logz.i("UpdateVersionUtil checkVersion 自动");
                            // In automatic mode an empty URL means nothing is shown or downloaded.
                            if (!TextUtils.isNullOrEmpty(geturl)) {
                                switch (getType) {
                                    case VersionUpdateHelper.FORCE_UPDATE_TYPE://强制升级
                                        Logz.i("UpdateVersionUtil checkVersion 强制升级");
                                        // The forced dialog cannot be cancelled, and its dismiss
                                        // action exits the app.
                                        showUpdateVersionDialog(geturl, feature, getversion, true);
                                        break;
                                    case VersionUpdateHelper.NORMAL_UPDATE_TYPE://普通升级
                                        Logz.i("UpdateVersionUtil checkVersion 普通升级");
                                        // A normal update found by an automatic check still has to
                                        // pass the Wi-Fi/downloaded test and the daily cap.
                                        autoDownloadNewVersion(geturl, getversion, feature, dialog);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else if (requestSource == MANUAL_CHECK_MODE) {
                            Logz.i("UpdateVersionUtil checkVersion 手动");
                            // Manual checks always get the cancellable dialog, whatever getType
                            // was set to.
                            showNormalUpdateDialog(geturl, feature, getversion);
                        }
                    // Case 1 has no break and falls into default, which only breaks, so the
                    // fall-through changes nothing.
                    default:
                        break;
                }


            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                Logz.i("UpdateVersionUtil checkVersion onFailed");
                // This reads the field set by the latest checkVersion call, so network errors are
                // toasted only for manual checks.
                if (VersionUpdateHelper.this.checkSource == MANUAL_CHECK_MODE) {
                    ToastUtils2.showNetError(context, e.errType, e.errCode, e.errMsg, e.scene);
                }
            }
        };

        // Both subscribing and observing happen on the main thread, and the 30 second timeout ends
        // the stream with an error. doFinally runs after success, error or disposal: it clears the
        // guard so a new check can start, and it closes any progress dialog.
        NetworkScenes.getInstance().checkVersion(checkSource).asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(30L, TimeUnit.SECONDS)
                .doFinally(() -> {
                    sceneObserver = null;
                    if (activity != null) {
                        activity.dismissProgressDialog();
                    }
                })
                .subscribe(sceneObserver);

    }

    private void downloadOrInstall(String url, String versionName) {
        // If the APK for this URL is already fully downloaded it is installed; otherwise the
        // download starts.
        if (AppUpdateHelper.INSTANCE.isFinish(url)) {
            AppUpdateHelper.INSTANCE.startInstallIntent(AppUpdateHelper.INSTANCE.getApkPath(url));
        } else {
            AppUpdateHelper.INSTANCE.download(url, versionName);
        }
    }

    /**
     * 是否应该弹出对话框来更新普通版本, 如果一天展示两次则不符合
     */
    private boolean isShowNormalUpdateDialog() {
        Logz.i("UpdateVersionUtil isShowNormalUpdateDialog start");
        long tempTime = System.currentTimeMillis();
        Long prevShowTime = getLastShowDialogTime();
        // Days are compared in the device's default time zone. A new day resets the count to 1 and
        // allows the dialog. On the same day the counts go 0→1 and 1→2, each allowed, and at 2 the
        // answer is false without saving anything.
        if (!DateUtils2.isSameDayInZone(tempTime, prevShowTime, TimeZone.getDefault())) {    // 不是同一天
            Logz.i("UpdateVersionUtil isShowNormalUpdateDialog 不是同一天");
            saveShowDialogTime(tempTime);
            saveTodayShowDialogTimes(1);
            return true;
        } else {    // 同一天里面
            int todayShowTimes = getTodayShowDialogTimes();
            if (todayShowTimes < MAX_DAILY_SHOW_TIMES) {
                Logz.i("UpdateVersionUtil isShowNormalUpdateDialog 当天的显示次数小于2次");
                saveShowDialogTime(tempTime);
                saveTodayShowDialogTimes(todayShowTimes + 1);
                return true;
            } else {
                Logz.i("UpdateVersionUtil isShowNormalUpdateDialog 当天超过两次");
                return false;
            }
        }
    }

    private Long getLastShowDialogTime() {
        // The default of 0 falls on a day other than today, so the very first call is treated as a
        // new day.
        return AppPreferences.getLongPref(SHOW_DIALOG_TIME_KEY, 0L);
    }

    private void saveShowDialogTime(long time) {
        AppPreferences.setLongPref(SHOW_DIALOG_TIME_KEY, time);
    }

    private Integer getTodayShowDialogTimes() {
        return AppPreferences.getIntPref(SHOW_DIALOG_TIMES_KEY, 0);
    }

    private void saveTodayShowDialogTimes(int times) {
        AppPreferences.setIntPref(SHOW_DIALOG_TIMES_KEY, times);
    }


    public void showUpdateVersionDialog(final String url, String info, final String version, final boolean isForceUpdate) {
        Logz.i("UpdateVersionUtil showUpdateVersionDialog");
        // The dismiss action exits the app only for forced updates. Confirming logs an analytics
        // event and starts the download.
        final Dialog dialog = CommonDialog.showUpdateVersionDialog(activity, context.getString(R.string.about_dialog_false_title),
                info,
                () -> {
                    if (isForceUpdate) {
                        ServiceLocator.hostService.setAbsolutelyExit(context);
                    }
                },
                context.getString(R.string.go_to_update), () -> {
                    AnalyticsUtils.logEvent(context, "EVENT_ZHIYA_UPGRADE_YES");
                    AppUpdateHelper.INSTANCE.download(url, version);
                }, isForceUpdate);

        if (activity != null) {
            DialogWrapper dialogWrapper = new DialogWrapper(activity, dialog);
            // Forced update dialogs cannot be cancelled, so the user cannot simply back out of
            // them.
            dialogWrapper.setCancelable(!isForceUpdate);
            dialogWrapper.show();
        }
    }

    public void showNormalUpdateDialog(final String url, String info, final String version) {
        showUpdateVersionDialog(url, info, version, false);
    }

    private void autoDownloadNewVersion(final String url, final String version, final String info,int dialogType) {
        Logz.i("UpdateVersionUtil autoDownloadNewVersion");
        boolean isDownloaded = AppUpdateHelper.INSTANCE.isFinish(url);
        boolean isWIFI = ConnectivityUtils.isWIFI(context);
        // The dialog is offered on Wi-Fi, or when the APK is already downloaded and the server's
        // dialog flag is 1. For example, off Wi-Fi with the APK downloaded but a dialog flag of 0,
        // nothing is shown. The daily cap is checked last, so a count is used up only when this
        // condition passes.
        if (((isDownloaded && dialogType == 1) || isWIFI)) {
            if (isShowNormalUpdateDialog()) {
                showNormalUpdateDialog(url, info, version);
            }
        }
    }
}
