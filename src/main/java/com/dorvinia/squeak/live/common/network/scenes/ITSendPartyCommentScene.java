/*
 * Sends a comment to a party with its content, a type and a share platform, and reports the result
 * to the end listener. The full constructor fills all four request fields, and the short one
 * delegates to it with fixed values.
 */
package com.dorvinia.squeak.live.common.network.scenes;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestSendPartyComment;
import com.dorvinia.squeak.live.common.network.reqresps.ITReqRespSendPartyComment;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public class ITSendPartyCommentScene extends QuasaFenSceneBase<ZYPartyBusinessPtlbuf.ResponseSendPartyComment> implements ResponseHandle {

    public ITSendPartyCommentScene(long partyId, String content, int type, int sharePlatform) {
        ITReqRespSendPartyComment reqRespBase = new ITReqRespSendPartyComment();
        ITRequestSendPartyComment request = (ITRequestSendPartyComment) reqRespBase.getRequest();
        request.partyId = partyId;
        request.content = content;
        request.type = type;
        request.sharePlatform = sharePlatform;
        setReqResp(reqRespBase);
    }

    /**
     * For example, new ITSendPartyCommentScene(7, "hi") sends partyId 7, content "hi", type 0 and
     * sharePlatform -1.
     */
    public ITSendPartyCommentScene(long partyId, String content) {
        this(partyId, content, 0, -1);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    /**
     * This type parameter comes from the handler interface; it is not the comment type set in the
     * constructor.
     */
    @Override
    public void onResponse(int type, int errType, int errCode, String msg, ITReqResp resp) {
        mEnd.end(errType, errCode, msg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
