package com.dorvinia.squeak.recordbusiness.base.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * The receivers RecordService registers while it runs: an alarm going off, or the battery running
 * out (at most LOW_BATTERY_PERCENT and not charging), stops the current recording, as an incoming
 * call does.
 */
public class RecordStateReceiver {

    public static final int LOW_BATTERY_PERCENT = 5;

    public static final BroadcastReceiver AlarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("RecordStateReceiver alarm alert");
            stopRecordingIfRunning();
        }
    };

    public static final BroadcastReceiver BatteryLevelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            if (level < 0 || scale <= 0 || plugged != 0) {
                return;
            }
            if (level * 100 / scale <= LOW_BATTERY_PERCENT) {
                Ln.d("RecordStateReceiver low battery level = " + level + "/" + scale);
                stopRecordingIfRunning();
            }
        }
    };

    private static void stopRecordingIfRunning() {
        if (RecordManager.getInstance().isRecording()) {
            RecordManager.getInstance().stopRecording();
        }
    }
}
