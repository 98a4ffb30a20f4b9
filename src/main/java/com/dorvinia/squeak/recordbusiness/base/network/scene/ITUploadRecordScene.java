/*
 * Sends one upload-record request and reports its outcome. The constructor builds the reqResp,
 * writes size and templateId into its request and registers it with setReqResp. dispatch() sends
 * it with this scene as the response handler, and onResponse passes the error details on to mEnd.
 */
package com.dorvinia.squeak.recordbusiness.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.recordbusiness.base.network.clientpackets.ITRequestUploadRecord;
import com.dorvinia.squeak.recordbusiness.base.network.reqresp.ITReqRespUploadRecord;
import com.dorvinia.zhiya.protocol.ZYSoundcardBusinessPtlbuf;

public class ITUploadRecordScene extends QuasaFenSceneBase<ZYSoundcardBusinessPtlbuf.ResponseUploadRecord> implements ResponseHandle {

    public ITUploadRecordScene(int size, long templateId) {
        ITReqRespUploadRecord reqResp = new ITReqRespUploadRecord();
        // The cast relies on getRequest returning the upload-record request packet. Fields must be
        // written before dispatch(), because dispatch sends this same request object.
        ITRequestUploadRecord request = (ITRequestUploadRecord) reqResp.getRequest();
        request.size = size;
        request.templateId = templateId;
        setReqResp(reqResp);
    }

    @Override
    public int dispatch() {
       // Passing this makes the scene the ResponseHandle whose onResponse receives the result.
       return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int tag, int errType, final int errCode, final String errMsg, ITReqResp req) {
        // Forwards error type, code and message unchanged, together with this scene, so the
        // listener can read the response from it.
        mEnd.end(errType, errCode, errMsg, ITUploadRecordScene.this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
