/*
 * Sends a listen request for one voice id and reports completion through mEnd whatever the server
 * returns. dispatch hands the prepared request to the base class with this scene as the response
 * handler.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.zhiya_login.packet.ListenMyVoicePacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21265;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ListenMyVoiceScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseListenMyVoice> implements ResponseHandle {
    public ListenMyVoiceScene(long voiceId) {
        ITReqRespBase base = new ReqRespScene21265();
        ListenMyVoicePacket listenMyVoicePacket = (ListenMyVoicePacket) base.getRequest();
        // The id has to be in the packet before setReqResp, because dispatch sends whatever base
        // holds.
        listenMyVoicePacket.voiceId = voiceId;
        setReqResp(base);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp req) {
        // Ends the scene for every outcome without reading the response.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
