/*
 * Requests animation effect packages for one performance ID and reports the outcome to the end
 * listener. The constructor fills the request and stores the pair with setReqResp. dispatch sends
 * it with this scene as the handler, and getOp returns the pair's op code.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestAnimEffectPaks;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespAnimEffectPaks;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITRequestAnimEffectPaksScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponseAnimEffectPaks> implements ResponseHandle {

    public ITRequestAnimEffectPaksScene(String performentId) {
        ITReqRespAnimEffectPaks reqRespBase = new ITReqRespAnimEffectPaks();
        ITRequestAnimEffectPaks request = (ITRequestAnimEffectPaks) reqRespBase.getRequest();
        request.performanceId = performentId;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    /**
     * type and resp go unused; the listener receives errType, errCode, msg and the scene itself.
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
