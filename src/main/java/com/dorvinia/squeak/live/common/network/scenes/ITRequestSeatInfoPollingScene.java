/*
 * Polls seat information of a party for a performance, sending partyId, performentId and a
 * timestamp, and hands the reply's error fields to the end listener. Its constructor fills the
 * same three fields as ITPartyWaitingUsersPollingScene and ITRequestPartyGiftPollingScene. The
 * only differences are the request and response types.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestSeatInfoPolling;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespSeatInfoPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * 描述 麦位点单相关 代表着人的变化
 */
public class ITRequestSeatInfoPollingScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling> implements ResponseHandle {


    /**
     * uint becomes request.timestamp; no range check is made on it or on the IDs.
     */
    public ITRequestSeatInfoPollingScene(long partyId, String performentId, long uint) {
        ITReqRespSeatInfoPolling reqRespBase = new ITReqRespSeatInfoPolling();
        ITRequestSeatInfoPolling request = (ITRequestSeatInfoPolling) reqRespBase.getRequest();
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
