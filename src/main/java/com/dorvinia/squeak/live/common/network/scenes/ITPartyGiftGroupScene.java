/*
 * Asks for a party's gift groups for a given performanceId and integer source, then reports the
 * result to the end listener. The constructor stores both values on the request before registering
 * the pair with setReqResp, and dispatch and getOp use that same pair.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyGiftGroup;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyGiftGroup;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITPartyGiftGroupScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyGiftGroup> implements ResponseHandle {

    public ITPartyGiftGroupScene(String performanceId, int source) {
        ITReqRespPartyGiftGroup reqRespBase = new ITReqRespPartyGiftGroup();
        ITRequestPartyGiftGroup req = (ITRequestPartyGiftGroup) reqRespBase.getRequest();
        req.performanceId = performanceId;
        req.source = source;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    /**
     * Only errType, errCode and msg are forwarded, together with this scene; type and resp are not
     * read here.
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
