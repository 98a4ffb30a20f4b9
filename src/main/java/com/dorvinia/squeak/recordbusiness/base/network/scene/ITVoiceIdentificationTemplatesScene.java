/*
 * Requests voice-identification templates and reports the result. The constructor registers a new
 * reqResp with nothing set on its request. dispatch() sends it with this scene as handler, and
 * onResponse forwards the error details to mEnd.
 */
package com.dorvinia.squeak.recordbusiness.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.recordbusiness.base.network.reqresp.ITReqRespVoiceIdentificationTemplates;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITVoiceIdentificationTemplatesScene extends QuasaFenSceneBase<ZYSoundcardBusinessPtlbuf.ResponseVoiceIdentificationTemplates> implements ResponseHandle {

    public ITVoiceIdentificationTemplatesScene() {
        setReqResp(new ITReqRespVoiceIdentificationTemplates());
    }

    @Override
    public int dispatch() {
       // This scene is passed as the ResponseHandle that receives the reply.
       return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int tag, int errType, final int errCode, final String errMsg, ITReqResp req) {
        // Forwards the error fields and this scene without changing them.
        mEnd.end(errType, errCode, errMsg, ITVoiceIdentificationTemplatesScene.this);
    }

    @Override
    public int getOp() {
        // Returns the code of the wrapped reqResp, which is 20994.
        return reqResp.getOP();
    }
}
