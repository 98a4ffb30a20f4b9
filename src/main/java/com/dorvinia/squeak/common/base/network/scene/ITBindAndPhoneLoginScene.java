/*
 * Sends a request built from a phone number, an SMS code and a platform value, and passes every
 * reply straight to mEnd without reading it.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestBindAndPhoneLogin;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespBindAndPhoneLogin;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITBindAndPhoneLoginScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin> implements ResponseHandle {

    public ITBindAndPhoneLoginScene(String phoneNumber, String smsCode,int platform) {
        // The request is filled once here, so every dispatch of this scene sends the same values.
        ITReqRespBindAndPhoneLogin reqRespBase = new ITReqRespBindAndPhoneLogin();
        ITRequestBindAndPhoneLogin requestPhoneBindLogin = (ITRequestBindAndPhoneLogin) reqRespBase.getRequest();
        requestPhoneBindLogin.phoneNumber = phoneNumber;
        requestPhoneBindLogin.smsCode = smsCode;
        requestPhoneBindLogin.platform= platform;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // No field of the response is read or stored here; errors and success alike end the scene.
        mEnd.end(errType, errCode, errMsg, this);//通知上层Scene结束了
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
