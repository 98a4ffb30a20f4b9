/*
 * Fetches the base information of one party by ID and reports the result to the end listener. The
 * constructor builds the request/response pair and registers it through setReqResp, which is what
 * dispatch and getOp read via the reqResp field.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyBaseInfo;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyBaseInfo;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestPartyBaseInfoScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo> implements ResponseHandle {

    public ITRequestPartyBaseInfoScene(long partyId) {
        ITReqRespPartyBaseInfo reqRespBase = new ITReqRespPartyBaseInfo();
        ITRequestPartyBaseInfo request = (ITRequestPartyBaseInfo) reqRespBase.getRequest();
        request.partyId = partyId;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    /**
     * The reply arrives here because dispatch passes this scene as its ResponseHandle; only the
     * error fields and the scene are forwarded.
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
