/*
 * Sends a phone login request built from a phone number, an SMS code and a platform value, and
 * ends the scene on any reply without reading it.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestPhoneLogin;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespPhoneLogin;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITPhoneLoginScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponsePhoneLogin> implements ResponseHandle {

    public ITPhoneLoginScene(String phoneNumber, String smsCode,int platform) {
        // The request is filled once here, so every dispatch of this scene sends the same values.
        ITReqRespPhoneLogin reqRespBase = new ITReqRespPhoneLogin();
        ITRequestPhoneLogin requestPhoneLogin = (ITRequestPhoneLogin) reqRespBase.getRequest();
        requestPhoneLogin.phoneNumber = phoneNumber;
        requestPhoneLogin.smsCode = smsCode;
        requestPhoneLogin.platform= platform;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // No session data is read or stored here, so the response is left as it arrived.
        mEnd.end(errType, errCode, errMsg, this);//通知上层Scene结束了
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
