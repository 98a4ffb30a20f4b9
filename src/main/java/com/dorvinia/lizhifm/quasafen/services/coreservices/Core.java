/*
 * Keeps process-wide networking objects (network event, network state, worker, AutoAuth, watchdog,
 * handler and DNS validation listener) in one lazily created instance reached only through static
 * getters and setters. Each getter returns null until its setter has been called; getHandlerThread
 * instead creates its looper on first use.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class Core {

    private static Core mInstance;

    private Looper mLooper;
    private Handler mHandler;
    private NetworkEvent mNetworkEvent;
    private NetWorkState mNetWorkState;
    private NetWorker mNetWorker;
    private AutoAuth mAutoAuth;
    private NetStatWatch mNetStatWatch;

    private IDNSValidateListener mIDNSValidateListener;

    private Core() {
    }

    /**
     * Created on first call from any static accessor and kept in the static field from then on.
     */
    private static Core getInstance() {
        if (mInstance == null) {
            mInstance = new Core();
        }
        return mInstance;
    }

    public static NetworkEvent getNetworkEvent() {
        return getInstance().mNetworkEvent;
    }

    public static void setNetEvent(NetworkEvent mNetEvent) {
        getInstance().mNetworkEvent = mNetEvent;
    }

    public static NetWorkState getNetWorkState() {
        return getInstance().mNetWorkState;
    }

    public static void setNetWorkState(NetWorkState mNetWorkState) {
        getInstance().mNetWorkState = mNetWorkState;
    }

    public static NetWorker getNetWork() {
        return getInstance().mNetWorker;
    }

    public static void setNetWork(NetWorker mNetWorker) {
        getInstance().mNetWorker = mNetWorker;
    }

    public static AutoAuth getAutoAuth() {
        return getInstance().mAutoAuth;
    }

    public static void setAutoAuth(AutoAuth mAutoAuth) {
        getInstance().mAutoAuth = mAutoAuth;
    }

    public static void setNetWatchDog(NetStatWatch mNetStatWatch) {
        getInstance().mNetStatWatch = mNetStatWatch;
    }

    public static NetStatWatch getNetWatchDog() {
        return getInstance().mNetStatWatch;
    }

    /**
     * Starts one HandlerThread named LZHandlerThread with 1 as its priority and caches its looper;
     * later calls return that same looper. getLooper waits until the thread has prepared it.
     */
    public static Looper getHandlerThread() {
        if (getInstance().mLooper == null) {
            HandlerThread ht = new HandlerThread("LZHandlerThread",
                    1);
            ht.start();
            getInstance().mLooper = ht.getLooper();

        }
        return getInstance().mLooper;
    }

    public static void setHandler(Handler mHandler) {
        getInstance().mHandler = mHandler;
    }

    public static Handler getHandler() {
        return getInstance().mHandler;
    }

    public static void setIDNSValidateListener(IDNSValidateListener mIDNSValidateListener) {
        getInstance().mIDNSValidateListener = mIDNSValidateListener;
    }

    public static IDNSValidateListener getIDNSValidateListener() {
        return getInstance().mIDNSValidateListener;
    }

}
