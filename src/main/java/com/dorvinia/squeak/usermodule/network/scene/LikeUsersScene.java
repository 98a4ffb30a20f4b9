/*
 * Builds a likes-list request from a list type, a keyword, a refresh mode marked @FreshType and a
 * cursor id, then sends it in a UserBusinessScene21252 pair. The reply is not read here;
 * onResponse passes the error values to mEnd.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21252;
import com.dorvinia.squeak.usermodule.packet.LikeUsersRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:喜欢列表
 */
public class LikeUsersScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUsers> implements ResponseHandle {

    public LikeUsersScene(int type, String keyword, @FreshType int freshType, long cursorId) {
        UserBusinessScene21252 sceneReqResp = new UserBusinessScene21252();
        LikeUsersRequest likeUsersRequest = (LikeUsersRequest) sceneReqResp.getRequest();
        likeUsersRequest.type = type;
        likeUsersRequest.keyword = keyword;
        likeUsersRequest.freshType = freshType;
        // The class keeps no cursor of its own between scenes, so each new scene needs the caller
        // to supply the cursorId it wants.
        likeUsersRequest.cursorId = cursorId;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(59451);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(59451);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(59453);
        int op = reqResp.getOP();
        BlockTracer2.exit(59453);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(59452);
        // Every reply ends the scene the same way. Any list contents are not examined here.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(59452);
    }
}
