/*
 * Sends a logout request through Op20484ReqResp; this code sets no request fields. dispatch sends
 * it with this scene as the handler, and onResponse logs the session id and error details before
 * forwarding them to mEnd.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.messages.Op20484ReqResp;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class LogoutScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseLogout>
        implements ResponseHandle {
    /**
     * Takes no arguments, so the request packet is sent as Op20484ReqResp creates it.
     */
    public LogoutScene() {
        setReqResp(new Op20484ReqResp());
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(75339);
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(75339);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(75341);
        int op = reqResp.getOP();
        BlockTracer2.end(75341);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(75340);
        // The log line is written before mEnd.end, so the result is recorded even if the end
        // listener throws.
        Ln.d("onResponse netId=%s,errType=%s,errCode=%s,errMsg=%s", sessionId, errType, errCode, errMsg);
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(75340);
    }
}
