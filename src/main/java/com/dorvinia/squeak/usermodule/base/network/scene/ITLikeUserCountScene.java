/*
 * Asks for the like count of one user: the constructor stores userId in the request and passes it
 * to Ln.d, dispatch sends the stored request with this scene as handler, and onResponse passes the
 * net id and error values to Ln.d before handing them on to mEnd.end unchanged.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestLikeUserCount;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespLikeUserCount;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 用户点赞次数
 */
public class ITLikeUserCountScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUserCount> implements ResponseHandle {

    public ITLikeUserCountScene(long userId) {
        ITReqRespLikeUserCount reqRespBase = new ITReqRespLikeUserCount();
        ITRequestLikeUserCount request = (ITRequestLikeUserCount) reqRespBase.getRequest();
        request.userId = userId;
        Ln.d("userId=%s", userId);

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
        // The reply body is not parsed here; only errType, errCode and errMsg go on to mEnd.end.
        Ln.d("netId=%s,errType=%s,errCode=%s", netId, errType, errCode);
        mEnd.end(errType, errCode, errMsg, this);
    }
}
