/*
 * Tracks network reachability, wires the remote service's auth and state callbacks, and restores
 * or clears the login session. A static networkState (1 online, 0 offline) is set through
 * setNetworkState. Each real change is sent on the main handler to the registered IOnNetworkChange
 * listeners and posted as a ZYNetStateChangedEvent. initNetwork configures and starts the service
 * proxy and routes its auth requests to notifyAuth, which answers 2 or 3 depending on whether a
 * stored session exists. initSession and logout share the device-session uid that clearSessionUid
 * zeroes.
 */
package com.dorvinia.squeak;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.quasafen.remote.IAuthHandler;
import com.dorvinia.lizhifm.quasafen.remote.INetStateListener;
import com.dorvinia.lizhifm.quasafen.remote.QuasaFenSvcProxy;
import com.dorvinia.lizhifm.quasafen.remote.TaskException;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.LZHandlerThread;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.common.base.event.ZYNetStateChangedEvent;
import com.dorvinia.squeak.common.base.manager.youth.YouthModeManager;
import com.dorvinia.squeak.common.base.utils.ContactFlagUtils;
import com.dorvinia.squeak.common.base.utils.RdsReporter;
import com.dorvinia.squeak.common.base.utils.RequestSyncServerInfoUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.squeak.views.activities.EntryPointActivity;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class NetworkManager {

    /**
     * Starts at 1, so isOnline() reports true until something sets it otherwise.
     */
    public static int networkState = 1;
    private static AppConfig appConfig;
    /**
     * Guards networkChangeListeners for add, remove and the notification loop, which can run on
     * different threads.
     */
    private static final Object lock = new Object();
    private HashSet<IOnNetworkChange> networkChangeListeners;
    private LZHandlerThread handlerThread = new LZHandlerThread();
    NetStateChangeReceiver netStateReceiver;

    /**
     * 添加网络状态监听
     */
    public static void addNetworkChangeListener(IOnNetworkChange listener) {
        // A HashSet ignores a listener that is already present, so adding it twice leaves one
        // entry that a single remove drops.
        synchronized (lock) {
            NetworkManager.getInstance().networkChangeListeners.add(listener);
        }
    }

    /**
     * clear sessionUid
     */
    public static void clearSessionUid() {
        // Zero at key 4 is what initSession treats as no stored uid, because it reads that key
        // with a default of 0.
        ZySessionDbHelper.getDevicesSession().setValue(4, Long.valueOf(0));
    }

    /**
     * 验证、创建鉴权状态响应
     */
    static Observable<Integer> createAuthObservable() {
        // 有 session 返回 2，否则返回 3
        ZySessionDao zySessionDao = ZySessionDbHelper.getSession();
        boolean hasSession = zySessionDao != null && zySessionDao.hasSession();
        Logz.tag("doAuth_tag").i("doAuth start - hasSession:" + hasSession);
        // The status is pushed right away, and the same value is then emitted to subscribers, so
        // notifyAuth sets it a second time.
        QuasaFenSvcProxy.INSTANCE.setAuthStatus(hasSession ? 2 : 3);
        return Observable.just(!hasSession ? 3 : 2);
    }

    public static AppConfig getAppConfig() {
        // Lazily cached; the constructor also fills it, so the first getInstance() call sets it
        // too.
        if (appConfig == null) {
            appConfig = AppConfig.getInstance();
        }
        return appConfig;
    }

    public static NetworkManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 初始化网络相关的内容
     */
    public static void initNetwork(Context context) {
        // Order: the local config is applied and the log user id is set when a session exists. The
        // proxy is then initialized, given its auth handler and started, and only after that given
        // the net-state listener. The IP report is handed to ThreadExecutor.IO rather than run
        // inline.
        getAppConfig().effectFromLocal();
        ZySessionDao session = ZySessionDbHelper.getSession();
        if (session != null && session.hasSession()) {
            Logz.setUserId(session.getSessionUid());
        }
        ThreadExecutor.IO.execute(() -> {
            RdsReporter.reportMyIp();
        });
        QuasaFenSvcProxy.INSTANCE.init(ApplicationContext.getContext(), null);
        //设置鉴权处理器
        QuasaFenSvcProxy.INSTANCE.setAuthHandler(new IAuthHandler() {
            @Override
            public void doAuth(boolean needAuth) {
                notifyAuth(needAuth);
            }
        });
        QuasaFenSvcProxy.INSTANCE.start();
        //设置网络状态监听器
        QuasaFenSvcProxy.INSTANCE.setNetStateListener(new INetStateListener() {
            @Override
            public void onNetState(int state, @org.jetbrains.annotations.Nullable String message) {
                Ln.d("LizhiFMCore state:" + state + " msg:" + message);
                // Only state 2 triggers a long-connection check; all other states are just logged.
                if (state == 2) {
                    Ln.d("LizhiFMCore 重连成功:发起长连接验证!");
                    RequestSyncServerInfoUtils.verifyTcpConnection();
                }
            }
        });
    }

    public static String getFilePath() {
        // initFile() runs first so that the static filePath is populated before it is read.
        FileModel.getInstance().initFile();
        return FileModel.filePath;
    }

    /**
     * 初始化 session
     */
    public static ZySessionDao initSession() {

        Ln.d("initZySession hasSession=%s", ZySessionDbHelper.getSession() != null && ZySessionDbHelper.getSession().hasSession());
        // Acts only when a session dao exists but holds no session; otherwise the dao is returned
        // as is, possibly null. The uid comes from device-session key 4, or else from
        // getActiveUid(), and a uid of 0 changes nothing. For a found uid, value 12 is read as an
        // int, with null counting as 0. If isBit8Clear fails, the account is reset and the stored
        // uid cleared; otherwise the uid becomes the session uid.
        if (ZySessionDbHelper.getSession() != null && !ZySessionDbHelper.getSession().hasSession()) {
            //发现无session
            long sessionUid = ZySessionDbHelper.getDevicesSession().getValue(4, 0l);
            Ln.d("initZySession,sessionUid:%d", sessionUid);
            if (sessionUid == 0) {
                sessionUid = ZySessionDbHelper.getSession().getActiveUid();
            }
            if (sessionUid != 0) {
                Ln.d("initZySession auto set up account storage,uid:%d", sessionUid);
                Object bitsValue = ZySessionDbHelper.getSession().getValueByUId(sessionUid, 12);
                int bits = bitsValue != null ? (Integer) bitsValue : 0;
                if (!ContactFlagUtils.isBit8Clear(bits)) {
                    //有uid，但没有必填项，重新登陆
                    Ln.d("initZySession name of acc stg not set: uid=%d", sessionUid);
                    ZySessionDbHelper.getSession().reset();
                    clearSessionUid();
                } else {
                    Ln.d("initZySession setSessionUid sessionUid=%s", sessionUid);
                    ZySessionDbHelper.getSession().setSessionUid(sessionUid);
                }
            }
        }
        return ZySessionDbHelper.getSession();

    }

    public static void empty() {
    }

    /**
     * 返回网络是否在线
     */
    public static boolean isOnline() {
        // Any value other than 1, including the 0 set by checkNetworkState, counts as offline.
        return NetworkManager.networkState == 1;
    }

    private static boolean isTimeoutOrTaskError(Throwable e) {
        // Only these two error types make notifyAuth reset the auth status to 0.
        return e instanceof TimeoutException || e instanceof TaskException;
    }
    // region 处理登陆

    /**
     * 登出操作
     *
     * @param isJump true:退出登陆页，false不退出登陆页
     */
    @SuppressLint("WrongConstant")
    public static void logout(boolean isJump) {
        //处理主帐号数据
        ZySessionDao zySessionDao = initSession();
        // The dao from initSession may have just had a stored uid restored. reset() and the
        // following clearSessionUid() drop both the session and the stored uid.
        if (zySessionDao != null) {
            zySessionDao.reset();
        }
        clearSessionUid();
        LzUploadManager.getInstance().stop();
        // Only with isJump is "login_out" posted and the entry activity restarted with CLEAR_TOP.
        // Youth mode is cleared in either case when it is supported.
        if (isJump) {
            LiveDataBus.get().with("login_out").postValue(true);
            //回到启动页
            Intent intent = EntryPointActivity.getLauchIntent(ApplicationContext.getContext());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ApplicationContext.getContext().startActivity(intent);
        }

        if (YouthModeManager.getInstance().isYouthModeSupported()) {
            YouthModeManager.getInstance().clearYouthMode();
        }
    }

    public static void setNetworkState(int networkState) {
        // Unchanged values return early, so the listeners and the event fire only on a real
        // change.
        if (NetworkManager.networkState == networkState) {
            return;
        }
        NetworkManager.networkState = networkState;

        // The field is updated at once on the caller's thread, while notification is posted to the
        // main handler. The lambda uses the parameter, so each task delivers the value it was
        // posted with even if the field has changed since.
        ApplicationUtils.mMainHandler.post(() -> {
            synchronized (lock) {
                Ln.d("yks fireState IOnNetworkChange firePool size=%s,state=%s", NetworkManager.getInstance().networkChangeListeners.size(), networkState);
                for (IOnNetworkChange change : NetworkManager.getInstance().networkChangeListeners) {
                    // A throwing listener is skipped so the remaining ones still receive the
                    // state.
                    try {
                        Ln.d("IOnNetworkChange run change=%s", change);
                        change.fireState(networkState);
                    } catch (Exception e) {
                    }
                }
            }
            // Posted once per change, after the lock is released.
            EventBus.getDefault().post(new ZYNetStateChangedEvent(networkState, 0));
        });
    }

    /**
     * 发送鉴权事件，进行错误交换处理
     */
    private static void notifyAuth(boolean needAuth) {
        // Observable.just emits synchronously on subscribe, so the status is set before this
        // method returns; any other error is only logged.
        createAuthObservable().subscribe(integer -> {
            Logz.tag("doAuth_tag").i("onNotifyAuth - status:%s", integer);
            QuasaFenSvcProxy.INSTANCE.setAuthStatus(integer);
        }, e -> {
            Logz.tag("doAuth_tag").e("auth error!", e);
            if (isTimeoutOrTaskError(e)) {
                QuasaFenSvcProxy.INSTANCE.setAuthStatus(0);
            }
        });
    }

    public static void registerNetReceiver(Context context) {
        NetworkManager.getInstance().registerNetStateReceiver(context);
    }

    private void registerNetStateReceiver(Context context) {
        //注册网络监听
        if (netStateReceiver == null) {
            netStateReceiver = new NetStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netStateReceiver, filter);
        }
    }

    /**
     * 删除网络回调
     */
    public static void removeNetworkChangeListener(IOnNetworkChange listener) {
        synchronized (lock) {
            NetworkManager.getInstance().networkChangeListeners.remove(listener);
        }
    }
    // endregion

    /**
     * 检查网络是否有效
     */
    public static void checkNetworkState() {
        // Defaults to connected when no ConnectivityManager is available; a null active network
        // maps to 0.
        boolean connected = true;
        ConnectivityManager cm = (ConnectivityManager) ApplicationContext.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo currentNet = cm.getActiveNetworkInfo();
            connected = currentNet != null && currentNet.isConnected();
        }
        NetworkManager.setNetworkState(connected ? 1 : 0);
    }

    private NetworkManager() {
        appConfig = AppConfig.getInstance();
        networkChangeListeners = new HashSet<>();
        ZySessionDao zySessionDao = ZySessionDbHelper.getDevicesSession();
        // If key 14 holds 16 or 17 and the manifest version code is above the value at key 15, key
        // 14 is reset to 0. For example, with 16 stored and 100 at key 15, a manifest code of 101
        // resets it, while 100 keeps it.
        int versionCode = zySessionDao.getValue(14, Integer.valueOf(0));
        if ((versionCode == 17 || versionCode == 16)
                && MobileUtils.getVersionCodeFromManifest(ApplicationContext.getContext()) > zySessionDao.getValue(15, Integer.valueOf(0))) {
            zySessionDao.setValue(14, Integer.valueOf(0));
        }
    }

    private static class InstanceHolder {
        static final NetworkManager INSTANCE = new NetworkManager();
    }

    private IOnNetworkChange noopListener = new IOnNetworkChange.Stub() {
        @Override
        public void fireState(int state) throws RemoteException {
        }
    };
}
