/*
 * Polls the waiting users of a party for a performance, sending partyId, performentId and a
 * timestamp, and reports the result to the end listener. The values are fixed in the constructor
 * and the class has no setter, so each poll with new values needs a new scene.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyWaitingUsersPolling;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyWaitingUsersPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITPartyWaitingUsersPollingScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyWaitingUsersPolling> implements ResponseHandle {


    /**
     * The uint argument becomes the request's timestamp field and performentId its performanceId;
     * both are passed through without checks.
     */
    public ITPartyWaitingUsersPollingScene(long partyId, String performentId, long uint) {
        ITReqRespPartyWaitingUsersPolling reqRespBase = new ITReqRespPartyWaitingUsersPolling();
        ITRequestPartyWaitingUsersPolling request = (ITRequestPartyWaitingUsersPolling) reqRespBase.getRequest();
        request.partyId = partyId;
        request.performanceId = performentId;
        request.timestamp = uint;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String msg, ITReqResp resp) {
        mEnd.end(errType, errCode, msg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
