/*
 * Sends one target user id in a UserBusinessScene21265 request, recording that a user's voice card
 * was viewed. dispatch sends the installed pair, and onResponse ends the scene through mEnd
 * whatever the reply holds.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21265;
import com.dorvinia.squeak.usermodule.packet.ListenMyVoiceRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:用户语音名片被查看
 */
public class ListenMyVoiceScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseListenMyVoice> implements ResponseHandle {


    public ListenMyVoiceScene(long targetUserId) {
        UserBusinessScene21265 sceneReqResp = new UserBusinessScene21265();
        ListenMyVoiceRequest listenMyVoiceRequest = (ListenMyVoiceRequest) sceneReqResp.getRequest();
        // The target id is the only value this scene puts in the request.
        listenMyVoiceRequest.targetUserId = targetUserId;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(28121);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch and returns
        // its result.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(28121);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(28123);
        int op = reqResp.getOP();
        BlockTracer2.exit(28123);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(28122);
        // No success check is made; the error values go straight to mEnd.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(28122);
    }
}
