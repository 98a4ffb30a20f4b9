/*
 * Asks the server for upload information for a portrait of the given size, storing the request
 * with setReqResp for dispatch and getOp, and forwards only the error values to mEnd.end.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUploadUserPortrait;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespUploadUserPortrait;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 上传用户头像 获取 上传信息
 */
public class ITUploadUserPortraitScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> implements ResponseHandle {

    /**
     * size goes into the request unchecked, so zero or negative values are sent as given.
     */
    public ITUploadUserPortraitScene(int size) {
        ITReqRespUploadUserPortrait reqRespBase = new ITReqRespUploadUserPortrait();
        ITRequestUploadUserPortrait request = (ITRequestUploadUserPortrait) reqRespBase.getRequest();
        request.size = size;
        setReqResp(reqRespBase);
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
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // The upload information stays in the reply for the caller to read after mEnd.end.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
