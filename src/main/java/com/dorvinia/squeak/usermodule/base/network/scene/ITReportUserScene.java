/*
 * Submits a report against one user with a reason and detail text, storing the filled request via
 * setReqResp for dispatch and getOp, and passes the reply's error values to mEnd.end without
 * inspecting them.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestReportUser;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespReportUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 举报用户
 */
public class ITReportUserScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseReportUser> implements ResponseHandle {

    /**
     * reason and detail are copied into the request unchecked; null or empty strings are sent as
     * given.
     */
    public ITReportUserScene(long userId, String reason, String detail) {
        ITReqRespReportUser reqRespBase = new ITReqRespReportUser();
        ITRequestReportUser request = (ITRequestReportUser) reqRespBase.getRequest();
        request.userId = userId;
        request.reason = reason;
        request.detail = detail;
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
        // Nothing from the reply is read here; the caller learns the result through mEnd.end.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
