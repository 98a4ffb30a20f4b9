package com.dorvinia.squeak.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorvinia.lizhifm.quasafen.services.coreservices.Core;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.RdsReporter;

/**
 * Holds the connectivity broadcast receiver and a runnable that broadcasts a notify event to
 * NotifyReceiver.
 */
public class LZReceivers {
    public static final String BUMP_TAG = "Boot_Bump";
    /**
     * Sends a type-2 notify with zero uin and null buffer and key, flagged as coming from an
     * event.
     */
    private static Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            BlockTracer2.enter(2789);
            Intent intent = new Intent(ApplicationContext.getContext(), NotifyReceiver.class);
            intent.putExtra("notify_option_type", 2);
            intent.putExtra("notify_uin", 0);
            intent.putExtra("notify_respBuf", (byte[]) null);
            intent.putExtra("notify_skey", (String) null);
            intent.putExtra("notify_from_event", true);
            ApplicationContext.getContext().sendBroadcast(intent);
            BlockTracer2.exit(2789);
        }
    };

    /**
     * Reports the device IP, then pushes the current connected or disconnected state into the
     * network core.
     */
    public static class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            BlockTracer2.enter(2738);
            Ln.i("onReceive threadID: %d", Thread.currentThread().getId());
            // The IP report runs on its own thread so the blocking call stays off the receiver
            // thread, while join still waits for it.
            Thread reportReds = new Thread(() -> {
                BlockTracer2.enter(2740);
                RdsReporter.reportMyIp();
                BlockTracer2.exit(2740);
            });
            reportReds.start();
            try {
                // Waits at most 3 seconds. After that the state update goes ahead even if the
                // report is still running. An interrupt is swallowed and does not abort the
                // update.
                reportReds.join(3000L);
            } catch (InterruptedException e) {
                // ignore
            }
            final NetworkInfo networkInfo;
            // With no network state object there is nothing to notify, so the broadcast is
            // dropped.
            if (Core.getNetWorkState() != null) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = manager.getActiveNetworkInfo();
                // Only a non-null active network in CONNECTED state counts as available.
                // CONNECTING and a null network both report false.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    Ln.i("NetworkAvailable: true");
                    networkInfo.getTypeName();
                    networkInfo.getSubtypeName();

                    Core.getNetWorkState().connection(true);
                } else {
                    Ln.i("NetworkAvailable: false");
                    if (networkInfo != null) {
                        networkInfo.getTypeName();
                    }
                    if (networkInfo != null) {
                        networkInfo.getSubtypeName();
                    }
                    Core.getNetWorkState().connection(false);
                }
            }
            BlockTracer2.exit(2738);
        }
    }
}
