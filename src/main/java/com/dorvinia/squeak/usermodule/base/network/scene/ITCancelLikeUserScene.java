/*
 * Builds a cancel-like request for one user id, sends it through the base scene's dispatch with
 * this scene as handler, and on a successful reply posts that user id on the "DIS_LIKE" channel of
 * LiveDataBus. The constructor must store the filled request via setReqResp before dispatch or
 * getOp read reqResp, and onResponse reads the id back from that stored request rather than from
 * the reply packet.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestCancelLikeUser;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespCancelLikeUser;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseCancelLikeUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 取消对用户的点赞
 */
public class ITCancelLikeUserScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> implements ResponseHandle {

    /**
     * The request object comes from the wrapper itself, so setting userId on it before setReqResp
     * puts the id into what dispatch later sends.
     */
    public ITCancelLikeUserScene(long userId) {
        ITReqRespCancelLikeUser reqRespBase = new ITReqRespCancelLikeUser();
        ITRequestCancelLikeUser request = (ITRequestCancelLikeUser) reqRespBase.getRequest();
        request.userId = userId;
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
        if ((errType == 0 ||
                errType == 4)
                && errCode <= 249) {
            ITResponseCancelLikeUser response = (ITResponseCancelLikeUser) packet.getResponse();
            // The event is posted only when the transport check and the server rcode both pass;
            // e.g. errType 4, errCode 249, rcode 0 posts the id, while errCode 250 or rcode 1
            // posts nothing.
            if (response.pbResp.getRcode() == 0) {
                ITRequestCancelLikeUser req = (ITRequestCancelLikeUser) reqResp.getRequest();
                LiveDataBus.get().with("DIS_LIKE").postValue(req.userId);
            }
        }
        // Reached on every path through onResponse, including the ones that skipped the post, so
        // the caller hears about failures too.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
