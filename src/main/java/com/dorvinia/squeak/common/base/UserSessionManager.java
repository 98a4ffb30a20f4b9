/*
 * Static helpers that restore, clear and end the user session kept by ZySessionDbHelper.
 * initZySession acts only when a session object exists but reports no session. It then picks a uid
 * from the device store, falling back to the session's active uid, checks a flag for that uid, and
 * either adopts the uid or resets the session and clears the stored uid. logout first calls
 * initZySession to get the session, then resets it, clears the stored uid, updates the service
 * auth status and stops uploads. init replaces the singleton instance on each call.
 */
package com.dorvinia.squeak.common.base;

import android.annotation.SuppressLint;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.sdk.platformtools.LZHandlerThread;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.common.base.utils.ContactFlagUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;

import java.util.HashSet;

/**
 * 用于管理用户会话
 */
public class UserSessionManager {

    private static AppConfig sAppConfig;

    private static final Object LOCK = new Object();
    private IOnNetworkChange networkListener;
    private HashSet<IOnNetworkChange> networkListeners;
    private LZHandlerThread handlerThread = new LZHandlerThread();


    private static UserSessionManager sInstance;
    public static final int DEFAULT_MODE = 1;

    public static void init() {
        BlockTracer2.start(75948);

        sInstance = new UserSessionManager();
        BlockTracer2.end(75948);
    }

    public static void prepare() {
    }


    public static long lastSessionTime = 0L;



    private static UserSessionManager getInstance() {
        return sInstance;
    }


    /**
     * 如果没有session，设置默认session
     */
    public static ZySessionDao initZySession() {
        BlockTracer2.start(75951);

        // This log line prints null if getSession() returns null, so the null check below
        // still applies.
        Ln.d("initZySession hasSession=%s",ZySessionDbHelper.getSession() != null ? ZySessionDbHelper.getSession().hasSession() : null);
        // With no session object, or one that already has a session, nothing changes and the
        // current session is returned.
        if (ZySessionDbHelper.getSession() != null && !ZySessionDbHelper.getSession().hasSession()) {
            long sessionUid = ZySessionDbHelper.getDevicesSession().getValue(4, 0L);
            Ln.d("initZySession,sessionUid:%d", sessionUid);
            // A zero uid from the device store counts as none saved, so the session's active uid
            // is tried next.
            if (sessionUid == 0) {
                long activeUid = ZySessionDbHelper.getSession().getActiveUid();
                if (activeUid != 0) {
                    sessionUid = activeUid;
                }
            }
            // If both sources give zero, the session is left untouched.
            if (sessionUid != 0) {
                Ln.d("initZySession auto set up account storage,uid:%d",sessionUid);
                // A missing flag value is treated as 0.
                Integer flag = (Integer) ZySessionDbHelper.getSession().getValueByUId(sessionUid, 12);
                int f = 0;
                if (flag != null) {
                    f = flag;
                }
                // When this check fails the uid is not adopted: the session is reset and the uid
                // saved on the device is cleared.
                if (!ContactFlagUtils.isBit8Clear(f)) {
                    Ln.d("initZySession name of acc stg not set: uid=%d", sessionUid);
                    ZySessionDbHelper.getSession().reset();
                    clearSessionUid();
                } else {
                    Ln.d("initZySession setSessionUid sessionUid=%s", sessionUid);
                    ZySessionDbHelper.getSession().setSessionUid(sessionUid);
                }
            }
        }
        // Fetched again so the caller sees the session after any change above; it may be null.
        ZySessionDao session = ZySessionDbHelper.getSession();
        BlockTracer2.end(75951);

        return session;
    }

    public static void clearSessionUid() {
        BlockTracer2.start(75950);

        // Writes 0, the value initZySession reads as no saved uid.
        ZySessionDbHelper.getDevicesSession().setValue(4, 0L);
        BlockTracer2.end(75950);
    }


    /**
     *
     * @param keepPush  为true时发送退出登录事件
     */
    @SuppressLint("WrongConstant")
    public static void logout(boolean keepPush){
        BlockTracer2.start(75949);

        // initZySession may first adopt a saved uid; the session is then reset either way.
        ZySessionDao zySessionDao = initZySession();
        if (zySessionDao!=null){
            zySessionDao.reset();
        }
        // Also clears the uid stored on the device, separate from the session reset.
        clearSessionUid();
        QuasaFenSvcProxy.INSTANCE.setAuthStatus(3);
        // 暂停上传资源的任务
        LzUploadManager.getInstance().stop();
        // Every step above runs whatever keepPush is.
        if (keepPush) LiveDataBus.get().with("login_out").postValue(true);
        BlockTracer2.end(75949);

    }
}
