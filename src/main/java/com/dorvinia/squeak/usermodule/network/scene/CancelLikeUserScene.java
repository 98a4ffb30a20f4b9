/*
 * Sends a request to cancel a like on one user id and, when the reply succeeds, posts that id on
 * the "DIS_LIKE" channel of LiveDataBus. The constructor fills the request of a new
 * UserBusinessScene21251 pair and installs it with setReqResp, which dispatch and getOp then read
 * through reqResp. onResponse checks the transport codes and then the server rcode, posts the
 * event only if both pass, and ends the scene through mEnd in every case.
 */
package com.dorvinia.squeak.usermodule.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.usermodule.network.scene.reqresp.UserBusinessScene21251;
import com.dorvinia.squeak.usermodule.packet.CancelLikeUserRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.CancelLikeUserPacket;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

/**
 * Description:取消喜欢用户
 */
public class CancelLikeUserScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> implements ResponseHandle {


    public CancelLikeUserScene(long userId) {
        UserBusinessScene21251 sceneReqResp = new UserBusinessScene21251();
        // The cast expects the 21251 pair's request to be a CancelLikeUserRequest; onResponse
        // later reads the same object back to get the id.
        CancelLikeUserRequest cancelLikeUserRequest = (CancelLikeUserRequest) sceneReqResp.getRequest();
        cancelLikeUserRequest.userId = userId;
        setReqResp(sceneReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(61400);
        // Hands the stored pair and this scene, as its ResponseHandle, to the base dispatch and
        // returns that call's result unchanged.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(61400);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(61402);
        int op = reqResp.getOP();
        BlockTracer2.exit(61402);
        return op;
    }

    @Override
    public void onResponse(int type, int errorCode, int errorQuake, String errorMsg, ITReqResp request) {
        BlockTracer2.enter(61401);
        // Only errorCode 0 or 4 with errorQuake of 249 or less counts as a delivered reply. For
        // example, code 4 with 200 passes, but code 0 with 250 does not.
        if ((errorCode == 0 || errorCode == 4)
                && errorQuake <= 249) {
            CancelLikeUserPacket cancelLikeUserPacket = (CancelLikeUserPacket) request.getResponse();
            // A delivered reply can still carry a nonzero rcode, and then nothing is posted.
            if (cancelLikeUserPacket.pbResp.getRcode() == 0) {
                CancelLikeUserRequest cancelLikeUserRequest = (CancelLikeUserRequest) reqResp.getRequest();
                // The posted id is read from the stored request, not from the reply.
                LiveDataBus.get().with("DIS_LIKE").postValue(cancelLikeUserRequest.userId);
            }
        }
        // Reached on every path, so the end callback fires whether or not the event was posted.
        mEnd.end(errorCode, errorQuake, errorMsg, this);
        BlockTracer2.exit(61401);
    }
}
