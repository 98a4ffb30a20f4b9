/*
 * Asks the server to verify an H5 signature built from a URL, a udid, a sign string and extra
 * data. The constructor writes all four values into the request before installing it. dispatch
 * sends it, and onResponse only passes the network result to mEnd without inspecting the response.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestH5VerifySign;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespH5VerifySign;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITRequestH5VerifySignScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseH5VerifySign> implements ResponseHandle {

    /**
     * All four arguments are assigned to the request as given, with no null or format checks.
     */
    public ITRequestH5VerifySignScene(String url, String udid, String sign, String extraData) {
        ITReqRespH5VerifySign reqRespTemp = new ITReqRespH5VerifySign();

        ITRequestH5VerifySign req = (ITRequestH5VerifySign) reqRespTemp.getRequest();
        req.url = url;
        req.udid = udid;
        req.sign = sign;
        req.extraData = extraData;

        setReqResp(reqRespTemp);
    }

    @Override
    public int dispatch() {
        return dispatch(this.reqResp, this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {
        // Success and failure alike are forwarded unchanged, and the response packet is not
        // examined.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }


}
