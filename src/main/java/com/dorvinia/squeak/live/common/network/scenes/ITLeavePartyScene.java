/*
 * Sends a request to leave one party and reports its outcome to the scene's end listener. The
 * constructor fills the request's partyId and registers the request/response pair with setReqResp.
 * dispatch and getOp then read that pair through the inherited reqResp field.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestLeaveParty;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespLeaveParty;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITLeavePartyScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponseLeaveParty> implements ResponseHandle {

    public ITLeavePartyScene(long partyId) {
        ITReqRespLeaveParty reqResp = new ITReqRespLeaveParty();
        ITRequestLeaveParty request = (ITRequestLeaveParty) reqResp.getRequest();
        request.partyId = partyId;
        setReqResp(reqResp);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    /**
     * The type and resp arguments are not read here; the listener receives errType, errCode, msg
     * and this scene.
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
