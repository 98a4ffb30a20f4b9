/*
 * Sends a user-message request for one userId and reports completion without reading the reply.
 * The constructor writes userId into the request and registers the pair, and dispatch sends it
 * with this scene as handler.
 */
package com.dorvinia.squeak.im.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestUserMessage;
import com.dorvinia.squeak.im.network.reqresp.ITReqRespUserMessage;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

/**
 * Scene: user message
 */

public class ITUserMessageScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseUserMessage> implements ResponseHandle {

    public ITUserMessageScene(long userId) {
        ITReqRespUserMessage reqRespBase = new ITReqRespUserMessage();
        ITRequestUserMessage request = (ITRequestUserMessage) reqRespBase.getRequest();
        request.userId = userId;
        setReqResp(reqRespBase);
    }


    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // No error check or local state change happens here. The raw errType, errCode and errMsg
        // are passed straight to mEnd.end, so any use of the reply is left to the code that mEnd
        // reaches.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
