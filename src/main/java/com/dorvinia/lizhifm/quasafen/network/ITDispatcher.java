/*
 * Adapts a remote IDispatcher binder interface to the local Dispatcher interface by forwarding
 * each call. Every RemoteException is caught and logged, so callers never see it and get fallback
 * results instead: -1 from send, and null from getAccInfo and getNetworkEvent. Account info is
 * wrapped in RAccInfo so that its remote calls are guarded the same way.
 */
package com.dorvinia.lizhifm.quasafen.network;

import android.os.RemoteException;

import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.base.services.coreservices.IDispatcher;
import com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp;
import com.dorvinia.lizhifm.quasafen.services.coreservices.LZAccInfo;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class ITDispatcher implements Dispatcher {

    private IDispatcher mDispatcher;

    /**
     * Must be non-null, because only RemoteException is caught; a null dispatcher surfaces as a
     * NullPointerException on the first call.
     */
    public ITDispatcher(IDispatcher mDispatcher) {
        this.mDispatcher = mDispatcher;
    }

    @Override
    public int send(IReqResp.Stub stub) {
        // Stays -1 when the remote call fails; otherwise the remote side's return value is passed
        // through.
        int result = -1;
        try {
            result = mDispatcher.send(stub);
        } catch (RemoteException e) {
            Ln.e(e);
        }
        return result;
    }

    @Override
    public void cancel(int i) {
        try {
            mDispatcher.cancel(i);
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void reset() {
        try {
            mDispatcher.reset();
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void dnsExpired() {
        try {
            mDispatcher.dnsExpired();
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public LZAccInfo getAccInfo() {
        RAccInfo rAccInfo = null;
        try {
            IAccInfo iAccInfo = mDispatcher.getAccInfo();
            // Even a null IAccInfo is wrapped, since RAccInfo checks for null on each call and
            // then does nothing. On RemoteException the result stays null.
            rAccInfo = new RAccInfo(iAccInfo);
        } catch (RemoteException e) {
            Ln.e(e);
        }
        return rAccInfo;
    }

    @Override
    public INetworkEvent getNetworkEvent() {
        INetworkEvent iNetworkEvent = null;
        try {
            iNetworkEvent = mDispatcher.getNetworkEvent();
        } catch (RemoteException e) {
            Ln.e(e);
        }
        return iNetworkEvent;
    }

    @Override
    public void setActivated(boolean isActivated) {
        try {
            mDispatcher.setActivated(isActivated);
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void closeAppDns(boolean isClose) {
        try {
            mDispatcher.closeAppDns(isClose);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAppConfig(String appConfig) {
        try {
            mDispatcher.setAppConfig(appConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setServerConfig(String serverConfig) {
        try {
            mDispatcher.setServerConfig(serverConfig);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
