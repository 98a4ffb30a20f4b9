/*
 * Sends a remove-from-black-list call for one user and, on success, removes that user from the
 * shared BlackListManager. The constructor writes userId into the request and registers the pair,
 * and dispatch sends it with this scene as handler. onResponse touches local state only when the
 * outcome passes the error check and rcode is 0, then calls mEnd.end.
 */
package com.dorvinia.squeak.im.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.manager.user.BlackListManager;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestRemoveBlackList;
import com.dorvinia.squeak.im.network.reqresp.ITReqRespRemoveBlackList;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseRemoveBlackList;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

/**
 * Scene: remove black list user
 */

public class ITRemoveBlackListScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseRemoveBlacklist> implements ResponseHandle {

    public ITRemoveBlackListScene(long userId) {
        ITReqRespRemoveBlackList reqRespBase = new ITReqRespRemoveBlackList();
        ITRequestRemoveBlackList request = (ITRequestRemoveBlackList) reqRespBase.getRequest();
        request.userId = userId;
        setReqResp(reqRespBase);
    }


    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {

        // Only errType 0 or 4 with errCode at most 249 is accepted; otherwise the local list is
        // left unchanged.
        if ((errType == 0
                || errType == 4)
                && errCode <= 249) {
            // Exceptions, for example from a null response or pbResp, are printed and swallowed so
            // that mEnd.end is still reached.
            try {
                ITResponseRemoveBlackList response = ((ITResponseRemoveBlackList) packet.getResponse());
                if(response.pbResp.getRcode() == 0){
                    // The id comes from the request inside the callback packet, which is the same
                    // id the constructor wrote.
                    long userId = ((ITRequestRemoveBlackList) packet.getRequest()).userId;
                    BlackListManager.getInstance().removeBlackListUser(userId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

}
