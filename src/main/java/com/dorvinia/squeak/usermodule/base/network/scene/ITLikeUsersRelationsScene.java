/*
 * Requests, for a list of user ids, whether each one is liked, and forwards the result status to
 * mEnd.end without reading the reply. The request keeps a reference to the caller's list rather
 * than a copy, so the caller should not change that list before dispatch runs.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestLikeUsersRelations;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespLikeUsersRelations;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

/**
 * 返回对每个用户点赞的结果（是否点赞）
 */
public class ITLikeUsersRelationsScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> implements ResponseHandle {

    public ITLikeUsersRelationsScene(List<Long> userIds) {
        ITReqRespLikeUsersRelations reqRespBase = new ITReqRespLikeUsersRelations();
        ITRequestLikeUsersRelations request = (ITRequestLikeUsersRelations) reqRespBase.getRequest();
        // No null or empty check is made; whatever list the caller passes goes into the request as
        // is.
        request.userIds = userIds;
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
        // The net id and error values go to Ln.d and then unchanged to mEnd.end; per-user results
        // stay in the reply for the caller to read.
        Ln.d("netId=%s,errType=%s,errCode=%s", netId, errType, errCode);
        mEnd.end(errType, errCode, errMsg, this);
    }

}
