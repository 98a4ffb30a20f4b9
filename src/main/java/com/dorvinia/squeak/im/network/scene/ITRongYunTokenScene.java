/*
 * Requests a RongYun token and caches it per session user. The constructor passes the force flag
 * into the request and registers the pair, and dispatch sends it with this scene as handler. On an
 * accepted reply whose rcode is present and equal to 0, onResponse stores the token through
 * SharedPreferencesUtils under the current session uid. mEnd.end is then called whether or not a
 * token was stored.
 */
package com.dorvinia.squeak.im.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.SharedPreferencesUtils;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestRongYunToken;
import com.dorvinia.squeak.im.network.reqresp.ITReqRespRongYunToken;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseRongYunToken;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

/**
 * 获取融云token
 */

public class ITRongYunTokenScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseRongYunToken> implements ResponseHandle {

    public ITRongYunTokenScene(boolean force) {
        ITReqRespRongYunToken reqRespBase = new ITReqRespRongYunToken();
        ITRequestRongYunToken request = (ITRequestRongYunToken) reqRespBase.getRequest();
        request.force = force;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        Ln.d("errType=%s,errCode=%s", errType, errCode);
        // Unlike the black-list scenes, this check has no errCode limit; it requires a non-null
        // packet instead.
        if ((errType == 0
                || errType == 4)
                && packet != null) {
            // The reply is read from the scene's own reqResp field rather than from the packet
            // argument.
            ZYIMBusinessPtlbuf.ResponseRongYunToken pbResp = ((ITResponseRongYunToken) reqResp.getResponse()).pbResp;
            // hasRcode is tested so that a reply with no rcode is not mistaken for the default
            // value 0.
            if (pbResp != null && pbResp.hasRcode() && pbResp.getRcode() == 0) {
                // The uid is taken from the session at callback time, so the token is saved under
                // the user who is logged in when the reply arrives.
                long uid = ZySessionDbHelper.getSession().getSessionUid();
                SharedPreferencesUtils.setRongYunToken(uid, pbResp.getRongYunToken());
            }
        }
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

}
