/*
 * A process-wide singleton that holds the current NetCheckTaskBuilder and decides when diagnostics
 * run. autoStartCheck limits automatic runs to one per mAutoTriggerTime milliseconds and registers
 * the manager as result listener. On success, onSuccess adopts the interval the server supplies
 * and posts a timing report on the main thread. In the main process, init registers a receiver
 * that either starts an automatic check or records a server connect or disconnect state, which is
 * published as a NetChangeEvent after a delay that a newer state can cancel. No check runs until a
 * builder is attached through create().
 */
package com.dorvinia.lizhifm.netcheck.checker.netchecktask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.dorvinia.lizhifm.netcheck.checker.callback.INetCheckTaskManager;
import com.dorvinia.lizhifm.netcheck.checker.callback.NetCheckResultListener;
import com.dorvinia.lizhifm.netcheck.checker.model.NetCheckConfig;
import com.dorvinia.lizhifm.netcheck.events.NetChangeEvent;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.SharedPreferencesUtils;
import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NetCheckTaskManager implements NetCheckResultListener,INetCheckTaskManager {

    /**
     * The volatile field and the double-checked lock in getInstance let other threads see a fully
     * built instance.
     */
    private static volatile NetCheckTaskManager mInstance;

    /**
     * The receiver below needs this action, a notice type under NOTIFY_RECEIVER, and a non-empty
     * local ip under IP_KEY.
     */
    public static final String NET_CHECK_ACTION = "com.dorvinia.lizhifm.action.NET_CHECK";
    public static final String NOTIFY_RECEIVER = "NOTIFY_RECEIVER";
    public static final String IP_KEY = "ip_key";

    private NetCheckTaskBuilder mNetCheckTaskBuilder;
    /**
     * The default minimum gap between automatic checks: 300 × 1000 = 300,000 ms, or 5 minutes.
     */
    public static final int MAX_DIFF_TIME = 300 * 1000;

    /**
     * onSuccess replaces this with autoCheckTimes seconds × 1000, unless the server sent -1.
     */
    private int mAutoTriggerTime = MAX_DIFF_TIME;
    /**
     * It stays zero until the first automatic check, so the first exceedDiffTime call passes;
     * resetDiffTime sets it back to zero to allow an immediate recheck.
     */
    private long netCheckStartTime;
    /**
     * Zero means unset, and getConnNetTime then falls back to the stored application start time.
     */
    private long connNetTime;
    public static final int  STATUS_CONNECT_SERVER = 1;
    public static final int  STATUS_DISCONNECT_SERVER = 2;

    private int currentConnServerState = STATUS_CONNECT_SERVER;
    /**
     * The number of seconds to wait before publishing a disconnect; used as the delay for
     * NET_CONN_FAIL.
     */
    private int serverLostTime = 60;
    private boolean isInit;
    /**
     * A handle to the pending delayed state publish, kept so that a newer state can dispose it.
     */
    private Disposable networkStateDisposable;
    public static final int COUNTDOWN_TIME = 60;

    private NetCheckTaskManager() {
    }

    public static NetCheckTaskManager getInstance() {
        if (mInstance == null) {
            synchronized (NetCheckTaskManager.class) {
                if (mInstance == null) {
                    mInstance = new NetCheckTaskManager();
                }
            }
        }
        return mInstance;
    }


    protected NetCheckTaskManager createBuilder(NetCheckTaskBuilder taskBuilder) {
        mNetCheckTaskBuilder = taskBuilder;

        return this;
    }

    /**
     * 是否允许重新检测
     *
     * @return
     */
    private boolean exceedDiffTime() {
        long currentTime = System.currentTimeMillis();
        Ln.e("NetCheckTaskManager exceedDiffTime :%s  this=%s", netCheckStartTime ,this);
        // For example, with the default 300000 ms and a last start at 1,000,000 ms, a call at
        // 1,250,000 returns false and a call at 1,300,001 returns true.
        if (currentTime - netCheckStartTime > mAutoTriggerTime) {
            return true;
        }
        return false;
    }

    /**
     * 是否允许重新检测
     *
     * @return
     */
    public boolean autoStartCheck(Context context, String localIp) {
        if (mNetCheckTaskBuilder == null) {
            return false;
        }
        // A remote config value of 0 turns off automatic diagnosis, whatever the elapsed time.
        if (AppConfig.getInstance().thirdPartyAnalysisRDSEnableDiagnosis==0){
            Ln.e("NetCheckTaskManager autoStartCheck  AppConfig = %s ", AppConfig.getInstance().thirdPartyAnalysisRDSEnableDiagnosis);
            return false;
        }
        if (exceedDiffTime()) {
            // The start time is stamped before the check runs, so triggers inside the interval are
            // refused even while this check is still running.
            netCheckStartTime = System.currentTimeMillis();
            Ln.e("NetCheckTaskManager autoStartCheck :%s this=%s", netCheckStartTime,this);
            startNetCheckPostRDSEvent(context, localIp);
            return true;
        }
        return false;
    }


    /**
     * 立马开始检测, 不判断是否到达 mAutoTriggerTime 间隔。
     *
     * @return
     */
    public boolean startCheckRightnow(Context context, String localIp) {
        if (mNetCheckTaskBuilder == null) {
            return false;
        }
        mNetCheckTaskBuilder.startCheck(context, localIp);
        return true;
    }


    public boolean startNetCheckPostRDSEvent(Context context, String localIp) {
        if (mNetCheckTaskBuilder == null) {
            return false;
        }
        // Registering the manager routes a success into onSuccess below, which updates the
        // interval and reports the timing.
        mNetCheckTaskBuilder.setNetCheckResultListener(this);
        mNetCheckTaskBuilder.startCheck(context, localIp);
        return true;
    }

    @Override
    public void onFail(Exception e) {

    }

    @Override
    public void onSuccess(JSONObject jsonObject, String host, String ip, int statusCode, int autoCheckTimes) {
        // A value of -1 keeps the current interval; for example, autoCheckTimes 600 sets a gap of
        // 600,000 ms.
        if (autoCheckTimes != -1) {
            mAutoTriggerTime = autoCheckTimes * 1000;
        }
        // This is the time elapsed since the last stamp set in autoStartCheck.
        final long timeConsum = System.currentTimeMillis() - netCheckStartTime;
        if (NetCheckConfig.getNetCheckRdsCallback() != null) {
            // Posting through the main handler makes the report callback run on the main thread,
            // whichever thread delivered the result.
            ApplicationUtils.mMainHandler.post(() -> NetCheckConfig.getNetCheckRdsCallback().postEventTetHttpNetchecker(NetCheckConfig.getCdnListUrl(), statusCode, timeConsum, jsonObject.toString()));
        }
    }


    /**
     * 重置检测时间
     */
    public void resetDiffTime() {
        Ln.e("NetCheckTaskManager resetDiffTime start :%s this=%s", netCheckStartTime,this);
        netCheckStartTime = 0;
        Ln.e("NetCheckTaskManager resetDiffTime end :%s this=%s", netCheckStartTime,this);
    }

    @Override
    public long getConnNetTime() {
        return connNetTime == 0 ? SharedPreferencesUtils.getApplicationStartTime() : connNetTime;
    }

    @Override
    public void setConnNetTime(long time) {
        connNetTime = time;
    }

    public int getCurrentConnServerState() {
        return currentConnServerState;
    }

    public void setCurrentConnServerState(int currentConnServerState) {
        this.currentConnServerState = currentConnServerState;
    }

    public int getServerLostTime() {
        return serverLostTime;
    }

    public void setServerLostTime(int serverLostTime) {
        this.serverLostTime = serverLostTime;
    }

    /**
     * Registers the receiver only in the process whose name equals the package name; other
     * processes, and a null process name, skip registration.
     */
    public synchronized void init() {
        Ln.d("NetCheckTaskManager  registerReceiver  ");
        String curProcessName = ApplicationContext.getCurProcessName();
        if (curProcessName != null) {
            if (!isInit && ApplicationContext.getPackageName().equals(curProcessName)) {
                Context context = ApplicationContext.getContext();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On Android 13 and later, RECEIVER_NOT_EXPORTED limits senders to this app.
                    context.registerReceiver(mInstance.receiver, new IntentFilter(NET_CHECK_ACTION), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(mInstance.receiver,new IntentFilter(NET_CHECK_ACTION));
                }
            }
        }
    }

    /**
     * 广播用于监听进程间通知
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both a notice type and a non-empty ip are required, even for connection-state
            // notices that never use the ip.
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            if (!NET_CHECK_ACTION.equals(action)) {
                return;
            }
            String notify = intent.getStringExtra(NOTIFY_RECEIVER);
            if (TextUtils.isEmpty(notify)) {
                return;
            }
            String localIp = intent.getStringExtra(IP_KEY);
            if (TextUtils.isEmpty(localIp)) {
                return;
            }
            Ln.d("NetCheckTaskManager notify  = %s",notify);
            switch (notify) {
                case "NET_CHECK_ACTION":
                    // Builds a fresh builder with default settings (no callbacks, no CDN check, no
                    // feedback) that replaces the current builder, then runs a throttled automatic
                    // check.
                    new NetCheckTaskBuilder().create().autoStartCheck(ApplicationContext.getContext(), localIp);
                    break;
                case "NET_CONN_SUCCESS":
                    Ln.d("NetCheckTaskManager  NET_CONN_SUCCESS  ");
                    // A reconnect is published without delay, while a lost connection waits
                    // serverLostTime seconds (60 by default) so that a quick recovery can cancel
                    // it.
                    notifyNetConnState(0,STATUS_CONNECT_SERVER);
                    break;
                case "NET_CONN_FAIL":
                    Ln.d("NetCheckTaskManager  NET_CONN_FAIL  ");
                    notifyNetConnState(NetCheckTaskManager.getInstance().getServerLostTime(),STATUS_DISCONNECT_SERVER);
                    break;
            }
        }
    };
    /**
     * Runs the prediagnosis task with the application context, separately from the builder and the
     * throttle.
     */
    public void startPrediagnosis(){
        new PrediagnosisTask().startDiagnosis(ApplicationContext.getContext());
    }

    /**
     * Only the latest state is published, because any pending publish is disposed before a new
     * delayed one is scheduled; for example, FAIL followed by SUCCESS within 60 s drops the
     * disconnect event and posts the connected event at once.
     */
    private void notifyNetConnState(int delay,int netState){
        Ln.d("NetCheckTaskManager  delay = %s  netState = %s " , delay,netState);
        NetCheckTaskManager instance = NetCheckTaskManager.getInstance();
        instance.setCurrentConnServerState(netState);
        Disposable disposable = instance.getNetworkStateDisposable();
        if(disposable != null && !disposable.isDisposed()){
            Ln.d("NetCheckTaskManager  disposable = %s  dispose " , disposable);
            disposable.dispose();
            instance.setNetworkStateDisposable(null);
        }
        Observable.just(netState).delay(delay, TimeUnit.SECONDS).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs during subscribe, so the handle is stored before the delay ends
                // and a later call can dispose it.
                instance.setNetworkStateDisposable(d);
                Ln.d("NetCheckTaskManager   disposable = %s delay = %s", d, delay);
            }

            @Override
            public void onNext(Integer state) {
                // The event is posted only while the device reports a network connection;
                // otherwise the state is recorded but not broadcast.
                if (ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
                    EventBus.getDefault().post(new NetChangeEvent(new NetChangeEvent.Data(netState)));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        });
    }

    public Disposable getNetworkStateDisposable() {
        return networkStateDisposable;
    }

    public void setNetworkStateDisposable(Disposable networkStateDisposable) {
        this.networkStateDisposable = networkStateDisposable;
    }

}
