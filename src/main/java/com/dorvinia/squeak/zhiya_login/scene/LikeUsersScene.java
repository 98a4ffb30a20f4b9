/*
 * Requests a page of liked users starting at an offset and filtered by a keyword, then hands the
 * reply back through mEnd unchanged.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.zhiya_login.packet.LikeUsersPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21252;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class LikeUsersScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUsers> implements ResponseHandle {
    public LikeUsersScene(int offset, String keyword, @FreshType int limit) {
        ITReqRespBase base = new ReqRespScene21252();
        LikeUsersPacket likeUsersPacket = (LikeUsersPacket) base.getRequest();
        likeUsersPacket.offset = offset;
        likeUsersPacket.keyword = keyword;
        // The limit carries the FreshType annotation and is stored exactly as given, with no range
        // check here.
        likeUsersPacket.limit = limit;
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
    public void onResponse(int i, int errType, int errCode, String s, ITReqResp req) {
        // No result or error check happens before ending, so every outcome reaches the caller the
        // same way.
        mEnd.end(errType, errCode, s, this);
    }
}
