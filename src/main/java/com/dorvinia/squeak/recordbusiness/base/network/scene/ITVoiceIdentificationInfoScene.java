/*
 * Requests voice-identification info and reports the result. The constructor registers a fresh
 * reqResp with nothing set on its request. dispatch() sends it with this scene as handler, and
 * onResponse logs the error pair before forwarding it.
 */
package com.dorvinia.squeak.recordbusiness.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.recordbusiness.base.network.reqresp.ITReqRespVoiceIdentificationInfo;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITVoiceIdentificationInfoScene extends QuasaFenSceneBase<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationInfo> implements ResponseHandle {

    public ITVoiceIdentificationInfoScene() {
        ITReqRespVoiceIdentificationInfo reqResp = new ITReqRespVoiceIdentificationInfo();
        setReqResp(reqResp);
    }

    @Override
    public int dispatch() {
       // This scene is passed as the ResponseHandle, so onResponse below gets the reply.
       return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int tag, int errType, final int errCode, final String errMsg, ITReqResp req) {
        // Logs only type and code, not the message, before the result is handed on.
        Ln.d("errType=%s,errCode=%s",errType,errCode);
        // Passes error type, code and message through unchanged, with this scene as the source.
        mEnd.end(errType, errCode, errMsg, ITVoiceIdentificationInfoScene.this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
