/*
 * Sends a polling request for a party's main data for a given performance and reports the result
 * to the end listener. Unlike ITRequestSeatInfoPollingScene and ITRequestPartyGiftPollingScene, it
 * sends no timestamp, only partyId and performentId.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyMainDataPolling;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyMainDataPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * 描述 和直播间主数据点单相关
 */
public class ITRequestPartyMainDataPollingScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling> implements ResponseHandle {

    //开始订阅
    public ITRequestPartyMainDataPollingScene(long partyId, String performentId) {
        // The pair is built and filled before setReqResp, and dispatch and getOp later read it
        // through the inherited reqResp field.
        ITReqRespPartyMainDataPolling reqRespBase = new ITReqRespPartyMainDataPolling();
        ITRequestPartyMainDataPolling request = (ITRequestPartyMainDataPolling) reqRespBase.getRequest();
        request.partyId = partyId;
        request.performanceId = performentId;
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
