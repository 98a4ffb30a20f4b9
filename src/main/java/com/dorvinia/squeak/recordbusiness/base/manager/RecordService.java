/*
 * Started service that guards an active recording. While it runs it listens for alarm, battery and
 * call state broadcasts, and a call that goes off hook or starts ringing stops the RecordManager's
 * recording. Listeners are registered in onCreate and removed in onDestroy, so their lifetime
 * matches the service's. Each start command checks whether recording is still on and shuts the
 * service down if not.
 */
package com.dorvinia.squeak.recordbusiness.base.manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class RecordService extends Service {

    private TeleListener mTeleListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Ln.v("RecordService onCreate");
        registerRecordReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.v("RecordService onDestroy");
        unRegisterRecordReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Ln.v("RecordService onStartCommand intent=%s", intent);
        // A null intent arrives when the system restarts the service after killing it; the
        // recording check is skipped in that case.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // With nothing recording, foreground status and its notification are dropped and the
        // service stops, which leads to onDestroy and the unregistering.
        if (!RecordManager.getInstance().isRecording()) {
            stopForeground(true);
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerRecordReceiver() {
        registerReceiver(RecordStateReceiver.AlarmReceiver,
                new IntentFilter("com.android.alarmclock.ALARM_ALERT"));
        registerReceiver(RecordStateReceiver.BatteryLevelReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is kept in the field because unRegisterRecordReceiver must pass this same
        // object with LISTEN_NONE to stop call updates.
        if (null == mTeleListener) {
            mTeleListener = new TeleListener();
        }
        mTelephonyMgr.listen(mTeleListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unRegisterRecordReceiver() {
        unregisterReceiver(RecordStateReceiver.BatteryLevelReceiver);
        unregisterReceiver(RecordStateReceiver.AlarmReceiver);

        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyMgr.listen(mTeleListener, PhoneStateListener.LISTEN_NONE);
    }

    class TeleListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only OFFHOOK and RINGING act; IDLE and any other state leave recording alone, and
            // stopRecording is called only while recording.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (RecordManager.getInstance().isRecording()) {
                        RecordManager.getInstance().stopRecording();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (RecordManager.getInstance().isRecording()) {
                        RecordManager.getInstance().stopRecording();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
