/*
 * Android service that owns one LivePlayer and hands its binder to every client that binds. Each
 * start command refreshes the live notification from the player's current state. On destruction
 * the service releases the player, drops foreground status and kills its own process.
 */
package com.dorvinia.squeak.live.liveplayer.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.live.liveplayer.LivePlayer;

public class LivePlayerService extends Service {
    public static final String TAG = "LivePlayerService";
    public static final int NOTIFY_LIVING_ID = 19081;
    private LivePlayer mLiverPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        // The player is created here because onBind and onStartCommand both use it without a null
        // check, and onCreate runs before either of them.
        if (mLiverPlayer == null) {
            mLiverPlayer = new LivePlayer(this);
            Ln.d("LivePlayerService new LivePlayer this=%s", this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mLiverPlayer.asBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Ln.d("LivePlayerService LivePlayerService onUnbind.....");
        // Returning true asks the system to call onRebind when clients bind again after all of
        // them have unbound.
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Ln.d("LivePlayerService onStartCommand ");
            mLiverPlayer.showOrHideLiveNotification(mLiverPlayer.getState());
        } catch (RemoteException e) {
            Ln.e(e);
        }
        // START_STICKY lets the system recreate the service after it is killed and call this
        // method again, possibly with a null intent, which is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Ln.d("LivePlayerService LivePlayerService onDestroy..... hide live notification");
        // The player is released before killProcess, because nothing after that call runs.
        mLiverPlayer.release();
        stopForeground(true);
        // 彻底结束该进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
