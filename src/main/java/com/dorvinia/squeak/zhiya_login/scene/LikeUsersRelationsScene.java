/*
 * Sends a like-relations query for a list of user ids and forwards the outcome through mEnd
 * untouched. It logs the network id and error values on each reply.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.zhiya_login.packet.LikeUsersRelationsPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21253;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class LikeUsersRelationsScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> implements ResponseHandle {
    public LikeUsersRelationsScene(List<Long> userIds) {
        ITReqRespBase base = new ReqRespScene21253();
        LikeUsersRelationsPacket likeUsersRelationsPacket = (LikeUsersRelationsPacket) base.getRequest();
        // The caller's list is stored by reference, not copied, and a null list is passed through
        // without a check.
        likeUsersRelationsPacket.userIds = userIds;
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
        // Completion is reported for failures as well as successes, and the response is never
        // examined here.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
