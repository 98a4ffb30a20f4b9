/*
 * Requests an IM token, optionally forcing a refresh, and on success stores it in app preferences
 * for the logged-in user. The constructor sets forceRefresh on the request packet, and dispatch
 * sends it with this scene as handler. onResponse logs the error pair, saves the token when rcode
 * is present and 0, and then finishes through mEnd.end.
 */
package com.dorvinia.squeak.im.network.scene;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.preferences.AppPreferences;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.im.network.serverpackets.RongYunTokenPacket;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class RongYunTokenScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseRongYunToken> implements ResponseHandle {

    public RongYunTokenScene(boolean isForceReFresh) {
        ITReqRespBase respBase = new com.dorvinia.squeak.im.network.reqresp.RongYunTokenReqResp();
        ((com.dorvinia.squeak.im.network.request.RongYunTokenPacket) respBase.getRequest()).forceRefresh = isForceReFresh;
        setReqResp(respBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(63349);
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(63349);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(63351);
        int op = reqResp.getOP();
        BlockTracer2.exit(63351);
        return op;
    }

    @Override
    public void onResponse(int cmd, int errType, int errCode, String errMsg, ITReqResp iTReqResp) {
        BlockTracer2.enter(63350);
        Ln.d("errType=%s,errCode=%s", errType, errCode);
        do {
            // Unlike the blacklist scenes, there is no errCode limit here. Only errType 0 or 4 and
            // a non-null iTReqResp are required.
            if (!(errType == 0 || errType == 4) || iTReqResp == null) {
                break;
            }
            ZYIMBusinessPtlbuf.ResponseRongYunToken responseRongYunToken = ((RongYunTokenPacket) reqResp.getResponse()).pbResp;
            if (responseRongYunToken != null) {
                // hasRcode rejects a reply with no rcode field, which would otherwise read as the
                // field's default and could pass the equality check.
                if (responseRongYunToken.hasRcode() && responseRongYunToken.getRcode() == 0) {
                    // The key joins a fixed prefix with the current session uid, so each account
                    // keeps its own token. For example, uid 42 is stored under IM_IM5_TOKEN_42.
                    long uid = ZySessionDbHelper.getSession().getSessionUid();
                    //IM5 TOKEN
                    AppPreferences.putString2("IM_IM5_TOKEN_" + uid, responseRongYunToken.getRongYunToken());
                }
            }
        } while (false);
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.exit(63350);

    }
}
