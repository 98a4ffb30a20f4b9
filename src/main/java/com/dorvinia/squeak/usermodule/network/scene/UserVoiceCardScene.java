/*
 * Requests one user's voice card, with a flag to limit it to public content, in a
 * UserBusinessScene21254 request. The constructor installs the filled pair and dispatch sends it.
 * onResponse logs the type and codes and ends through mEnd without reading the reply.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21254;
import com.dorvinia.squeak.usermodule.packet.UserVoiceCardRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:用户语音名片
 */
public class UserVoiceCardScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> implements ResponseHandle {


    public UserVoiceCardScene(long userId, boolean onlyPublic) {
        UserBusinessScene21254 sceneReqResp = new UserBusinessScene21254();
        UserVoiceCardRequest userVoiceCardRequest = (UserVoiceCardRequest) sceneReqResp.getRequest();
        userVoiceCardRequest.userId = userId;
        // The onlyPublic value is copied unchanged; this class does not read it again.
        userVoiceCardRequest.onlyPublic = onlyPublic;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(59473);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch and returns
        // its result.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(59473);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(59477);
        int op = reqResp.getOP();
        BlockTracer2.exit(59477);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(59475);
        // The labels map as follows: netId is type, errType is errorCode, and errCode is
        // errorQuake.
        Ln.d("netId=%s,errType=%s,errCode=%s", type, errorCode, errorQuake);
        // Ends on every outcome, and any card data stays unread here.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(59475);
    }
}
