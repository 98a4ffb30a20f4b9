/*
 * Sends a request carrying a mode value, and ends the scene on any reply without inspecting the
 * response.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestCheckVersion;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespCheckVersion;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITCheckVersionScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseCheckVersion> implements ResponseHandle {

    /**
     * Copied into the request at dispatch time rather than in the constructor. So a value assigned
     * after construction but before dispatch is the one sent.
     */
    public int mode;

    public ITCheckVersionScene(int mode) {
        this.mode = mode;
        setReqResp(new ITReqRespCheckVersion());
    }

    @Override
    public int dispatch() {
        ITRequestCheckVersion req = (ITRequestCheckVersion) reqResp.getRequest();
        req.mode = mode;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        mEnd.end(errType, errCode, errMsg, this);//通知上层Scene结束了
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
