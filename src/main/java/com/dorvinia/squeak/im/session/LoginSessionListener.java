/*
 * Reacts to session user changes reported by ZySessionDao. On login it puts the user id into Logz,
 * RDSAgent and analytics, connects the IM agent, refreshes profile and trend state and starts
 * heartbeats. On logout it resets the same channels to zero or empty values and clears per-user
 * preferences. Only the Flutter plugin update goes to the main executor and only the IP report to
 * the IO executor; everything else is called directly on the caller's thread.
 */
package com.dorvinia.squeak.im.session;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.user_lzflutter.IUserUpdatePluginListener;
import com.dorvinia.lizhi.tracker.TrackerFacade;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.rds.RDSAgent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.squeak.base.tracking.AnalyticsTracker;
import com.dorvinia.squeak.base.managers.heartbeat.HeartBeatPollingTaskManager;
import com.dorvinia.squeak.base.managers.heartbeat.PageTrackerManager;
import com.dorvinia.squeak.common.base.flutter.plugin.PluginManager;
import com.dorvinia.squeak.common.base.manager.EmailVerityManager;
import com.dorvinia.squeak.common.base.manager.profile.BindPhoneManager;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.manager.trend.TrendManager;
import com.dorvinia.squeak.common.base.route.ServiceLocator.HostServiceHolder;
import com.dorvinia.squeak.common.base.route.ServiceLocator.UserServiceHolder;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.squeak.common.base.utils.AppPreferences;
import com.dorvinia.squeak.common.base.utils.GsonUtil;
import com.dorvinia.squeak.common.base.utils.RdsReporter;
import com.dorvinia.squeak.common.base.utils.SystemUtils;
import com.dorvinia.squeak.common.base.utils.UserInfoFetcher;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.common.base.views.report.ReportManager;
import com.dorvinia.squeak.im.agent.IMAgentManager;
import com.dorvinia.squeak.im.base.manager.UserHeartbeatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSessionListener implements ZySessionDao.OnSessionUserChangedListener {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static LoginSessionListener instance = new LoginSessionListener();

    public static LoginSessionListener getInstance() {
        return instance;
    }

    /**
     * Ids are set on Logz and RDSAgent first, so logs written later in this method already carry
     * the new user. mineUserInfo is whatever UserManager holds at call time; the later
     * UserInfoFetcher call does not replace the value sent to the plugin.
     */
    @Override
    public void onSessionUserLogin(long sessionUid) {
        BlockTracer2.enter(64093);

        User mineUserInfo = UserManager.INSTANCE.getMineUserInfo();
        // Without a profile, the RDS biz id falls back to "0", while Logz keeps whatever biz id it
        // had before.
        if (mineUserInfo != null) {
            RDSAgent.setBizId(mineUserInfo.band);
            Logz.setBizld(mineUserInfo.band);
        } else {
            RDSAgent.setBizId("0");
        }

        Logz.i("LoganTask setLogHUid sessionUid is %s", sessionUid);
        Logz.setUserId(sessionUid);
        RDSAgent.setUserId(String.valueOf(sessionUid));
        RDSAgent.setTraceId(SystemUtils.getUniqueDeviceId());

        // The plugin listener is updated later on the main executor, with the uid and the profile
        // read above serialized to JSON.
        ThreadExecutor.MAIN.execute(() -> {
            BlockTracer2.enter(64098);
            IUserUpdatePluginListener plugin = PluginManager.INSTANCE.getUserUpdatePluginListener();
            if (plugin != null) {
                plugin.updateUserId(sessionUid);
                plugin.updateUser(GsonUtil.INSTANCE.toJson(mineUserInfo));
            }
            BlockTracer2.exit(64098);
        });

        // The IP report runs on the IO executor, so it stays off the caller's thread.
        ThreadExecutor.IO.execute(() -> {
            BlockTracer2.enter(64097);
            RdsReporter.reportMyIp();
            BlockTracer2.exit(64097);
        });

        // Login sets auth status 2 on the proxy; logout sets 3.
        QuasaFenSvcProxy.INSTANCE.setAuthStatus(2);
        Logz.i("RongYunManager onSessionUserLogin sessionUid=%s", sessionUid);

        IMAgentManager.INSTANCE.connectService();
        AnalyticsEvents.bindUserIdentifier2(ApplicationContext.getContext(), String.valueOf(sessionUid));

        AnalyticsTracker.login(String.valueOf(sessionUid));
        try {
            // The userId property is registered as a string, matching the "0" string that logout
            // registers.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", String.valueOf(sessionUid));
            TrackerFacade.INSTANCE.registerProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //获取自己信息
        UserInfoFetcher.getInstance().getUser(sessionUid);

        // The trend list is refreshed only when a session exists and its value under key 3 is
        // non-empty; otherwise trends are left as they are.
        ZySessionDao session = ZySessionDbHelper.getSession();

        if (session != null && session.hasSession()) {
            String token = session.getValue(3, "");
            if (!TextUtils.isNullOrEmpty(token)) {
                TrendManager.INSTANCE.refreshTrendList(true);
            }
        }

        // The host module gets the uid in two forms: as a long for third-party libraries and as a
        // string for push.
        HostServiceHolder.hostModuleService.setThirdLibUserId(sessionUid);
        HostServiceHolder.hostModuleService.requestAllSyncInfo();
        HostServiceHolder.hostModuleService.setPushUserId(sessionUid + "");
        HostServiceHolder.hostModuleService.requestABTest();
        ReportManager.INSTANCE.clean();

        //获取绑定手机的状态
        BindPhoneManager.INSTANCE.refreshBindPhoneStatus();

        //获取绑定邮箱的状态
        EmailVerityManager.INSTANCE.refreshEmailStatus();

        // Only a positive uid starts the user heartbeat, resets the session time and starts the
        // polling task with 60; for a zero or negative uid all the earlier login steps still ran.
        if (sessionUid > 0) {
            //开启心跳
            updateHeartbeat(true);
            PageTrackerManager.resetSessionTime();
            HeartBeatPollingTaskManager.startTask(60);
        }
        BlockTracer2.exit(64093);
    }

    /**
     * Mirrors login. Ids go back to "0", the IM agent logs out, both heartbeat mechanisms stop and
     * per-user values are cleared. No uid check guards this teardown, so it runs for any
     * logoutUid.
     */
    @Override
    public void onSessionUserLogout(long logoutUid) {
        BlockTracer2.enter(64095);
        Logz.i("RongYunManager onSessionUserLogout logoutUid=%s", logoutUid);
        RDSAgent.setUserId("0");
        RDSAgent.setTraceId(SystemUtils.getUniqueDeviceId());
        RDSAgent.setBizId("0");
        Logz.setBizld("0");
        Logz.setUserId(0L);
        IMAgentManager.INSTANCE.logout();
        AnalyticsEvents.bindUserIdentifier2(ApplicationContext.getContext(), "");

        // Polling is cancelled here, and the user heartbeat is stopped further down through
        // updateHeartbeat(false), undoing both started on login.
        HeartBeatPollingTaskManager.cancelTask();

        AnalyticsTracker.logout();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", "0");
            TrackerFacade.INSTANCE.registerProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        QuasaFenSvcProxy.INSTANCE.setAuthStatus(3);
        HostServiceHolder.hostModuleService.setThirdLibUserId(0L);
        UserServiceHolder.userModuleService.setNewRegisterFirstEntry(false);
        HostServiceHolder.hostModuleService.clearLikeCount();
        HostServiceHolder.hostModuleService.setPushUserId("0");
        // Per-user preference values are reset to defaults so they do not carry over to the next
        // login.
        AppPreferences.setMatchTab(0);
        AppPreferences.setChargeDiscountTimeStamp(0L);
        TrendManager.INSTANCE.setMHadRequest(false);
        updateHeartbeat(false);
        EmailVerityManager.INSTANCE.cleanEmailInfo();
        AppPreferences.setPrefString("NAV_SHOW_RT_MATCH", "");
        // The plugin hears of the logout last, on the main executor, after the native state has
        // already been reset.
        ThreadExecutor.MAIN.execute(() -> {
            BlockTracer2.enter(64096);
            IUserUpdatePluginListener plugin = PluginManager.INSTANCE.getUserUpdatePluginListener();
            if (plugin != null) {
                plugin.userLogout();
            }
            BlockTracer2.exit(64096);
        });
        BlockTracer2.exit(64095);
    }

    /**
     * One switch for user heartbeat polling: called with true on login for a positive uid and with
     * false on every logout.
     */
    private void updateHeartbeat(boolean isOpen) {
        BlockTracer2.enter(64094);
        if (isOpen) {//开启心跳
            UserHeartbeatManager.INSTANCE.startUserHeartbeatPolling();
        } else {
            UserHeartbeatManager.stopUserHeartbeatPolling();
        }
        BlockTracer2.exit(64094);
    }
}
