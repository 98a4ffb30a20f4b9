/*
 * Sends a guest operation for a party's fun mode, carrying the party ID and an integer operation
 * code, and reports the result to the end listener. The filled request/response pair is stored
 * with setReqResp, and dispatch and getOp read it back through the inherited reqResp field.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyFunModeGuestOperation;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespPartyFunModeGuestOperation;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITPartyFunModeGuestOperationScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponsePartyFunModeGuestOperation> implements ResponseHandle {

    /**
     * The operation value goes into the request unchanged; which values it may take is not checked
     * here.
     */
    public ITPartyFunModeGuestOperationScene(long partyId, int operation) {
        ITReqRespPartyFunModeGuestOperation reqRespBase = new ITReqRespPartyFunModeGuestOperation();
        ITRequestPartyFunModeGuestOperation request = (ITRequestPartyFunModeGuestOperation) reqRespBase.getRequest();
        request.partyId = partyId;
        request.operation = operation;
        setReqResp(reqRespBase);
    }

    /**
     * Passes this scene as the ResponseHandle, so the reply comes back to onResponse below.
     */
    @Override
    public int dispatch() {
        ITRequestPartyFunModeGuestOperation request = (ITRequestPartyFunModeGuestOperation) reqResp.getRequest();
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
