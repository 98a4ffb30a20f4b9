/*
 * Sends an update-token request for one party ID and reports the outcome to the end listener. The
 * constructor fills partyId and registers the pair with setReqResp, which dispatch and getOp read
 * through the reqResp field.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestUpdatePartyAgoraToken;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespUpdatePartyAgoraToken;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITUpdatePartyAgoraTokenScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken> implements ResponseHandle {

    public ITUpdatePartyAgoraTokenScene(long partyId) {
        ITReqRespUpdatePartyAgoraToken reqRespBase = new ITReqRespUpdatePartyAgoraToken();
        ITRequestUpdatePartyAgoraToken request = (ITRequestUpdatePartyAgoraToken) reqRespBase.getRequest();
        request.partyId = partyId;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    /**
     * The reply reaches this method because dispatch passes the scene as its handler. Only
     * errType, errCode and msg are forwarded, together with the scene.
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
