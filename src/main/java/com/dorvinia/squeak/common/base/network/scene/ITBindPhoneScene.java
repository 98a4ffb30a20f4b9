/*
 * Sends a request carrying a phone number and an SMS code, and ends the scene on any reply without
 * inspecting the response.
 */
package com.dorvinia.squeak.common.base.network.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestBindPhone;
import com.dorvinia.squeak.common.base.network.reqresp.ITReqRespBindPhone;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class ITBindPhoneScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseBindPhone> implements ResponseHandle {

    public ITBindPhoneScene(String phoneNumber, String smsCode) {
        ITReqRespBindPhone reqRespBase = new ITReqRespBindPhone();
        // Only the phone number and SMS code are set here; all other request fields keep their
        // defaults.
        ITRequestBindPhone requestPhoneBindLogin = (ITRequestBindPhone) reqRespBase.getRequest();
        requestPhoneBindLogin.phoneNumber = phoneNumber;
        requestPhoneBindLogin.smsCode = smsCode;
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp packet) {
        // Nothing from the response is read or stored before the scene ends.
        mEnd.end(errType, errCode, errMsg, this);//通知上层Scene结束了
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }
}
