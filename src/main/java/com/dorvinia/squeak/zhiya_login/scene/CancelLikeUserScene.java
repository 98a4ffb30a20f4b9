/*
 * Sends a cancel-like request for one user id and, when the server accepts it, broadcasts that id
 * so observers can react. The constructor fills the request packet held by the request-response
 * object before setReqResp. dispatch sends it with this scene as the handler, and onResponse
 * reports completion through mEnd on every reply.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.zhiya_login.packet.CancelLikeUserPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21251;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class CancelLikeUserScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> implements ResponseHandle {
    public CancelLikeUserScene(long userId) {
        ITReqRespBase base = new ReqRespScene21251();
        // The packet is owned by base and written in place, so the id has to be set before
        // setReqResp and dispatch.
        CancelLikeUserPacket cancelLikeUserPacket = (CancelLikeUserPacket) base.getRequest();
        cancelLikeUserPacket.userId = userId;
        setReqResp(base);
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
    public void onResponse(int i, int errType, int errCode, String s, ITReqResp res) {
        // A reply counts as accepted only when errType is 0 or 4 and errCode is at most 249. For
        // example, errType 4 with errCode 250 skips the broadcast but still ends the scene.
        if (((errType == 0) || (errType == 4)) && (errCode <= 249)) {
            com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket response =
                    (com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket) res.getResponse();
            ZYUserBusinessPtlbuf.ResponseCancelLikeUser pbResp = response.pbResp;
            if (pbResp.getRcode() == 0) {
                CancelLikeUserPacket request = (CancelLikeUserPacket) reqResp.getRequest();
                // Posts the id taken from the original request, not from the response, on the
                // "DIS_LIKE" channel.
                LiveDataBus.get().with("DIS_LIKE").postValue(request.userId);
            }
        }
        mEnd.end(errType, errCode, s, this);
    }
}
