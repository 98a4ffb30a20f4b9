/*
 * Requests a like count for one user id and passes the result back through mEnd without inspecting
 * it. It logs the id when the scene is created, and the network id and error values when the reply
 * arrives.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.zhiya_login.packet.LikeUserCountPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21255;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUserCountScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUserCount> implements ResponseHandle {
    public LikeUserCountScene(long userId) {
        ITReqRespBase base = new ReqRespScene21255();
        LikeUserCountPacket likeUsersPacket = (LikeUserCountPacket) base.getRequest();
        // The id is written into the packet owned by base before setReqResp, so dispatch sends
        // this id.
        likeUsersPacket.userId = userId;
        Ln.d("userId=%s", userId);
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
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp req) {
        Ln.d("netId=%s,errType=%s,errCode=%s", netId, errType, errCode);
        // Ends the scene on every reply, so callers must check the parsed response and its code
        // themselves.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
