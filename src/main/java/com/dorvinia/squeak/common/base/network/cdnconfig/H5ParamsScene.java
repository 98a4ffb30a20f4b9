/*
 * Requests parameters for a web page URL through Op20489ReqResp. The constructor writes the url
 * into the request packet and then installs it. dispatch sends that request with this scene as the
 * handler. onResponse passes only errType, errCode and errMsg to mEnd, leaving the response body
 * to whoever handles the end callback.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.network.messages.Op20489ReqResp;
import com.dorvinia.squeak.common.base.network.packets.H5ParamsPacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class H5ParamsScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseH5Params>
        implements ResponseHandle {

    public H5ParamsScene(String url) {
        ITReqRespBase commonPtlbufResp = new Op20489ReqResp();
        H5ParamsPacket requestPacket = (H5ParamsPacket) commonPtlbufResp.getRequest();
        // The url is stored exactly as given; this code performs no null or format check.
        requestPacket.url = url;
        setReqResp(commonPtlbufResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(65396);
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(65396);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(65398);
        int op = reqResp.getOP();
        BlockTracer2.end(65398);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(65397);
        // mEnd receives this scene itself, so a listener shared by several scenes can tell which
        // one finished.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(65397);
    }
}
