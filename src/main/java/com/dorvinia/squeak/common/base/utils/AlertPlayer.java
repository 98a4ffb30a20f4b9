/*
 * Plays the default notification sound and a short double vibration, each gated by the user's
 * sound and vibrate settings. Both methods share the lazily created Ringtone and Vibrator and the
 * alerting flag. Each alert raises that flag at its start, and resetAlertingTask clears it 500 ms
 * later. playAndVibrateUnlessSilenced honours the flag and the silence key, so it makes no alert
 * within half a second of another alert or when its key equals the silence key. playAndVibrate
 * ignores both checks but still opens the 500 ms window.
 */
package com.dorvinia.squeak.common.base.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AlertPlayer {
    /**
     * Created once from the default notification URI and reused, so later calls play this same
     * Ringtone instance.
     */
    private static Ringtone ringtone;
    private static Vibrator vibrator;

    /**
     * Compared with the argument of playAndVibrateUnlessSilenced; a null or empty value disables
     * the check.
     */
    private static String silenceKey;
    /**
     * True for 500 ms after each alert starts; only playAndVibrateUnlessSilenced reads it, to drop
     * bursts of alerts.
     */
    private static boolean alerting;
    private static final Consumer<Long> resetAlertingTask = new Consumer<Long>() {
        @Override
        public void accept(Long tick) throws Exception {
            alerting = false;
        }
    };

    /**
     * 设置不提示的键值
     */
    public static void setSilenceKey(String value) {
        silenceKey = value;
    }

    /**
     * 清除silenceKey
     */
    public static void clearSilenceKey() {
        silenceKey = null;
    }

    /**
     * 播放声音和振动
     */
    public static void playAndVibrate() {
        try {
            alerting = true;
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resetAlertingTask);
            Context _context = ApplicationContext.getContext();
            //播放提示音
            if (AppPreferences.getSettingSound()) {
                Uri _uriNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (ringtone == null) {
                    ringtone = RingtoneManager.getRingtone(_context, _uriNotification);
                }
                // The isPlaying check keeps a sound that is still playing from being restarted.
                if (ringtone != null && !ringtone.isPlaying()) {
                    ringtone.play();
                }
            }
            //震动模块
            if (AppPreferences.getSettingVibrate()) {
                if (vibrator == null) {
                    vibrator = (Vibrator) _context.getSystemService(_context.VIBRATOR_SERVICE);
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    // Off/on durations in milliseconds: wait 1, vibrate 250, pause 1, vibrate 250,
                    // so two pulses. Repeat index -1 plays the pattern once.
                    long[] pattern = {1, 250, 1, 250};
                    // API 26 and above take a VibrationEffect; older versions use the long[]
                    // overload with the same pattern.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                    } else {
                        vibrator.vibrate(pattern, -1);
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 如果key不匹配silenceKey就播放声音和振动
     */
    public static void playAndVibrateUnlessSilenced(String key) {
        // An empty silenceKey never matches, so with no key set every call passes this check.
        if (!TextUtils.isEmpty(silenceKey) && TextUtils.equals(silenceKey, key)) {
            return;
        }
        // Drops the call while the 500 ms window of an earlier alert is open, whichever method
        // raised it.
        if (alerting) return;

        try {
            alerting = true;
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resetAlertingTask);
            Context _context = ApplicationContext.getContext();
            //播放提示音
            if (AppPreferences.getSettingSound()) {
                Uri _uriNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (ringtone == null) {
                    ringtone = RingtoneManager.getRingtone(_context, _uriNotification);
                }
                if (ringtone != null && !ringtone.isPlaying()) {
                    ringtone.play();
                }
            }
            //震动模块
            if (AppPreferences.getSettingVibrate()) {
                if (vibrator == null) {
                    vibrator = (Vibrator) _context.getSystemService(_context.VIBRATOR_SERVICE);
                }
                if (vibrator != null && vibrator.hasVibrator()) {
                    long[] pattern = {1, 250, 1, 250};
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                    } else {
                        vibrator.vibrate(pattern, -1);
                    }
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
