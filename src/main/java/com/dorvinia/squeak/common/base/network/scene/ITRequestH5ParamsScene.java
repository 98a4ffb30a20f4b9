/*
 * Sends a URL to the server in an H5 params request. The constructor fills the request and
 * installs it, and dispatch sends it with this object as handler. onResponse does no processing of
 * its own and only forwards the network result to mEnd.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestH5Params;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespH5Params;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestH5ParamsScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseH5Params> implements ResponseHandle {

    /**
     * The url is written into the request before setReqResp, so dispatch needs no further setup.
     */
    public ITRequestH5ParamsScene(String url) {
        ITReqRespH5Params reqRespTemp = new ITReqRespH5Params();

        ITRequestH5Params req = (ITRequestH5Params) reqRespTemp.getRequest();
        req.url = url;

        setReqResp(reqRespTemp);
    }

    @Override
    public int dispatch() {
        return dispatch(this.reqResp, this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {
        // The response body is not read here, so any data it carries is left to whoever receives
        // the mEnd callback.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }


}
