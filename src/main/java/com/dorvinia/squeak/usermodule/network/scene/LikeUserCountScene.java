/*
 * Requests a like count for one user id and ends the scene through mEnd without reading the reply.
 * The constructor fills a UserBusinessScene21255 request, logs the id and installs the pair.
 * onResponse logs the network type and both error codes before ending.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21255;
import com.dorvinia.squeak.usermodule.packet.LikeUserCountRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:喜欢用户计数
 */
public class LikeUserCountScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUserCount> implements ResponseHandle {


    public LikeUserCountScene(long userId) {
        UserBusinessScene21255 sceneReqResp = new UserBusinessScene21255();
        LikeUserCountRequest likeUserCountRequest = (LikeUserCountRequest) sceneReqResp.getRequest();
        likeUserCountRequest.userId = userId;
        // This debug trace records the id that was just placed in the request.
        Ln.d("userId=%s", userId);
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(60501);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(60501);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(60503);
        int op = reqResp.getOP();
        BlockTracer2.exit(60503);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(60502);
        // The labels map as follows: netId is type, errType is errorCode, and errCode is
        // errorQuake.
        Ln.d("netId=%s,errType=%s,errCode=%s", type, errorCode, errorQuake);
        // Called unconditionally, because this scene reads no count from the reply itself.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(60502);
    }
}
