/*
 * Sends a combined bind-and-phone-login request that is built entirely in the constructor. token,
 * code and loginType are written into the Op20500ReqResp request packet before it is installed
 * with setReqResp. dispatch then sends it with this scene as the response handler. onResponse
 * passes only the error type, code and message to mEnd and never reads the response body.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.network.messages.Op20500ReqResp;
import com.dorvinia.squeak.common.base.network.packets.BindAndPhoneLoginPacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class BindAndPhoneLoginScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin>
        implements ResponseHandle {

    /**
     * The packet is filled before setReqResp, so dispatch has nothing left to set; a later change
     * would have to modify the installed request packet directly.
     */
    public BindAndPhoneLoginScene(String token, String code, int loginType) {
        ITReqRespBase commonPtlbufResp = new Op20500ReqResp();
        BindAndPhoneLoginPacket requestPacket = (BindAndPhoneLoginPacket) commonPtlbufResp.getRequest();
        requestPacket.token = token;
        requestPacket.code = code;
        requestPacket.loginType = loginType;
        setReqResp(commonPtlbufResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(58707);
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(58707);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(58711);
        int op =  reqResp.getOP();
        BlockTracer2.end(58711);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(58709);
        // There is no try/catch here, so an exception thrown by the end listener propagates out of
        // onResponse.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(58709);
    }
}
