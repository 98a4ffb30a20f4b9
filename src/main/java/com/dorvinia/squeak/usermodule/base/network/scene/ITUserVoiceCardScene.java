/*
 * Requests one user's voice card: the constructor stores userId in the request and registers it
 * with setReqResp, dispatch sends it with this scene as handler, and onResponse passes the net id
 * and error values to Ln.d before forwarding them unchanged to mEnd.end.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUserVoiceCard;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespUserVoiceCard;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 获取用户的声音名片信息
 */
public class ITUserVoiceCardScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> implements ResponseHandle {

    public ITUserVoiceCardScene(long userId) {
        ITReqRespUserVoiceCard reqRespBase = new ITReqRespUserVoiceCard();
        ITRequestUserVoiceCard request = (ITRequestUserVoiceCard) reqRespBase.getRequest();
        // The id goes into the wrapper's own request object, which is what dispatch sends.
        request.userId = userId;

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
        Ln.d("netId=%s,errType=%s,errCode=%s", netId, errType, errCode);
        // The card data is not read here; the caller takes it from the reply once mEnd.end is
        // called.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
