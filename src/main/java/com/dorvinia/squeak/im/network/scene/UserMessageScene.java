/*
 * Sends a request for one target user's messages and only reports completion: onResponse passes
 * the error details straight to mEnd.end without reading the reply. The constructor sets
 * targetUserId on the request packet inside a new UserMessageReqResp, and dispatch sends it with
 * this scene as handler.
 */
package com.dorvinia.squeak.im.network.scene;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;

public class UserMessageScene extends QuasaFenSceneBase<ZYIMBusinessPtlbuf.ResponseUserMessage>
        implements ResponseHandle {

    public UserMessageScene(long targetUserId) {
        ITReqRespBase respBase = new com.dorvinia.squeak.im.network.reqresp.UserMessageReqResp();
        ((com.dorvinia.squeak.im.network.request.UserMessagePacket) respBase.getRequest()).targetUserId = targetUserId;
        setReqResp(respBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(64041);
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(64041);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(64043);
        int op = reqResp.getOP();
        BlockTracer2.exit(64043);
        return op;
    }

    @Override
    public void onResponse(int cmd, int errType, int errCode, String errMsg, ITReqResp iTReqResp) {
        BlockTracer2.enter(64042);
        // Success and failure both reach mEnd.end the same way, with no error gating, and this
        // scene stores nothing from the reply.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.exit(64042);
    }
}
