/*
 * Submits a portrait id in a UserBusinessScene21257 request and ends the scene through mEnd
 * without reading the reply. The constructor installs the filled pair, and dispatch and getOp both
 * read that pair through reqResp.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21257;
import com.dorvinia.squeak.usermodule.packet.UploadUserPortraitRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:上传用户头像
 */
public class UploadUserPortraitScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> implements ResponseHandle {

    /**
     * 上传头像
     */
    public UploadUserPortraitScene(int portraitId) {
        UserBusinessScene21257 sceneReqResp = new UserBusinessScene21257();
        UploadUserPortraitRequest uploadUserPortraitRequest = (UploadUserPortraitRequest) sceneReqResp.getRequest();
        // This scene sets only the int id, and no image data passes through it.
        uploadUserPortraitRequest.portraitId = portraitId;
        setReqResp(sceneReqResp);
    }


    @Override
    public int dispatch() {
        BlockTracer2.enter(39637);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch and returns
        // that call's result.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(39637);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(39639);
        int op = reqResp.getOP();
        BlockTracer2.exit(39639);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(39638);
        // No rcode check is made; the error values go straight to mEnd.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(39638);
    }
}
