/*
 * Sends a listen-my-voice request for one user id, storing it with setReqResp so dispatch and
 * getOp can use it, and passes the reply's error values straight to mEnd.end.
 */
package com.dorvinia.squeak.usermodule.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestListenMyVoice;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespListenMyVoice;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * 收听我的声音
 */
public class ITListenMyVoiceScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseListenMyVoice> implements ResponseHandle {

    /**
     * The id is written into the wrapper's own request object, which is the one dispatch sends.
     */
    public ITListenMyVoiceScene(long userId) {
        ITReqRespListenMyVoice reqRespBase = new ITReqRespListenMyVoice();
        ITRequestListenMyVoice request = (ITRequestListenMyVoice) reqRespBase.getRequest();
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
        // No reply fields are checked, so success or failure is judged by whoever receives
        // mEnd.end.
        mEnd.end(errType, errCode, errMsg, this);
    }
}
