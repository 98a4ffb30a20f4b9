/*
 * Asks the server about a given version code through Op20490ReqResp. The version is held in a
 * public field and copied into the request packet's versionCode only when dispatch runs, so it can
 * be changed until then. onResponse reads nothing from the reply and just forwards the error
 * information to mEnd.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.messages.Op20490ReqResp;
import com.dorvinia.squeak.common.base.network.packets.CheckVersionPacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class CheckVersionScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseCheckVersion>
        implements ResponseHandle {
    /**
     * Read only at dispatch; changing it afterwards does not affect a request that has already
     * been sent.
     */
    public int version;

    public CheckVersionScene(int version) {
        this.version = version;
        setReqResp(new Op20490ReqResp());
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(72761);
        CheckVersionPacket packet = (CheckVersionPacket) reqResp.getRequest();
        packet.versionCode = version;
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(72761);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(72763);
        int op = reqResp.getOP();
        BlockTracer2.end(72763);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(72762);
        // Success or failure is reported only through errType and errCode; the version result
        // stays in the response for the end listener to read.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(72762);
    }
}
