/*
 * Holds one process-wide partial wake lock, one Wi-Fi lock and one bright-screen wake lock. Each
 * lock is created on first use by its init helper and then reused by later acquire and release
 * calls. Each lock is made non-reference-counted, so repeated acquires do not stack and one
 * release frees it. Acquire and release bodies run under the shared LOCK monitor, and exceptions
 * from the platform calls are logged rather than thrown to the caller.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class LockUtils {
    private static Object LOCK = new Object();
    private static PowerManager.WakeLock staticPowerLock;
    private static WifiManager.WifiLock staticWifiLock;
    private static PowerManager.WakeLock staticScreenLock;

    /**
     * When true, acquirePowerLock(boolean) and acquireWifiLock(boolean) return without acquiring
     * unless checkActivity is true.
     */
    public static boolean isActivated;


    /**
     * Builds the Wi-Fi lock only while the field is null, tagged with this class's name, so later
     * calls reuse the same instance.
     */
    private static void initWifiLock(){
        BlockTracer2.enter(11095);
        if(staticWifiLock == null){
            WifiManager wm = (WifiManager) ApplicationContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            staticWifiLock = wm.createWifiLock(LockUtils.class.getName());
            staticWifiLock.setReferenceCounted(false);
        }
        BlockTracer2.exit(11095);
    }

    private static void initPowerLock(){
        BlockTracer2.enter(11096);
        if(staticPowerLock == null){
            PowerManager wp = (PowerManager)ApplicationContext.getContext().getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is allowed to turn off.
            staticPowerLock = wp.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LockUtils.class.getName());
            staticPowerLock.setReferenceCounted(false);
        }
        BlockTracer2.exit(11096);
    }

    private static void initScreenLock() {
        BlockTracer2.enter(11097);
        if (staticScreenLock == null) {
            PowerManager wp = (PowerManager) ApplicationContext.getContext().getSystemService(Context.POWER_SERVICE);
            // Keeps the screen on at full brightness, and ON_AFTER_RELEASE resets the
            // user-activity timer on release so the screen stays on a little longer.
            staticScreenLock = wp.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, LockUtils.class.getName());
            staticScreenLock.setReferenceCounted(false);
        }
        BlockTracer2.exit(11097);
    }

    public static void acquirePowerLock(boolean checkActivity){
        BlockTracer2.enter(11099);
        // With isActivated true, acquirePowerLock() passes false and returns here without
        // acquiring, while acquirePowerLock(true) goes on to acquire.
        if (isActivated && !checkActivity) {
            BlockTracer2.exit(11099);
            return;
        }
        initPowerLock();

        Ln.v("acquire power wake lock");
        synchronized (LOCK) {
            try {
                staticPowerLock.acquire();
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(11099);
    }

    public static void acquirePowerLock(){
        BlockTracer2.enter(11098);
        acquirePowerLock(false);
        BlockTracer2.exit(11098);
    }

    /**
     * This timed form ignores isActivated, and the platform frees the lock after time milliseconds
     * unless releasePowerLock runs first.
     */
    public static void acquirePowerLock(long time){
        BlockTracer2.enter(11101);
        initPowerLock();

        Ln.v("acquire power wake lock - %d", time);
        synchronized (LOCK) {
            try {
                staticPowerLock.acquire(time);
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(11101);
    }

    public static void acquireWifiLock(boolean checkActivity){
        BlockTracer2.enter(11103);
        if (isActivated && !checkActivity) {
            BlockTracer2.exit(11103);
            return;
        }
        initWifiLock();
        Ln.v("acquire Wifi wake lock - ");
        synchronized (LOCK) {
            try {
                staticWifiLock.acquire();
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(11103);
    }

    public static void acquireWifiLock(){
        BlockTracer2.enter(11102);
        acquireWifiLock(false);
        BlockTracer2.exit(11102);
    }

    /**
     * Runs initPowerLock first so the held check below has an instance to query even if nothing
     * was ever acquired.
     */
    public static void releasePowerLock(){
        BlockTracer2.enter(11100);
        initPowerLock();

        Ln.v("release power wake lock");
        synchronized (LOCK) {
            try {
                // Release runs only when the lock is held.
                if (staticPowerLock.isHeld()) {
                    staticPowerLock.release();
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(11100);
    }

    public static void acquireScreenLock() {
        BlockTracer2.enter(11108);
        initScreenLock();
        synchronized (LOCK) {
            try {
                // The lock is acquired only when the field is set.
                if (null != staticScreenLock) staticScreenLock.acquire();
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(11108);
    }

    public static void releaseScreenLock() {
        BlockTracer2.enter(11109);
        initWifiLock();
        synchronized (LOCK) {
            // staticScreenLock stays null if acquireScreenLock never ran, and this guard then
            // skips the release.
            if (null != staticScreenLock) {
                try {
                    if (staticScreenLock.isHeld()) staticScreenLock.release();
                } catch (Exception exception) {
                    Ln.e(exception);
                }
            }
        }
        BlockTracer2.exit(11109);
    }

    public static void releaseWifiLock(){
        BlockTracer2.enter(11105);
        initWifiLock();
        Ln.v("release Wifi wake lock - ");
        synchronized (LOCK) {
            try {
                // As with the power lock, release runs only when the lock is held.
                if (staticWifiLock.isHeld()) {
                    staticWifiLock.release();
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.exit(11105);
    }

}
