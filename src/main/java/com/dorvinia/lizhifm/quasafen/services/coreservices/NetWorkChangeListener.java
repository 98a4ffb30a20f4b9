/*
 * Adapts the Binder callback into two overridable hooks. fireState maps state 0 to onNetworkLost
 * and state 5 to onNetworkValidate, and ignores every other value.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.RemoteException;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public abstract class NetWorkChangeListener extends IOnNetworkChange.Stub {
    public static  boolean isRemindUserLiveMobileNetwork = true;
    public static  boolean isRemindJockeyLiveMobileNetwork = false;

    public NetWorkChangeListener() {
    }

    /**
     * Declared final so subclasses cannot bypass the state mapping; they override the empty hooks
     * instead.
     */
    public final void fireState(int state) throws RemoteException {
        Ln.d("NetWorkChangeListener method:onLivePlayEvent state=%s", new Object[]{state});
        switch(state) {
            case 0:
                this.onNetworkLost();
                break;
            case 5:
                this.onNetworkValidate();
        }

    }

    public void onNetworkLost() {
    }

    public void onNetworkValidate() {
    }
}
