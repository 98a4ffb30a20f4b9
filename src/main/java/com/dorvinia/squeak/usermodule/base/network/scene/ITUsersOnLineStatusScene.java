/*
 * Asks for the online status of a list of users, storing the request with setReqResp so dispatch
 * and getOp can reach it, and forwards only the error values to mEnd.end. The request keeps the
 * caller's list by reference.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUsersOnLineStatus;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespUsersOnLineStatus;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

/**
 * 获取各用户在线状态
 */
public class ITUsersOnLineStatusScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> implements ResponseHandle {

    /**
     * Calls no setReqResp, so the list constructor below is the one that fills and stores a
     * request.
     */
    public ITUsersOnLineStatusScene() {
    }

    public ITUsersOnLineStatusScene(List<Long> userIds) {
        ITReqRespUsersOnLineStatus reqResp = new ITReqRespUsersOnLineStatus();
        ITRequestUsersOnLineStatus req = (ITRequestUsersOnLineStatus) reqResp.getRequest();
        req.userIds = userIds;
        setReqResp(reqResp);
    }

    @Override
    public int dispatch() {
        ITRequestUsersOnLineStatus request = (ITRequestUsersOnLineStatus) reqResp.getRequest();
        // The stored reqResp is sent with this scene as handler, so its onResponse receives the
        // reply.
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // Per-user statuses are not read here; the caller reads them from the reply after
        // mEnd.end.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
