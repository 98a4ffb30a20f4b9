package com.dorvinia.squeak.app.startup.task;

import android.content.Context;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.cobub.CobubUtil;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.app.startup.task.base.Task;
import com.dorvinia.squeak.base.base.utils.ShowUtils;
import com.dorvinia.squeak.base.utils.ITRDSUtils;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.sdk.push.push.LZPushManager;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the startup initialisation tasks for third-party SDKs; each nested class is an
 * independent Task whose run() catches its own exceptions and reports failure through the return
 * value.
 */
public class ThirdPartyInitTask {

    //第三方库初始化任务
    public static class CobubEncryptAgent extends Task {

        //CobubEncryptTask
        public static final String COBUB_ENABLE_SP_KEY = "COBUB_ENABLE_SP_KEY";
        /**
         * Default read for COBUB_ENABLE_SP_KEY; despite the name, 1 means enabled because run()
         * only skips on 0.
         */
        public static final int COBUB_DEFAULT_UNENABLE = 1;

        /**
         * Declared here but not read anywhere in this task.
         */
        public static final String COBUB_LAUNCH_IN_MAINTHREAD_SP_KEY = "COBUB_LAUNCH_IN_MAINTHREAD_SP_KEY";

        public static final int COBUB_DEFAULT_THREAD = 1;

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean run() {
            boolean result = true;
            try {
                int cobubIsEnabled = SharedPreferencesUtils.getInt(COBUB_ENABLE_SP_KEY, COBUB_DEFAULT_UNENABLE);
                Ln.d("CobubEncryptTask isEnabled=%s", cobubIsEnabled);
                // Any non-zero stored value enables init; with nothing stored the default of 1
                // applies, so Cobub starts unless the preference was explicitly set to 0.
                if (cobubIsEnabled != 0) {
                    Ln.d("CobubEncryptTask init");
                    initCobubEncryptAgent(ApplicationContext.getContext());
                }
            } catch (Exception e) {
                Ln.e(e);
                // A failure here turns into a false return instead of an exception, so later tasks
                // still run.
                result = false;
            }
            return result;
        }

        @Override
        public String toString() {
            return "CobubEncryptAgent";
        }//初始化cobub sdk

        /**
         * Order matters: the base URL and agent are set up before the user is bound and before the
         * check-apps request starts the upload task.
         */
        private static void initCobubEncryptAgent(final Context context) {
            String baseUrl = "http://stat.example";
            UmsAgent.setBaseURL(context, baseUrl, ApplicationUtils.IS_DEBUG);
            UmsAgent.initUmsAgent(Const.marketKey, Const.channelID);
            long uid = ZySessionDbHelper.getSession().getActiveUid();
            // A uid of 0 or less means there is no active session, so no user identifier is bound.
            if (uid > 0) {
                UmsAgent.bindUserIdentifier(context, String.valueOf(uid));
            }
            // The check-apps request runs inside the Runnable that
            // CobubClientAgentUtil.startRequest receives, not directly on this thread.
            CobubUtil.startRequest(new Runnable() {
                @Override
                public void run() {
                    CommonSceneWrapper.getInstance().sendITRequestCheckApps(1, "1.5.4")
                            .asObservable()
                            .subscribe(new SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseCheckApps>>() {
                                @Override
                                public void onFailed(BaseSceneWrapper.SceneException error) {
                                    super.onFailed(error);
                                    Ln.d("cobub2初始化失败" + error);
                                    if (ApplicationUtils.IS_DEBUG) {
                                        ShowUtils.toast("测试：cobub2初始化失败");
                                    }
                                }

                                @Override
                                public void onComplete() {
                                    super.onComplete();
                                    // This log text says failure but is written on normal
                                    // completion too.
                                    Ln.d("cobub2初始化失败 onComplete");
                                }

                                @Override
                                public void onSucceed(SceneResult<ZYCommonBusinessPtlbuf.ResponseCheckApps> result) {
                                    // Guards against a null result or response before any field is
                                    // read.
                                    if (result != null && result.getResp() != null) {
                                        ZYCommonBusinessPtlbuf.ResponseCheckApps response = result.getResp();
                                        // Only an rcode of exactly 0 starts the task; a missing
                                        // rcode or any other value is ignored silently.
                                        if (result.getResp().hasRcode() && (result.getResp().getRcode() == 0)) {
                                            // Fallback values used when the response omits a
                                            // field: keyVersion 4, key null, respCode 1, count 0.
                                            int keyversion = 4;
                                            String key = null;
                                            int respcode = 1;
                                            int count = 0;
                                            if (response.hasKeyVersion()) {
                                                keyversion = response.getKeyVersion();
                                            }
                                            if (response.hasKey()) {
                                                key = response.getKey();
                                            }
                                            if (response.hasRespCode()) {
                                                respcode = response.getRespCode();
                                            }
                                            if (response.hasCount()) {
                                                count = response.getCount();
                                            }
                                            List<String> checkAppsList = response.getCheckAppsList();
                                            Ln.d("ITCheckAppsScene respCode = %d, keyVersion = %d, count = %d",
                                                    respcode, keyversion, count);
                                            // The key may be null here if the response has no key
                                            // field.
                                            CobubUtil.startTask(respcode, keyversion, key, checkAppsList, count, response.getSmConfig());
                                        }
                                    }
                                }
                            });
                }
            });

        }
    }

    //第三方库初始化任务pushsdk
    public static class PushSdkTask extends Task {

        @Override
        public boolean isEnabled() {
            // Whether this task runs is decided by LZPushManager's push configuration.
            return LZPushManager.getInstance().isEnablePushSdk();
        }

        @Override
        public boolean run() {
            // Starts false so that an exception before initPushSdkByAppconfig returns leaves the
            // task marked failed.
            boolean result = false;
            try {
                Ln.d("PushSdkTask init");
                LZPushManager.getInstance().initPushSdkByAppconfig();
                result = true;
            } catch (Exception e) {
                Ln.e(e);
            }
            return result;
        }

        @Override
        public String toString() {
            return "PushSdkTask";
        }
    }

    //第三方库初始化任务
    public static class Rds extends Task {

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean run() {
            try {
                ITRDSUtils.initRDS();
            } catch (Exception e) {
                Ln.e(e);
            }
            // Always reports success even if initRDS threw; the error is only logged.
            return true;
        }

        @Override
        public String toString() {
            return "Rds";
        }

        /**
         * Marked petty, as CobubAndEventCompetitor is, while TencentBugly is not.
         */
        @Override
        public boolean isPetty() {
            return true;
        }
    }

    //第三方库初始化任务cobubEvent
    public static class CobubAndEventCompetitor extends Task {

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean run() {
            boolean result = true;
            try {
                initCobubAndEventCompetitor(ApplicationContext.getContext());
            } catch (Exception e) {
                Ln.e(e);
                result = false;
            }
            return result;
        }

        @Override
        public String toString() {
            return "CobubAndEventCompetitor";
        }

        @Override
        public boolean isPetty() {
            return true;
        }

        /**
         * Same base URL and user binding as CobubEncryptAgent, but it goes through UmsAgent
         * directly and posts client and app-list data right away.
         */
        private static void initCobubAndEventCompetitor(Context context) {
            String baseUrl = "http://stat.example";
            UmsAgent.setBaseURL(context, baseUrl, ApplicationUtils.IS_DEBUG);
            UmsAgent.initUmsAgent(Const.marketKey, Const.channelID);
            final long uid = ZySessionDbHelper.getSession().getActiveUid();
            if (uid > 0) {
                UmsAgent.bindUserIdentifier(context, String.valueOf(uid));
            }
            UmsAgent.postClientData(context);
            UmsAgent.postApplistData(context);
        }
    }

    /**
     * Registers a patch listener that only logs, then initialises Bugly with the channel set
     * first.
     */
    public static class TencentBugly extends Task {
        public static final String TAG = "BuglyTask";
        private static final String APPID = "YOUR_BUGLY_APP_ID";

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean run() {
            boolean result = true;
            try {
                // The listener must be assigned before Bugly.init so the SDK picks it up during
                // initialisation.
                Beta.betaPatchListener = new BetaPatchListener() {
                    @Override
                    public void onPatchReceived(String patchFile) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("method", "onPatchReceived");
                            jsonObject.put("patchFile", patchFile);
                            Ln.d("BuglyTaskonPatchReceived jsonObject=%s", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDownloadReceived(long savedLength, long totalLength) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("method", "onDownloadReceived");
                            jsonObject.put("savedLength", savedLength);
                            jsonObject.put("totalLength", totalLength);
                            Ln.d("BuglyTaskonDownloadReceived jsonObject=%s", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDownloadSuccess(String msg) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("method", "onDownloadSuccess");
                            jsonObject.put("msg", msg);
                            Ln.d("BuglyTaskonDownloadSuccess jsonObject=%s", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDownloadFailure(String msg) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("method", "onDownloadFailure");
                            jsonObject.put("msg", msg);
                            Ln.d("BuglyTaskonDownloadFailure jsonObject=%s", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApplySuccess(String msg) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("method", "onApplySuccess");
                            jsonObject.put("msg", msg);
                            Ln.d("BuglyTaskonApplySuccess jsonObject=%s", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onApplyFailure(String msg) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("method", "onApplyFailure");
                            jsonObject.put("msg", msg);
                            Ln.d("BuglyTaskonApplyFailure jsonObject=%s", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPatchRollback() {
                        Ln.d("BuglyTaskonPatchRollback");
                    }
                };
                // The channel is set before init so that it applies from the start.
                Bugly.setAppChannel(ApplicationContext.getContext(), Const.channelID);
                Bugly.init(ApplicationContext.getContext(), APPID, true);
            } catch (Exception e) {
                // The exception is dropped without logging; only the false return signals failure.
                result = false;
            }
            return result;
        }

        @Override
        public String toString() {
            return "TencentBugly";
        }

        @Override
        public boolean isPetty() {
            return false;
        }
    }
}
