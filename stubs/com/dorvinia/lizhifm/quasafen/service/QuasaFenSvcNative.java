package com.dorvinia.lizhifm.quasafen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the QuasaFen long-link engine's native service (the engine can't be had here; its
 * client stand-in QuasaFenSvcProxy carries the requests in this process). Written from its
 * caller, ServerSwitcher, which stops it before restarting on another environment: it runs
 * nothing and binds nothing.
 */
public class QuasaFenSvcNative extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
