/*
 * Contains the broadcast receivers and wake-up alarms that drive the background core.
 * ConnectionReceiver reports the device IP on a worker thread, then passes the current connected
 * or disconnected state to Core's network-state object. AlarmReceiver owns two alarms, and both
 * route back into its own onReceive by intent action. The bump alarm is one-shot and is re-armed
 * from ITAlarmHandler.next() each time it fires, so the chain ends once next() returns
 * Long.MAX_VALUE. The awake alarm repeats until stopAwaker cancels it, and each firing runs the
 * shared notifyRunnable.
 */
package com.dorvinia.squeak.boot;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.dorvinia.lizhifm.quasafen.services.coreservices.Core;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ITAlarmHandler;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.RdsReporter;

public class LZReceivers {
    public static final String BUMP_TAG = "Boot_Bump";
    /**
     * Shared by the awake alarm. It always goes through the application context, so it needs no
     * Context argument. Every extra is a fixed constant: option type 2, uin 0, a null response
     * buffer and skey, and a from-event flag of true.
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
            // The intent names NotifyReceiver as its class, so the broadcast is delivered only to
            // that receiver.
            ApplicationContext.getContext().sendBroadcast(intent);
            BlockTracer2.exit(2789);
        }
    };

    public static class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            BlockTracer2.enter(2738);
            Ln.i("onReceive threadID: %d", Thread.currentThread().getId());
            // The IP report runs on its own thread, and join(3000) waits for it at most three
            // seconds. If the report takes longer, onReceive carries on while the thread keeps
            // running. An interrupt during the wait is swallowed, so the network update below
            // still happens.
            Thread reportReds = new Thread(() -> {
                BlockTracer2.enter(2740);
                RdsReporter.reportMyIp();
                BlockTracer2.exit(2740);
            });
            reportReds.start();
            try {
                reportReds.join(3000L);
            } catch (InterruptedException e) {
                // ignore
            }
            final NetworkInfo networkInfo;
            // Nothing is reported while Core has no network-state object. Otherwise only an active
            // network in state CONNECTED counts as available, so a null active network, or one
            // that is CONNECTING or DISCONNECTED, reports false.
            if (Core.getNetWorkState() != null) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = manager.getActiveNetworkInfo();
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

    /**
     * The alarms of the long-link core (CoreService): the bumper wakes the process at the nearest
     * ITAlarmHandler timeout and runs ITAlarmHandler.next(), rescheduling while handlers remain;
     * the awaker fires every AWAKE_INTERVAL and sends the notify event to NotifyReceiver, which
     * keeps the core alive. Both go to this receiver by action.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        private static final String ACTION_BUMP = "com.dorvinia.squeak.boot.ALARM_BUMP";
        private static final String ACTION_AWAKE = "com.dorvinia.squeak.boot.ALARM_AWAKE";
        private static final long AWAKE_INTERVAL = 5 * 60 * 1000L;

        /**
         * The intent is explicit, keyed only by action, and uses request code 0, so every call
         * with the same action yields an equal PendingIntent. That equality is what lets set()
         * replace a pending bump alarm and cancel() find it. Recent Android versions require an
         * explicit mutability flag, hence FLAG_IMMUTABLE.
         */
        private static PendingIntent pendingIntent(Context context, String action) {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction(action);
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        private static void schedule(Context context, long delay) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }
            // One-shot alarm on the elapsed-since-boot clock that can wake the device. The delay
            // is in milliseconds, so a delay of 30000 fires about 30 seconds from now. Setting it
            // again replaces the earlier bump alarm rather than adding a second one.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent(context, ACTION_BUMP));
        }

        /**
         * Wakes at the nearest pending timeout (no wake-up when none is pending).
         */
        public static void bumper(Context context) {
            // next is used directly as the millisecond delay. Long.MAX_VALUE means no timeout is
            // pending, and skipping schedule() in that case also keeps elapsedRealtime() + delay
            // from overflowing.
            long next = ITAlarmHandler.next();
            Ln.i("%s bumper next=%d", BUMP_TAG, next);
            if (next != Long.MAX_VALUE) {
                schedule(context, next);
            }
        }

        /**
         * Cancels only the bump alarm and leaves the repeating awake alarm in place.
         */
        public static void stopBumper(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent(context, ACTION_BUMP));
            }
        }

        public static void keepAwake() {
            Context context = ApplicationContext.getContext();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }
            // The first firing is one interval (300000 ms, five minutes) from now, then once every
            // interval after that. Calling this again replaces the existing repeating alarm
            // instead of stacking a second one.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + AWAKE_INTERVAL, AWAKE_INTERVAL, pendingIntent(context, ACTION_AWAKE));
        }

        public static void stopAwaker(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent(context, ACTION_AWAKE));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored. A bump firing calls bumper(), which consults
            // ITAlarmHandler and re-arms the next one-shot alarm, so the chain continues only
            // while next() returns a finite timeout.
            if (ACTION_AWAKE.equals(intent.getAction())) {
                notifyRunnable.run();
            } else if (ACTION_BUMP.equals(intent.getAction())) {
                bumper(context);
            }
        }
    }
}
