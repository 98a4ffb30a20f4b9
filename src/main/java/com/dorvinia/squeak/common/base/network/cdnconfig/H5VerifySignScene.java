/*
 * Sends a signature check for a web page through Op20491ReqResp. The constructor writes url,
 * appId, nonce and signature into the request packet and then installs it. dispatch only sends the
 * prepared request, and onResponse only forwards the error fields to mEnd. The verification result
 * therefore has to be read from the response by the end listener.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.network.messages.Op20491ReqResp;
import com.dorvinia.squeak.common.base.network.packets.H5VerifySignPacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class H5VerifySignScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseH5VerifySign>
        implements ResponseHandle {

    /**
     * All four values are passed through unchanged, with no validation or encoding here, so the
     * caller must supply them in the form the server expects.
     */
    public H5VerifySignScene(String url, String appId, String nonce, String signature) {
        ITReqRespBase commonPtlbufResp = new Op20491ReqResp();
        H5VerifySignPacket requestPacket = (H5VerifySignPacket) commonPtlbufResp.getRequest();
        requestPacket.url = url;
        requestPacket.appId = appId;
        requestPacket.nonce = nonce;
        requestPacket.signature = signature;
        setReqResp(commonPtlbufResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(69272);
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(69272);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(69274);
        int op = reqResp.getOP();
        BlockTracer2.end(69274);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(69273);
        // Failures and successes reach mEnd the same way; errType is not checked before the call.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(69273);
    }
}
