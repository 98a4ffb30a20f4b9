/*
 * Runs as an Android Service that sets up the shared Core networking objects and owns the AutoAuth
 * dispatcher handed out through onBind. It turns network and push events into broadcasts to
 * NotifyReceiver. The extra notify_option_type tells the receiver which event it is: 1 after a
 * connection check, 2 for a push response, 4 for a validated server. onCreate must run before
 * onBind, onResponse or the trigger, since those read dispatcher and only onCreate assigns it.
 */
package com.dorvinia.squeak.boot;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorvinia.lizhifm.quasafen.services.coreservices.AutoAuth;
import com.dorvinia.lizhifm.quasafen.services.coreservices.Core;
import com.dorvinia.lizhifm.quasafen.services.coreservices.FrequncyLimiter;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IDNSValidateListener;
import com.dorvinia.lizhifm.quasafen.services.coreservices.NetWorkState;
import com.dorvinia.lizhifm.quasafen.services.coreservices.NetWorker;
import com.dorvinia.lizhifm.quasafen.services.coreservices.NetworkEvent;
import com.dorvinia.lizhifm.quasafen.services.coreservices.PushResponse;
import com.dorvinia.lizhifm.sdk.platformtools.BumpHandle;
import com.dorvinia.lizhifm.sdk.platformtools.ITAlarmHandler;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LockUtils;
import com.dorvinia.lizhifm.quasafen.network.Trigger;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CoreService extends Service implements NetWorkState, PushResponse, IDNSValidateListener {
    /**
     * Gates the trigger's broadcast; when pass() returns false the check is only logged.
     */
    public FrequncyLimiter limiter;
    public Trigger trigger;
    public NetworkEvent event;
    private AutoAuth dispatcher;

    public CoreService() {
        Ln.e("init");
        limiter = new FrequncyLimiter();
        // The trigger's task sends a type 1 broadcast with the current user id and returns true
        // whether or not the limiter let it through. It reads dispatcher, which is null until
        // onCreate, so it must not run earlier; connection() schedules it.
        trigger = new Trigger(new TriggerExecutor() {
            @Override
            public boolean execute() {
                if (limiter.pass()) {
                    Ln.d("create CoreService intent NotifyReceiver");
                    Intent intent = new Intent(CoreService.this, NotifyReceiver.class);
                    intent.putExtra("notify_option_type", 1);
                    intent.putExtra("notify_uin", dispatcher.mAccInfo.mUserId);
                    sendBroadcast(intent);
                } else {
                    Ln.i("checker frequency limited");
                }
                return true;
            }
        }, false);
    }

    @Override
    public void onCreate() {
        Ln.e("create CoreService Service this=%s", this.toString());

        // Routes alarm bump and stop requests to LZReceivers.AlarmReceiver with the application
        // context.
        ITAlarmHandler.init(new BumpHandle() {
            @Override
            public void stop() {
                LZReceivers.AlarmReceiver.stopBumper(getApplicationContext());
            }

            @Override
            public void bump() {
                LZReceivers.AlarmReceiver.bumper(getApplicationContext());
            }
        });

        // Core is configured before network() runs, because network() reads Core's worker and
        // event. The Handler is made on the main thread, where onCreate runs, so runnables posted
        // to it later run there too.
        Core.setNetEvent(new NetworkEvent());
        Core.setNetWorkState(this);
        Core.setNetWork(new NetWorker());
        Core.setHandler(new Handler());
        Core.setIDNSValidateListener(this);


        // On a new instance dispatcher is always null here, since the constructor does not set it;
        // the reset branch only runs if onCreate is called again on the same instance.
        if (dispatcher == null) {
            Ln.d("autoAuth is null and new one");
            dispatcher = new AutoAuth(getMainLooper());
        } else {
            Ln.d("autoAuth is not null and reset");
            try {
                dispatcher.reset();
            } catch (RemoteException e) {
                Ln.e(e);
            }
        }
        dispatcher.setPushResponse(this);
        LZReceivers.AlarmReceiver.keepAwake();

        network();
    }

    /**
     * Seeds the connected flag from the current active network: a missing network or any state
     * other than CONNECTED counts as lost and fires state 0.
     */
    private void network() {
        // initial network first when boot this
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        if (null != netInfo && netInfo.getState() == NetworkInfo.State.CONNECTED) {
            Core.getNetWork().mIsConnected = true;
            Core.getNetworkEvent().fireState(1);
        } else {
            Core.getNetWork().mIsConnected = false;
            Core.getNetworkEvent().fireState(0);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Ln.i("onBind~~~ threadID:%s", Thread.currentThread());
        return dispatcher.asBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        Ln.i("onRebind~~~ threadID:%s", Thread.currentThread());
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Ln.i("onUnbind~~~ threadID:%s", Thread.currentThread());
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Ln.i("onStart~~~threadID:%s", Thread.currentThread());
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Ln.i("onStartCommand~~~threadID:%s", Thread.currentThread());
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Ln.i("onDestroy~~~ threadID:%s", Thread.currentThread());
        super.onDestroy();
        Ln.i("[COMPLETE EXIT]");
        // Stops the dispatcher's network, then the alarms, ignoring their failures. Finally it
        // kills this process, so nothing of it keeps running.
        dispatcher.mGYNet.stop();
        try {
            LZReceivers.AlarmReceiver.stopAwaker(this.getApplicationContext());
            LZReceivers.AlarmReceiver.stopBumper(this.getApplicationContext());
        } catch (Exception e) {

        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void connection(boolean connected) {
        if (connected) {
            Ln.i("[NETWORK CONNECTED]");
            Core.getNetWork().mIsConnected = true;
            Core.getNetworkEvent().fireState(1);
            // Holds the power lock for 7000 * 2 = 14000, twice the 7000 ms trigger delay, so the
            // device stays awake until the delayed check has run.
            LockUtils.acquirePowerLock(7000 * 2);
            Ln.i("checking ready, start in 7000ms");
            trigger.delayed(7 * 1000);

        } else {
            Ln.i("[NETWORK LOST]");
            Core.getNetWork().mIsConnected = false;
            Core.getNetworkEvent().fireState(0);
        }
    }

    @Override
    public void onConnectValidateSuccess(final String server) {
        if (server == null || server.length() == 0) {
            return;
        }

        // If formatting fails, time stays empty and the message ends at the separator: server
        // "srv" gives "srv#" instead of "srv#09:15:42".
        String time = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            time = formatter.format(curDate);
        } catch (Exception e) {
            Ln.e(e);
        }

        final String msg = server + "#" + time;
        final Intent intent = new Intent(this, NotifyReceiver.class);
        intent.putExtra("notify_option_type", 4);
        intent.putExtra("notify_msg", msg);
        // Sending waits 100 ms on Core's handler; an exception from sendBroadcast is logged rather
        // than thrown.
        Core.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    sendBroadcast(intent);
                } catch (Exception e) {
                    Ln.e(e, "onNotify hasDestroyed");
                }
            }
        }, 100L);
    }

    @Override
    public void onResponse(final int op, final byte[] resBuf) {
        // The user id and session are read from dispatcher when the response arrives, not when the
        // broadcast is sent 100 ms later.
        final Intent intent = new Intent(this, NotifyReceiver.class);
        intent.putExtra("notify_option_type", 2);
        intent.putExtra("notify_uin", dispatcher.mAccInfo.mUserId);
        intent.putExtra("notify_respType", op);
        intent.putExtra("notify_respBuf", resBuf);
        intent.putExtra("notify_skey", dispatcher.mAccInfo.mSession);
        Ln.d("notify broadcast:%s,op=%d", intent.getComponent(), op);
        Core.getHandler().postDelayed(new Runnable() {
            public void run() {
                try {
                    sendBroadcast(intent);
                } catch (Exception e) {
                    Ln.e(e, "onNotify hasDestroyed");
                }
            }
        }, 100L);
    }

    @Override
    public void postAction(String url) {

    }

}
