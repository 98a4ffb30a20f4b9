/*
 * Fetches the black list for a performanceId and replaces the local copy held by BlackListManager
 * with the users the server returns. The constructor writes performanceId into the request and
 * registers the pair with setReqResp, and dispatch sends it with this scene as handler. onResponse
 * rebuilds the local list only when the outcome passes the error check and rcode is 0, then calls
 * mEnd.end.
 */
package com.dorvinia.squeak.im.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.manager.user.BlackListManager;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestGetBlackList;
import com.dorvinia.squeak.im.network.reqresp.ITReqRespGetBlackList;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseGetBlackList;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMModelPtlbuf;

/**
 * Scene: get user's black list
 */

public class ITGetBlackListScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseGetBlacklist> implements ResponseHandle {

    public ITGetBlackListScene(String performanceId) {
        ITReqRespGetBlackList reqRespBase = new ITReqRespGetBlackList();
        ITRequestGetBlackList request = (ITRequestGetBlackList) reqRespBase.getRequest();
        request.performanceId = performanceId;
        setReqResp(reqRespBase);
    }


    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {

        if ((errType == 0
                || errType == 4)
                && errCode <= 249) {
            ITResponseGetBlackList response = ((ITResponseGetBlackList) packet.getResponse());
            // These checks guard the clear below, so on any failure the previous local list is
            // kept rather than emptied.
            if (response != null && response.pbResp != null && response.pbResp.getRcode() == 0) {
                // Clearing first turns the result into a full replacement: users no longer on the
                // server's list drop out locally, and an empty server list leaves the local list
                // empty.
                BlackListManager.getInstance().clearBlackListUser();
                for (ZYIMModelPtlbuf.blacklistUser blacklistUser : ((ZYIMBusinessPtlbuf.ResponseGetBlacklist) response.pbResp).getUsersList()) {
                    BlackListManager.getInstance().addBlackListUser(blacklistUser.getUserId());
                }
            }
        }
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

}
