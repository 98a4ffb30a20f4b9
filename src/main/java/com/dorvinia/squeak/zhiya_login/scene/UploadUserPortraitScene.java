/*
 * Sends an upload-portrait request carrying a single portrait index and relays the reply through
 * mEnd untouched. The constructor fills the request before setReqResp, and dispatch sends it with
 * this scene as the handler.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.zhiya_login.packet.UploadUserPortraitPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21257;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UploadUserPortraitScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>
        implements ResponseHandle {
    public UploadUserPortraitScene(int portraitIndex) {
        ITReqRespBase base = new ReqRespScene21257();
        UploadUserPortraitPacket uploadUserPortraitPacket = (UploadUserPortraitPacket) base.getRequest();
        // The index is stored as given, with no range check here.
        uploadUserPortraitPacket.portraitIndex = portraitIndex;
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
    public void onResponse(int i, int errType, int errCode, String s, ITReqResp req) {
        // Completion is reported for every outcome, and the response is left for the caller to
        // read.
        mEnd.end(errType, errCode, s, this);
    }

}
