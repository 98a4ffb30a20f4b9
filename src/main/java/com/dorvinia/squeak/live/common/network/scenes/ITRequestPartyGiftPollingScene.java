/*
 * Polls party gift data for a performance, sending partyId, performentId and a timestamp, and
 * reports each reply to the end listener. The values are fixed at construction, so a later poll
 * with a new timestamp needs a new scene.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyGiftPolling;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyGiftPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyGiftPollingScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling> implements ResponseHandle {

    //点单订阅
    public ITRequestPartyGiftPollingScene(long partyId, String performentId, long uint) {
        ITReqRespPartyGiftPolling reqRespBase = new ITReqRespPartyGiftPolling();
        ITRequestPartyGiftPolling request = (ITRequestPartyGiftPolling) reqRespBase.getRequest();
        request.partyId = partyId;
        request.performanceId = performentId;
        request.timestamp = uint;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    /**
     * Only the error fields and this scene reach the end listener; type and resp are not read.
     */
    @Override
    public void onResponse(int type, int errType, int errCode, String msg, ITReqResp resp) {
        mEnd.end(errType, errCode, msg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
