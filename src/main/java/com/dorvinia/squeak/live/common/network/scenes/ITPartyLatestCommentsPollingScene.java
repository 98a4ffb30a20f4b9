package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyLatestCommentsPolling;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyLatestCommentsPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Polls the latest comments of a party; partyId stays readable so PartyCommentModel can drop a
 * response that belongs to a party that is no longer current.
 */
public class ITPartyLatestCommentsPollingScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyLatestCommentsPolling> implements ResponseHandle {

    public long partyId;

    public ITPartyLatestCommentsPollingScene(long partyId, String performanceId, int rFlag) {
        this.partyId = partyId;
        ITReqRespPartyLatestCommentsPolling reqResp = new ITReqRespPartyLatestCommentsPolling();
        ITRequestPartyLatestCommentsPolling request = (ITRequestPartyLatestCommentsPolling) reqResp.getRequest();
        request.partyId = partyId;
        request.performanceId = performanceId;
        request.rFlag = rFlag;
        setReqResp(reqResp);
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
