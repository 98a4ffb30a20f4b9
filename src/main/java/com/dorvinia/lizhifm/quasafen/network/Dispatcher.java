package com.dorvinia.lizhifm.quasafen.network;

import com.dorvinia.lizhifm.base.services.coreservices.INetworkEvent;
import com.dorvinia.lizhifm.quasafen.services.coreservices.IReqResp;
import com.dorvinia.lizhifm.quasafen.services.coreservices.LZAccInfo;

/**
 * The app side of the core service's dispatcher (ITDispatcher wraps the remote IDispatcher):
 * sends and cancels requests, holds the account and the network state, and takes the configs.
 */
public interface Dispatcher {
    int send(IReqResp.Stub stub);

    void cancel(int id);

    void reset();

    void dnsExpired();

    LZAccInfo getAccInfo();

    INetworkEvent getNetworkEvent();

    void setActivated(boolean isActivated);

    void closeAppDns(boolean isClose);

    void setAppConfig(String appConfig);

    void setServerConfig(String serverConfig);
}
