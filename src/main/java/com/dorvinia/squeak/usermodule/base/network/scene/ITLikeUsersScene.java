/*
 * Fetches a user list for one relation type and performance id, with freshType restricted by the
 * FreshType annotation. The constructor fills the request and stores it with setReqResp; dispatch
 * and getOp then rely on that stored reqResp, and onResponse only reports the error values.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestLikeUsers;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespLikeUsers;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 按点赞关系类型拉取用户列表
 */
public class ITLikeUsersScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseLikeUsers> implements ResponseHandle {

    /**
     * relationType and performanceId are passed through unchecked; only freshType carries an
     * annotation constraining its values.
     */
    public ITLikeUsersScene(int relationType, String performanceId, @FreshType int freshType) {
        ITReqRespLikeUsers reqRespBase = new ITReqRespLikeUsers();
        ITRequestLikeUsers request = (ITRequestLikeUsers) reqRespBase.getRequest();
        request.relationType = relationType;
        request.performanceId = performanceId;
        request.freshType = freshType;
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
        // The user list is not read here; callers take it from the reply after mEnd.end is called.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
