/*
 * Requests that an SMS code be sent to a phone number. The constructor fills the request with the
 * number, the extra and secret text and the send type, then installs it. dispatch sends it.
 * onResponse logs the outcome and forwards it to mEnd without reading the response body.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestSendSMSCode;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespSendSMSCode;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITSendSMSCodeScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> implements ResponseHandle {

    public ITSendSMSCodeScene(String phoneNumber, String extraText, String secretText, int sendSMSType) {
        ITReqRespSendSMSCode reqRespTemp = new ITReqRespSendSMSCode();

        ITRequestSendSMSCode req = (ITRequestSendSMSCode) reqRespTemp.getRequest();
        req.phoneNumber = phoneNumber;
        req.extraText = extraText;
        req.secretText = secretText;
        req.sendSMSType = sendSMSType;

        // secretText is deliberately absent from this log line, while the phone number and extra
        // text are printed.
        Ln.d("phoneNumber=%s,extraText=%s,sendSMSType=%s", phoneNumber, extraText, sendSMSType);
        setReqResp(reqRespTemp);
    }

    @Override
    public int dispatch() {
        return dispatch(this.reqResp, this);
    }


    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp itReqResp) {
        Ln.d("errType=%s,errCode=%s,errMsg=%s", errType, errCode, errMsg);
        // No rcode is checked here, so server-side rejections reach mEnd only through errType,
        // errCode and errMsg.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
