/*
 * Declares the hooks the network layer relies on: starting the connection service, running and
 * reading automatic authentication for a request, building an auth request from account info, and
 * getting the dispatcher.
 */
package com.dorvinia.lizhifm.network.basecore;

import com.dorvinia.lizhifm.quasafen.network.Dispatcher;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.base.services.coreservices.IOnAutoAuth;
import com.dorvinia.lizhifm.quasafen.services.coreservices.LZAccInfo;

public interface NetTrigger {
    void connectionService();

    void doAutoAuth(ITReqResp request, IAccInfo accInfo, IOnAutoAuth trigger, int retryTimes, int response_retry_time);

    ITReqResp getAutoAuth(ITReqResp request, LZAccInfo accInfo);

    String getAuthSession(ITReqResp req);

    long getAuthUid(ITReqResp req);

    Dispatcher getDispatcher();
}
