/*
 * Checks the server for a newer app version and drives the whole update flow from that check,
 * including prompts, the browser download and the installer launch. checkVersion sends the check
 * scene and, in its observer, reads the response code, sets the force or normal type and session
 * values, and then routes to a silent install or download, a blocking force dialog, a Wi-Fi-gated
 * prompt or a plain update dialog. Dialogs need the context to be a BaseActivity, held in
 * mActivity. The two download listeners turn FileDownloader progress into a progress dialog or a
 * system notification, and both can end in the installer. DownloadNewVersionActivity restarts a
 * failed download from a notification tap.
 */
package com.dorvinia.squeak.common.base.utils;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.IntentBuilder;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils;
import com.dorvinia.squeak.base.base.utils.CommonNotificationUtils;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog;
import com.dorvinia.squeak.base.managers.download.FileDownloader;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestCheckVersion;
import com.dorvinia.squeak.common.base.network.scene.ITCheckVersionScene;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseCheckVersion;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import io.reactivex.functions.Action;

import java.io.File;

/**
 * 检查版本更新的工具类
 */
public class UpdateVersionUtil {

    /**
     * Every download notification uses this one id, so each notify call replaces the previous
     * progress, completion or failure notification rather than stacking.
     */
    public static final int NOTIFICATION_DOWNLOADING_NEW_VERSION = 12292;

    public static final String KEY_CHECK_UPDATE_VERSION = "check_update_version";

    /**
     * showInstallDialog uses these two spacings: the first three install prompts need more than 3
     * days since the last one, and every later prompt needs more than 14 days.
     */
    public static final long CHECK_VERSION_DURATION_3_DAY = 259200000L;// 3*24*60*60*1000
    public static final long CHECK_VERSION_DURATION_14_DAY = 1209600000L;// 14*24*60*60*1000
    //无新版本
    public static final int UPDATE_TYPE_NONE = -1;
    //有新版本，但是不是强制更新
    public static final int UPDATE_TYPE_NORMAL = 16;
    //最低版本高于当前版本，必须强制要求更新
    public static final int UPDATE_TYPE_FORCE = 17;

    //步骤处理模式，弹dialog提示更新
    public static final int UPDATE_HANDLE_MODE = 0;
    //自动模式，按照dialog字段决定是否弹窗
    public static final int UPDATE_AUTO_MODE = 1;

    public static final int RCODE_APP_HAS_NEW_VERSION = 16;
    public static final int RCODE_APP_HAS_NEW_VERSION_MUST_UPDATE = 17;

    public static final int PUSH_TYPE_PROP_MESSAGE = 11;
    /**
     * Compared with the server's dialog field. With value 1, update and install prompts may appear
     * and onFinish is held back in the update branch; with any other value the listener is told at
     * once.
     */
    public static final int UPDATE_DIALOG_SHOW = 1;
    private Context mContext;
    /**
     * Stays null when the context is not a BaseActivity, and every dialog in this class is then
     * skipped, because they are all shown through SafeDialog on this activity.
     */
    private BaseActivity mActivity;
    private boolean mIsForeground;
    /**
     * Set at construction, then overwritten on each successful check from the server's minimum
     * version, so it reflects the last response.
     */
    private int mUpdateType;// UPDATE_TYPE_NORMAL/UPDATE_TYPE_FORCE
    /**
     * Taken from checkVersion or the public startDownloadNewVersion. Decides whether failures show
     * an error and whether a finished dialog download opens the installer directly.
     */
    private int mMode;
    private NotificationManager mNotificationManager;
    private OnCheckVersionListener mOnCheckVersionListener;
    /**
     * Non-null only while a check is in flight. checkVersion refuses to start another until
     * doFinally clears it.
     */
    private SceneObserver observer;
    private boolean isAutoRemoveNetListener;
    /**
     * When true, an available update skips every prompt and goes straight to install or download.
     */
    private boolean mIsNoDialogFlag = false;

    /**
     * Delegates to the host module service, so the intent's target and meaning are defined there.
     */
    public static Intent createUpdateIntent(Context context, int updateType) {
        return ModuleServiceUtil.HostService.module.createUpdateIntent(context, updateType);
    }

    /**
     * Builds an ACTION_VIEW intent with the APK MIME type so the system package installer handles
     * it.
     */
    private static Intent createInstallApkIntent(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            File apkFile = new File(apkPath);
            // Only this branch adds FLAG_ACTIVITY_NEW_TASK, which starting from a non-activity
            // context needs. The branch for older systems leaves it off.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(context, "com.dorvinia.squeak.updateprovider", apkFile);
            // Without the read grant, the installer could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setData(Uri.fromFile(new File(apkPath)));
            // setDataAndType replaces the data set on the line above, so the URI with its type is
            // what the intent carries.
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * A normal (not forced) update check with no listener, as the about page makes it.
     */
    public UpdateVersionUtil(Context context, boolean isForeground) {
        this(context, UPDATE_TYPE_NORMAL, isForeground, null);
    }

    /**
     * Any update type other than UPDATE_TYPE_FORCE is treated as normal. For example, passing
     * UPDATE_TYPE_NONE (-1) or 0 stores UPDATE_TYPE_NORMAL (16).
     */
    public UpdateVersionUtil(Context context, int updateType, boolean isForeground, OnCheckVersionListener onCheckVersionListener) {
        mContext = context;
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }

        mIsForeground = isForeground;
        if (updateType != UpdateVersionUtil.UPDATE_TYPE_FORCE) {
            mUpdateType = UPDATE_TYPE_NORMAL;
        } else {
            mUpdateType = updateType;
        }

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mOnCheckVersionListener = onCheckVersionListener;
    }

    public void setOnCheckVersionListener(OnCheckVersionListener listener) {
        mOnCheckVersionListener = listener;
    }

    public void setAutoRemoveNetListener(boolean autoRemove) {
        isAutoRemoveNetListener = autoRemove;
    }

    /**
     * Does nothing while a previous check is still running, so repeated taps do not start parallel
     * requests. The mode is stored only when a check actually starts.
     */
    public void checkVersion(int mode) {
        if (observer == null) {
            mMode = mode;
            // A blocking progress dialog appears only for a foreground check in handle mode with
            // an activity. Cancelling it unsubscribes the observer, and doFinally still resets
            // state.
            if (mIsForeground && mActivity != null && mMode == UPDATE_HANDLE_MODE) {
                mActivity.showProgressDialog(mActivity.getString(R.string.about_check_version), true, new Runnable() {
                    @Override
                    public void run() {
                        if (observer != null) {
                            observer.unSubscribe();
                        }
                    }
                });
            }
            observer = new SceneObserver() {
                @Override
                public void onSucceed(SceneResult result) {
                    ITCheckVersionScene check_scene = (ITCheckVersionScene) result.scene;
                    if (check_scene.reqResp != null) {
                        ITResponseCheckVersion response = (ITResponseCheckVersion) check_scene.reqResp.getResponse();
                        final ITRequestCheckVersion request = (ITRequestCheckVersion) check_scene.reqResp.getRequest();
                        // Only codes 0 (up to date) and 1 (update available) are handled. Any
                        // other code takes no action and does not call onFinish.
                        switch (response.pbResp.getRcode()) {
                            case 0:
                                // With no update, session keys 14 and 6 are cleared and key 15
                                // stores the installed version code from the manifest.
                                ZySessionDbHelper.getDevicesSession().setValue(14, 0);
                                ZySessionDbHelper.getDevicesSession().setValue(6, 0);
                                ZySessionDbHelper.getDevicesSession().setValue(
                                        15,
                                        MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()));
                                if (mIsForeground) {
                                    ShowUtils.toast(R.string.about_dialog_true_msg);
                                }

                                if (mOnCheckVersionListener != null) {
                                    Ln.d("onFinish");
                                    mOnCheckVersionListener.onFinish();
                                }
                                break;
                            case 1:
                                int showDialog = response.pbResp.getDialog();
                                ZYCommonModelPtlbuf.update update = response.pbResp.getUpdate();
                                final String url = update.getUrl();
                                String info = "";
                                final String version = update.getVersion();
                                // The presentation mode comes from the request that was sent, not
                                // from mMode. It is compared with UPDATE_AUTO_MODE and
                                // UPDATE_HANDLE_MODE below.
                                int isForeground = request.mode;

                                ZySessionDbHelper.getDevicesSession().setValue(6, 1);
                                Ln.e("UpdateVersionUtil end url=%s,info=%s,vertion=%s,minversion=%s,dialog=%s", url, info, version, update.getMinVersion(), showDialog);
                                int versionCode = MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext());
                                // The update is forced when the server's minimum version is above
                                // the installed version code. For example, minimum 120 against
                                // installed 118 gives UPDATE_TYPE_FORCE; 118 against 118 gives
                                // normal. Force uses the force text and falls back to the normal
                                // feature text when that is empty.
                                if (update.getMinVersion() > versionCode) {
                                    mUpdateType = UPDATE_TYPE_FORCE;
                                    info = update.getForceFeature();
                                    if (TextUtils.isNullOrEmpty(info)) {
                                        info = update.getFeature();
                                    }
                                    ZySessionDbHelper.getDevicesSession().setValue(14, UPDATE_TYPE_FORCE);
                                } else {
                                    mUpdateType = UPDATE_TYPE_NORMAL;
                                    info = update.getFeature();
                                    ZySessionDbHelper.getDevicesSession().setValue(14, 0);
                                }

                                // The no-dialog flag takes priority over both modes. Otherwise
                                // auto mode needs a non-empty URL, and handle mode shows the
                                // normal dialog even with an empty URL.
                                if (mIsNoDialogFlag) {
                                    handleNoPromoteUpdate(url, version);
                                } else {
                                    if (isForeground == UPDATE_AUTO_MODE) {
                                        if (!TextUtils.isNullOrEmpty(url)) {
                                            if (mUpdateType == UPDATE_TYPE_FORCE) {
                                                final String finalInfo = info;
                                                // In auto mode a forced update gets an OK-only
                                                // dialog whose button starts the browser download.
                                                // The SafeDialog around it is non-cancelable, so it
                                                // cannot be dismissed with back.
                                                Dialog dialog =
                                                        CommonDialog.createOkDialog(mActivity,
                                                                mContext.getString(R.string.about_dialog_false_title),
                                                                mContext.getString(R.string.about_dialog_false_msg_head)
                                                                        + version
                                                                        + mContext.getString(R.string.about_dialog_false_msg_bottom)
                                                                        + "\n"
                                                                        + info,
                                                                mContext.getString(R.string.confirm_update),
                                                                new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        startDownloadNewVersion(url, finalInfo, version);
                                                                    }
                                                                },
                                                                null,
                                                                false,
                                                                false);

                                                if (mActivity != null) {
                                                    SafeDialog safeDialog = new SafeDialog(mActivity, dialog);
                                                    safeDialog.setCancelable(false);
                                                    safeDialog.show();
                                                }
                                            } else {
                                                // A normal update in auto mode goes through
                                                // autoDownloadNewVersion, which prompts only with a
                                                // complete cached APK or on Wi-Fi.
                                                autoDownloadNewVersion(url, version, info, showDialog);
                                            }
                                        }
                                    } else if (isForeground == UPDATE_HANDLE_MODE) {
                                        showUpdateVersionDialog(url, info, version);
                                    }
                                }

                                // When the server asks for a dialog, onFinish is not sent here, so
                                // the caller keeps waiting.
                                if (showDialog != UPDATE_DIALOG_SHOW) {
                                    if (mOnCheckVersionListener != null) {
                                        Ln.d("onFinish");
                                        mOnCheckVersionListener.onFinish();
                                    }
                                }
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(BaseSceneWrapper.SceneException sceneException) {
                    super.onFailed(sceneException);
                    // Error feedback appears only in handle mode, so background auto checks fail
                    // silently, but the listener is still told.
                    if (mMode == UPDATE_HANDLE_MODE) {
                        ShowUtils.defaultEnd(mContext, sceneException.errType, sceneException.errCode, sceneException.errMsg, sceneException.scene);
                    }
                    if (mOnCheckVersionListener != null) {
                        Ln.d("onFinish");
                        mOnCheckVersionListener.onFinish();
                    }
                }
            };

            // doFinally runs on success, failure and unsubscribe alike. It clears the observer so
            // the next checkVersion call can run, and it dismisses the progress dialog.
            CommonSceneWrapper.getInstance().sendITCheckVersionScene(mode).asObservable()
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            observer = null;
                            if (mActivity != null) {
                                mActivity.dismissProgressDialog();
                            }
                        }
                    })
                    .subscribe(observer);
        }
    }

    public void setNoDialogFlag(boolean noDialogFlag) {
        mIsNoDialogFlag = noDialogFlag;
    }

    /**
     * Shows the update dialog when a complete cached APK exists, no recording is in progress and
     * the server allows dialogs. Otherwise it shows the dialog only on Wi-Fi, and on mobile data
     * without a cache it does nothing.
     */
    private void autoDownloadNewVersion(String url, String version, String info, int dialog) {
        File f = getCachedApkFile(version);
        Ln.d("UpdateVersionUtil autoDownloadNewVersion mUpdateType=%s", mUpdateType);
        if (f != null && FileDownloader.isDownloadComplete(f) && !ModuleServiceUtil.RecordService.recordManager.isRecording()
                && dialog == UPDATE_DIALOG_SHOW) {
            //有缓存文件
            showUpdateVersionDialog(url, info, version);
        } else if (ConnectivityUtils.isWIFI(mContext)) {
            //在wifi下提示更新
            showUpdateVersionDialog(url, info, version);
        }
    }

    private String getApkFilePathByVersion(String version) {
        // The cache name is a fixed prefix followed by the version and ".apk", so each version
        // gets its own file in the temp folder.
        return "ZhiYa" + version + ".apk";
    }

    private File getCachedApkFile(String version) {
        String name = getApkFilePathByVersion(version);
        // Returns null when the name carries path parts. For example, version "../x" gives a name
        // whose getName() is only "x.apk", so the name no longer matches and no file under the
        // temp path is built.
        if (!name.equals(new File(name).getName())) {
            return null;
        }
        return new File(FileModel.getInstance().getTempPath(), name);
    }

    /**
     * 处理自动下载没有弹窗更新
     */
    private void handleNoPromoteUpdate(String url, String version) {
        // Installs straight from the cache when the download there is complete and no recording is
        // running. Otherwise it opens the URL in a browser.
        File f = getCachedApkFile(version);
        if (f != null && FileDownloader.isDownloadComplete(f) && !ModuleServiceUtil.RecordService.recordManager.isRecording()) {
            //有缓存文件
            startInstallIntent(f);
        } else {
            startDownloadNewVersion(url, version, "", 0);
        }
    }

    /**
     * 使用用户自与浏览器开始下载智鸭
     */
    private void startDownloadByBrowser(String linkUrl) {
        try {
            Intent data_intent = new Intent();
            data_intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(linkUrl);
            data_intent.setData(content_url);
            // When no default handler is set, the stock browser activity is tried. If that
            // component does not resolve, it is cleared again, so the system picks a handler or
            // shows a chooser.
            if (!hasPreferredApplication(mContext, data_intent)) {
                data_intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (data_intent.resolveActivity(mContext.getPackageManager()) == null) {
                    data_intent.setComponent(null);
                }
            }
            mContext.startActivity(data_intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否有用户自定义的浏览器
     */
    public boolean hasPreferredApplication(Context context, Intent intent) {
        // With MATCH_DEFAULT_ONLY and no default chosen, the platform resolves to its own chooser
        // activity from the "android" package, so any other package means a default app exists.
        final ResolveInfo info = context.getPackageManager().resolveActivity(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
        return !"android".equals(info.activityInfo.packageName);
    }

    /**
     * 下载最新版
     */
    private void startDownloadNewVersion(String url, String version, String info, int dialog) {
        // Every download path ends in the external browser. The version, info and dialog arguments
        // are not used.
        startDownloadByBrowser(url);
    }

    /**
     * 下载最新版
     */
    private void startDownloadNewVersion(String url, String info, String version) {
        startDownloadByBrowser(url);
    }

    /**
     * Stores the given mode before downloading, so later mode checks use it.
     */
    public void startDownloadNewVersion(int model, String url, String info, String version) {
        mMode = model;
        startDownloadNewVersion(url, info, version);
    }

    /**
     * 弹出更新智鸭的Dialog
     */
    private void showUpdateVersionDialog(final String url, String info, final String version) {
        // The cancel action exits the app only for a forced update. The final argument passes the
        // force flag to the dialog, and both buttons end their own flow: confirm logs an analytics
        // event and opens the browser.
        final Dialog dialog =
                CommonDialog.createUpdateVertionDialog(mActivity,
                        mContext.getString(R.string.about_dialog_false_title),
                        mContext.getString(R.string.about_dialog_false_msg_head)
                                + version
                                + mContext.getString(R.string.about_dialog_false_msg_bottom),
                        info,
                        mContext.getString(R.string.cancel_update),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (mUpdateType == UPDATE_TYPE_FORCE) {
                                    ModuleServiceUtil.HostService.LzAppMgr.setAbsolutelyExit(mContext);
                                }
                            }
                        },
                        mContext.getString(R.string.confirm_update),
                        new Runnable() {
                            @Override
                            public void run() {
                                UmsAgent.onEvent(mContext, "EVENT_ZHIYA_UPGRADE_YES");
                                startDownloadByBrowser(url);
                            }
                        },
                        mUpdateType == UPDATE_TYPE_FORCE);
        // When the dialog's host is DownloadNewVersionActivity, that activity is finished on
        // dismiss, so the forced-update screen it kept open goes away too.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog.getContext().getClass() == DownloadNewVersionActivity.class) {
                    ((DownloadNewVersionActivity) dialog.getContext()).finish();
                }
            }
        });

        // Wrapped and shown only when an activity is held; non-cancelable, so one of the two
        // buttons must be pressed.
        if (mActivity != null) {
            SafeDialog safeDialog = new SafeDialog(mActivity, dialog);
            safeDialog.setCancelable(false);
            safeDialog.show();
        }
    }

    private void startInstallIntent(File f) {
        Intent intent = UpdateVersionUtil.createInstallApkIntent(mContext, f.getAbsolutePath());
        mContext.startActivity(intent);
    }

    /**
     * 下载完成提示安装
     */
    private void showInstallDialog(final File f, final String version, String info) {
        // Forced updates only log here and never show this install prompt.
        if (mUpdateType == UPDATE_TYPE_FORCE) {
            Ln.d("showInstallDialog mUpdateType force");
        } else {
            //如果检测到的版本号是新版本，则刷新数据数据
            String checkedNewestVersion = SharedPreferencesCommonUtils.getNewestVersion();
            // A different version from the last one prompted resets the throttle. The counter and
            // time go to zero, so the next check always passes the spacing test.
            if (version != null && !version.equals(checkedNewestVersion)) {
                SharedPreferencesCommonUtils.setLastCheckVertionTime(0L);
                SharedPreferencesCommonUtils.setCheckVertionTimes(0);
                SharedPreferencesCommonUtils.setNewestVersion("");
            }

            long lastcheckvertime = SharedPreferencesCommonUtils.getLastCheckVertionTime();
            int checkvertimes = SharedPreferencesCommonUtils.getCheckVertionTimes();
            boolean showDialog = false;
            // Spacing test. For example, with 2 earlier prompts and the last one 4 days ago, 4
            // days is more than 3, so the prompt shows. With 3 earlier prompts it needs more than
            // 14 days.
            if (checkvertimes < 3) {
                if (System.currentTimeMillis() - lastcheckvertime > CHECK_VERSION_DURATION_3_DAY) {
                    showDialog = true;
                }
            } else {
                if (System.currentTimeMillis() - lastcheckvertime > CHECK_VERSION_DURATION_14_DAY) {
                    showDialog = true;
                }
            }

            // A foreground check always prompts, whatever the spacing.
            if (mIsForeground) {
                showDialog = true;
            }

            Ln.d("UpdateVersionUtil showInstallDialog showDialog=%s,mActivity=%s,mUpdateType=%s", showDialog, mActivity, mUpdateType);

            // Each shown prompt adds one to the counter and records the time and version, and this
            // drives the next spacing test.
            if (showDialog) {
                checkvertimes = checkvertimes + 1;
                SharedPreferencesCommonUtils.setCheckVertionTimes(checkvertimes);
                SharedPreferencesCommonUtils.setLastCheckVertionTime(System.currentTimeMillis());
                SharedPreferencesCommonUtils.setNewestVersion(version);

                final Dialog dialog =
                        CommonDialog.createUpdateVertionDialog(mContext,
                                mContext.getString(R.string.about_dialog_false_title),
                                String.format(mContext.getString(R.string.install_dialog_ticker), version),
                                info,
                                mContext.getString(R.string.update_cancel),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mUpdateType == UPDATE_TYPE_FORCE) {
                                            ModuleServiceUtil.HostService.LzAppMgr.setAbsolutelyExit(mContext);
                                        }
                                    }
                                },
                                mContext.getString(R.string.confirm_install),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        UmsAgent.onEvent(mContext, "EVENT_ZHIYA_UPGRADE_YES");
                                        startInstallIntent(f);
                                    }
                                },
                                mUpdateType == UPDATE_TYPE_FORCE);
                // Dismissing the prompt finishes its host activity whenever that host is a
                // BaseActivity.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (dialog.getContext() instanceof BaseActivity) {
                            ((BaseActivity) dialog.getContext()).finish();
                        }
                    }
                });

                if (mActivity != null) {
                    SafeDialog safeDialog = new SafeDialog(mActivity, dialog);
                    safeDialog.setCancelable(false);
                    safeDialog.show();
                }
            }
        }
    }

    /**
     * Shows download progress in its own dialog and switches its main button between retry and
     * install.
     */
    private class DialogOnDownloadListener implements FileDownloader.OnDownloadListener {
        private String url;
        private String file;
        private String info;
        private String version;
        private SafeDialog mDialog;
        private ProgressBar mProgressBar;
        private TextView mProgressText;
        private TextView mInstallButton;
        private TextView mCancelButton;

        public DialogOnDownloadListener(String url, String file, String info, String version) {
            this.url = url;
            this.file = file;
            this.info = info;
            this.version = version;
            // The dialog is built on the main thread. Until that posted task runs, mDialog is
            // null, and the progress and failure callbacks skip their UI updates.
            ApplicationUtils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog = createDialog();
                }
            });
        }

        private SafeDialog createDialog() {
            Ln.d("UpdateVersionUtil createDialog,mActivity=%s", mActivity);
            if (mActivity == null) {
                return null;
            }
            Dialog dialog = new Dialog(mActivity, R.style.CommonDialog);
            dialog.setContentView(R.layout.download_progress_dialog);
            TextView titleTv = (TextView) dialog.findViewById(R.id.dialog_title);
            titleTv.setText(mContext.getString(R.string.notification_downloading_title, mContext.getString(R.string.app_name)));
            mProgressBar = (ProgressBar) dialog.findViewById(R.id.dialog_progress);
            mProgressText = (TextView) dialog.findViewById(R.id.dialog_progress_text);
            mInstallButton = (TextView) dialog.findViewById(R.id.dialog_ok);
            mCancelButton = (TextView) dialog.findViewById(R.id.dialog_cancel);
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the progress dialog in any way asks the host to exit the app, so
                    // cancelling this download quits.
                    ModuleServiceUtil.HostService.LzAppMgr.setAbsolutelyExit(mContext);
                }
            });
            mInstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set to true only once progress reaches 1. Before that the button
                    // restarts the download on a new thread, because FileDownloader.downloadFile
                    // runs on the calling thread.
                    if (mInstallButton.getTag() != null && (Boolean) mInstallButton.getTag()) {
                        mContext.startActivity(UpdateVersionUtil.createInstallApkIntent(mContext, file));
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                FileDownloader.downloadFile(url, new File(file), DialogOnDownloadListener.this);
                            }
                        }.start();
                    }
                }
            });
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mDialog at click time, which the posted createDialog task has set by
                    // then.
                    mDialog.dismiss();
                }
            });

            return new SafeDialog(mActivity, dialog);
        }

        @Override
        public void onProgressChanged(final float progress) {
            ApplicationUtils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null) {
                        Ln.d("UpdateVersionUtil onProgressChanged mDialog=%s,isShowing=%s,mActivity=%s,progress=%s,mMode=%s", mDialog, mDialog.isShowing(), mActivity, progress, mMode);
                        // The dialog is shown by the first update that finds it hidden, and only
                        // while the activity is alive.
                        if (!mDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                            SafeDialog safeDialog = mDialog;
                            safeDialog.show();

                        }

                        // Progress is a fraction from 0 to 1. For example, 0.375 gives bar value
                        // 37 and the text "37%".
                        mProgressBar.setProgress((int) (progress * 100));
                        mProgressText.setText(mContext.getString(
                                R.string.notification_downloading_msg,
                                (int) (progress * 100) + "%"));
                        // The button is disabled on every update and enabled again only at
                        // completion, so a partial file cannot be installed.
                        mInstallButton.setEnabled(false);
                        mInstallButton.setText(mContext.getString(R.string.dialog_install));
                        if (progress >= 1) {
                            mInstallButton.setText(mContext.getString(R.string.dialog_install));
                            mInstallButton.setTag(true);
                            mInstallButton.setEnabled(true);
                            // At completion, handle mode opens the installer at once, and other
                            // modes show the update dialog again.
                            if (mMode == UPDATE_HANDLE_MODE) {
                                mContext.startActivity(UpdateVersionUtil.createInstallApkIntent(mContext, file));
                            } else {
                                showUpdateVersionDialog(url, info, version);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onDownloadFailed(Exception e) {
            ApplicationUtils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDialog != null) {
                        Ln.d("UpdateVersionUtil onDownloadFailed mDialog=%s,isShowing=%s,mActivity=%s", mDialog, mDialog.isShowing(), mActivity);
                        if (!mDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                            SafeDialog safeDialog = mDialog;
                            safeDialog.show();
                        }

                        mProgressText.setText(mContext.getString(R.string.notification_download_failed_msg));
                        // After a failure the dialog becomes cancelable and the button reads
                        // retry. With the tag still unset, a click downloads again.
                        mDialog.setCancelable(true);
                        mInstallButton.setEnabled(true);
                        mInstallButton.setText(mContext.getString(R.string.retry));
                    }
                }
            });
        }
    }

    /**
     * Description 下载的状态监听
     */
    private class NotificationOnDownloadListener implements FileDownloader.OnDownloadListener {
        private String url;
        private String file;
        private boolean autoDownload;
        private String version;
        private String info;
        private int dialog;

        /**
         * This shorter constructor leaves version, info and dialog unset, so dialog is 0 and the
         * install prompt after an auto download never shows.
         */
        public NotificationOnDownloadListener(String url, String file, boolean autoDownload) {
            this.url = url;
            this.file = file;
            this.autoDownload = autoDownload;
        }

        public NotificationOnDownloadListener(String url, String file, boolean autoDownload, String version, String info, int dialog) {
            this.url = url;
            this.file = file;
            this.autoDownload = autoDownload;
            this.version = version;
            this.info = info;
            this.dialog = dialog;
        }

        @Override
        public void onProgressChanged(float progress) {
            Ln.d("UpdateVersionUtil.onProgressChanged progress = %s", progress);
            Intent intent;
            PendingIntent pendingIntent;
            Notification notification = null;
            // Under 1 the notification is ongoing and opens the launch intent. At 1 it opens the
            // installer and auto-cancels when tapped.
            if (progress < 1) {
                //下载未完成
                intent = ModuleServiceUtil.HostService.module.getLauchIntent(mContext);
                pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notification =
                        new Notification.Builder(mContext).setSmallIcon(R.drawable.icon_small)
                                .setContentTitle(mContext.getString(R.string.notification_downloading_title, mContext.getString(R.string.app_name)))
                                .setContentText(mContext.getString(R.string.notification_downloading_msg, String.valueOf((int) (100 * progress) + "%")))
                                .setWhen(System.currentTimeMillis())
                                .setContentIntent(pendingIntent)
                                .setOngoing(true)
                                .getNotification();
            } else {

                // When a recording is running at completion, nothing is built or launched, and the
                // last progress notification stays.
                if (!ModuleServiceUtil.RecordService.recordManager.isRecording()) {
                    //下载完成
                    intent = UpdateVersionUtil.createInstallApkIntent(mContext, file);
                    pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification =
                            new Notification.Builder(mContext).setSmallIcon(R.drawable.icon_small)
                                    .setContentTitle(mContext.getString(R.string.notification_downloading_title, mContext.getString(R.string.app_name)))
                                    .setContentText(mContext.getString(R.string.notification_download_complement_msg))
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .getNotification();

                    // Completion handling order: no-dialog mode installs at once. An auto download
                    // decides on the main thread. A manual download launches the install intent
                    // directly.
                    if (mIsNoDialogFlag) {
                        startInstallIntent(new File(file));
                    } else {
                        if (autoDownload) {
                            ApplicationUtils.mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    long last_activate_alert_time = ZySessionDbHelper.getDevicesSession().getValue(13, 0L);
                                    Ln.d("UpdateVersionUtil  download finish isActivated=%s,dialog=%s", ModuleServiceUtil.HostService.LzAppMgr.isActivated(), dialog);
                                    // Before activation, at most one activation notification is
                                    // sent per 24 hours (86,400,000 ms), tracked in session key
                                    // 13. Otherwise the install dialog shows, and both need the
                                    // server's dialog flag.
                                    if (!ModuleServiceUtil.HostService.LzAppMgr.isActivated() && System.currentTimeMillis() - last_activate_alert_time > 24 * 60 * 60 * 1000
                                            && dialog == UPDATE_DIALOG_SHOW) {
                                        ZySessionDbHelper.getDevicesSession().setValue(
                                                13,
                                                System.currentTimeMillis());
                                        CommonNotificationUtils.showUpdateAppNotification(ApplicationContext.getContext(
                                        ), 0);
                                    } else {
                                        if (dialog == UPDATE_DIALOG_SHOW) {
                                            Ln.d("UpdateVersionUtil  show install dialog");
                                            showInstallDialog(new File(file), version, info);
                                        }
                                    }
                                }
                            });
                        } else {
                            mContext.startActivity(intent);
                        }
                    }
                }
            }

            // Background auto downloads post no notification. Manual downloads post or replace the
            // shared notification id.
            if (notification != null && !autoDownload) {
                // 在自动后台下载时，不需要任何通知
                //下载通知显示或者取消显示（压到后台）
                mNotificationManager.notify(NOTIFICATION_DOWNLOADING_NEW_VERSION, notification);
            }
        }

        @Override
        public void onDownloadFailed(Exception e) {
            Ln.d("UpdateVersionUtil.onDownloadFailed");
            // Tapping the failure notification reopens DownloadNewVersionActivity with the URL,
            // current update type, version and info, which starts the download again.
            Intent intent = DownloadNewVersionActivity.intentFor(mContext, url, mUpdateType, version, info);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(mContext).setSmallIcon(R.drawable.icon_small)
                    .setContentTitle(mContext.getString(R.string.notification_downloading_title, mContext.getString(R.string.app_name)))
                    .setContentText(mContext.getString(R.string.notification_download_failed_msg))
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            mNotificationManager.notify(NOTIFICATION_DOWNLOADING_NEW_VERSION, builder.getNotification());
        }
    }

    public interface OnCheckVersionListener {
        void onFinish();
    }

    /**
     * Reached from the failure notification. It restarts the download from its extras and stays
     * open only for a forced update.
     */
    public static class DownloadNewVersionActivity extends BaseActivity {
        private static final String EXTRA_URL = "url";
        private static final String EXTRA_UPDATE_TYPE = "update_type";
        private static final String EXTRA_VERSION = "update_version";
        private static final String EXTRA_INFO = "update_info";

        public static Intent intentFor(Context context, String url, int updateType, String version, String info) {
            IntentBuilder builder = new IntentBuilder(context, DownloadNewVersionActivity.class);
            builder.withExtra(EXTRA_URL, url);
            builder.withExtra(EXTRA_UPDATE_TYPE, updateType);
            builder.withExtra(EXTRA_VERSION, version);
            builder.withExtra(EXTRA_INFO, info);
            return builder.build();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            String url = getIntent().getStringExtra(EXTRA_URL);
            String version = getIntent().getStringExtra(EXTRA_VERSION);
            int updateType = getIntent().getIntExtra(EXTRA_UPDATE_TYPE, UPDATE_TYPE_NORMAL);
            String info = getIntent().getStringExtra(EXTRA_INFO);
            // Missing URL or version closes the activity at once, without starting a download.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
                finish();
                return;
            }

            // Built with this activity as context and foreground set, so the forced-update dialog
            // can attach to it.
            UpdateVersionUtil updateVersionUtil = new UpdateVersionUtil(this, updateType, true, null);
            updateVersionUtil.startDownloadNewVersion(url, info, version);
            // 强制更新时保留页面
            if (updateType != UpdateVersionUtil.UPDATE_TYPE_FORCE) {
                finish();
            }
        }
    }
}
