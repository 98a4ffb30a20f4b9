/*
 * Sends a list of user ids in a UserBusinessScene21253 request to look up like relations among
 * them. The constructor installs the filled pair and dispatch sends it. onResponse logs the codes
 * and ends through mEnd without examining the reply.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21253;
import com.dorvinia.squeak.usermodule.packet.LikeUsersRelationsRequest;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:匹配互相喜欢的
 */
public class LikeUsersRelationsScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> implements ResponseHandle {


    public LikeUsersRelationsScene(List<Long> userIds) {
        UserBusinessScene21253 sceneReqResp = new UserBusinessScene21253();
        LikeUsersRelationsRequest likeUsersRelationsRequest = (LikeUsersRelationsRequest) sceneReqResp.getRequest();
        // Only the list reference is stored, so later changes to the caller's list also change
        // this request object.
        likeUsersRelationsRequest.userIds = userIds;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(58263);
        // Passes the pair and this scene, as its ResponseHandle, to the base dispatch and returns
        // that call's result.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(58263);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(58268);
        int op = reqResp.getOP();
        BlockTracer2.exit(58268);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(58266);
        // The labels map as follows: netId is type, errType is errorCode, and errCode is
        // errorQuake.
        Ln.d("netId=%s,errType=%s,errCode=%s", type, errorCode, errorQuake);
        // Ends on every outcome. Any relation data in the reply is left unread here.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(58266);
    }
}
