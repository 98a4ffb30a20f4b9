package com.dorvinia.squeak.common.base;

import android.annotation.SuppressLint;
import android.os.RemoteException;

import com.dorvinia.lizhifm.quasafen.network.Dispatcher;
import com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.quasafen.services.coreservices.LZAccInfo;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.lizhifm.network.basecore.NetTrigger;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.LZHandlerThread;
import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.lizhifm.sdk.platformtools.db.BuildTable;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.http.PlatformHttpUtils;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Process-wide holder for network, session and config state; init must run before the listener and
 * handler-thread methods, which dereference the instance without a null check.
 */
public class LizhiFMCore {

    private static LizhiFMCore mCore;
    public static long LOGCAT_TIME_START = 0;

    private HashSet<IOnNetworkChange> firePool;
    private IOnNetworkChange network;
    private static final Object FIRE_POOL_LOCK = new Object();
    private static AppConfig appConfig;

    private LZHandlerThread handlerThread = new LZHandlerThread();

    /**
     * Order matters here: files and the network core are set up first, then the session listener
     * is hooked before initZySession so a restored user change reaches it.
     */
    private LizhiFMCore(NetTrigger queue) {
        initPath();
        // The main database holds the upload queue's table (LzUploadManager's storage).
        HashMap<String, BuildTable> tables = new HashMap<>();
        tables.put("lz_uploads", LzUploadManager.initUploadStorageBuildTable());
        new File(LizhiFMExternalPath.CORE_PATH).mkdirs();
        SqliteDB.getInstance().openDatebase(LizhiFMExternalPath.getMainDatabasePath(), null, 1, tables);

        LZNetCore.getInstance().init(queue);

        ZySessionDbHelper.getSession().setOnSessionUserChangedListener(ModuleServiceUtil.IMService.ryMessageUtil.getOnSessionUserChangedListenerImpl());
        initZySession();

        appConfig = AppConfig.getInstance();
        firePool = new HashSet<IOnNetworkChange>();
        network = new IOnNetworkChange.Stub() {

            @Override
            public void fireState(final int reason) throws RemoteException {
                // Listeners are called on the main thread under FIRE_POOL_LOCK, so add and remove
                // from other threads cannot change the set while it is being walked.
                ApplicationUtils.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (FIRE_POOL_LOCK) {
                            Ln.d("yks fireState IOnNetworkChange firePool size=%s,state=%s", firePool.size(), reason);
                            for (IOnNetworkChange change : firePool) {
                                // One listener throwing is swallowed so the rest of the pool still
                                // gets the state.
                                try {
                                    Ln.d("IOnNetworkChange run change=%s", change);
                                    change.fireState(reason);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });

                // For reason 5 the IP lookup runs on a new thread, keeping network I/O off the
                // binder and main threads.
                if (reason == 5) {
                    new Thread() {
                        @Override
                        public void run() {
                            String myIpUrl = (String) AppConfig.getInstance().getAppConfigParam(3);
                            PlatformHttpUtils.getNetIp(true, myIpUrl);
                        }
                    }.start();
                }
            }
        };
        // 应用版本升级后解除短信提示锁
        ZySessionDao storage = ZySessionDbHelper.getDevicesSession();
        // The lock is cleared only when it holds 16 or 17 and the manifest version code is higher
        // than the stored one; an unset value reads as 0.
        int smsPropmtLock = storage.getValue(14, 0);
        if (smsPropmtLock == 17 || smsPropmtLock == 16) {
            int versionFromManifest = MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext());
            int lastVersionFromManifest = storage.getValue(15, 0);
            if (versionFromManifest > lastVersionFromManifest) {
                storage.setValue(14, 0);
            }
        }
    }

    public static void init(NetTrigger queue) {
        // Calling init again replaces the instance and its listener pool; listeners added earlier
        // are dropped.
        mCore = new LizhiFMCore(queue);
    }

    private static LizhiFMCore getInstance() {
        return mCore;
    }

    public static String initPath() {
        FileModel.getInstance().initFile();
        return FileModel.filePath;
    }

    @SuppressLint("WrongConstant")
    public static void logout(boolean isNotity) {
        ZySessionDao ss = initZySession();
        if (ss != null) {
            ss.reset();
        }
        clearActivedAccount();
        if (getDispatcher() != null) {
            Ln.d("need to clear acc info");
            LZAccInfo accinfo = getDispatcher().getAccInfo();
            if (accinfo != null) {
                accinfo.setSession("");
                accinfo.setUid(0);
            }
        }
        LzUploadManager.getInstance().stop();
        LZNetCore.getInstance().reset();
        if (isNotity) {
            LiveDataBus.get().with("login_out").postValue(true);
        }
    }

    public static void addNetworkEventListener(IOnNetworkChange listener) {
        synchronized (FIRE_POOL_LOCK) {
            getInstance().firePool.add(listener);
        }
    }

    public static void removeNetworkEventListener(IOnNetworkChange listener) {
        synchronized (FIRE_POOL_LOCK) {
            getInstance().firePool.remove(listener);
        }
    }

    public static INetworkEvent getNetworkEvent() {
        return getDispatcher() != null ? getDispatcher().getNetworkEvent() : null;
    }


    /**
     * Returns null until init has run, so callers before init see no dispatcher even if the
     * network core has one.
     */
    private static Dispatcher getDispatcher() {
        return getInstance() != null ? LZNetCore.getInstance().getDispatcher() : null;
    }

    /**
     * Registers the network callback, then syncs the dispatcher account with the stored session:
     * copies session and uid when the uids differ, clears both when no session exists. Config is
     * applied before pushing it to the dispatcher.
     */
    public static void setDispatcher() {
        try {
            if (getDispatcher() != null && getDispatcher().getNetworkEvent() != null) {
                Ln.d("regist network interface ");
                getDispatcher().getNetworkEvent().registInterface(getInstance().network);
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        if (getDispatcher() != null) {
            LZAccInfo accinfo = getDispatcher().getAccInfo();

            if (accinfo != null) {
                ZySessionDao ss = ZySessionDbHelper.getSession();
                if (ss.hasSession()) {
                    // Only a uid mismatch triggers a copy; an equal uid leaves the dispatcher
                    // session string untouched.
                    if (accinfo.getUid() != ss.getSessionUid()) {
                        String session = (String) ss.getValue(3);
                        accinfo.setSession(session);
                        accinfo.setUid(ss.getSessionUid());
                    }

                } else {
                    Ln.d("need to clear acc info");
                    accinfo.setSession("");
                    accinfo.setUid(0);
                }
            }

        }

        //触发配置生效
        getAppConfig().effectFromLocal();

        pushDnsFirstConfig();
    }

    private static void pushDnsFirstConfig() {
        Dispatcher dispatcher = getDispatcher();
        if (dispatcher != null) {
            dispatcher.setServerConfig(AppConfig.getInstance().getAppConfigStr());
        }
    }


    public static void resetNetWork() {
        LZNetCore.getInstance().reset();
        if (LZNetCore.getInstance().getDispatcher() != null) {
            LZNetCore.getInstance().getDispatcher().reset();
        }
    }

    public static LZAccInfo getAccinfo() {
        return LZNetCore.getInstance().getDispatcher() != null ? LZNetCore.getInstance().getDispatcher()
                .getAccInfo() : null;
    }

    public static void clearActivedAccount() {
        ZySessionDao smsSession = ZySessionDbHelper.getDevicesSession();
        smsSession.setValue(4, 0L);
    }

    public static void disconnect() {

    }

    public static void release() {
        LZNetCore.getInstance().reset();
    }

    public static LZHandlerThread getHandleThread() {
        return getInstance().handlerThread;
    }

    /**
     * Lazily falls back to the shared instance so callers never get null even before init.
     */
    public static AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = AppConfig.getInstance();
        }
        return appConfig;
    }

    public static void setAppConfig(AppConfig appconf) {
        appConfig = appconf;

        dispatchAppConfigToImageLoader(appConfig);
    }

    public static void dispatchAppConfigToImageLoader(AppConfig appConfig) {
    }

    /**
     * 初始化登录对像
     */
    public static ZySessionDao initZySession() {
        Ln.d("initZySession hasSession=%s", ZySessionDbHelper.getSession().hasSession());
        // Does nothing if a session is already active; otherwise tries the device's stored active
        // uid, then the session's own active uid, 0 meaning none.
        if (ZySessionDbHelper.getSession() != null && !ZySessionDbHelper.getSession().hasSession()) {
            long sessionUid = ZySessionDbHelper.getDevicesSession().getValue(4, 0L);
            Ln.d("initZySession,sessionUid:%d", sessionUid);
            if (sessionUid == 0) {
                sessionUid = ZySessionDbHelper.getSession().getActiveUid();
            }
            if (sessionUid != 0) {
                Ln.d("initZySession auto set up account storage,uid:%d", sessionUid);
                Object lockflag = ZySessionDbHelper.getSession().getValueByUId(sessionUid, 12);
                // A missing flag counts as 0, so an account without flag 7 is treated as
                // incomplete and fully logged out rather than restored.
                int flag = (lockflag != null ? (int) lockflag : 0);
                if (flag != 7) {
                    Ln.d("initZySession name of acc stg not set: uid=%d", sessionUid);
                    ZySessionDbHelper.getSession().reset();
                    clearActivedAccount();
                    if (getDispatcher() != null) {
                        Ln.d("initZySession need to clear acc info");
                        LZAccInfo accinfo = getDispatcher().getAccInfo();
                        if (accinfo != null) {
                            accinfo.setSession("");
                            accinfo.setUid(0);
                        }
                    }
                } else {
                    Ln.d("initZySession setSessionUid sessionUid=%s", sessionUid);
                    ZySessionDbHelper.getSession().setSessionUid(sessionUid);
                }
            }
        }
        // Returns the session object whether or not a user was restored; callers must check
        // hasSession themselves.
        return ZySessionDbHelper.getSession();
    }
}
