/*
 * Builds a phone login request for Op20499ReqResp entirely in its constructors and sends it on
 * dispatch. One constructor fills countryCode and inviteCode, the other fills phone and code, and
 * both set type. onResponse does not inspect the reply and only forwards errType, errCode and
 * errMsg to mEnd.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.manager.match.NavTabPageManager;
import com.dorvinia.squeak.common.base.network.messages.Op20499ReqResp;
import com.dorvinia.squeak.common.base.network.packets.PhoneLoginPacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

/**
 * Scene for op 20499. Both constructors also attach NavTabPageManager.extend2 (its login extend JSON), as the password, at
 * construction time, not at dispatch time.
 */
public class PhoneLoginScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponsePhoneLogin>
        implements ResponseHandle {

    /**
     * Country-code variant: phone and code are never assigned and keep the packet's initial
     * values.
     */
    public PhoneLoginScene(int countryCode, String inviteCode, int type) {
        ITReqRespBase commonPtlbufResp = new Op20499ReqResp();
        PhoneLoginPacket requestPacket = (PhoneLoginPacket) commonPtlbufResp.getRequest();
        requestPacket.countryCode = countryCode;
        requestPacket.inviteCode = inviteCode;
        requestPacket.type = type;
        // The value is read once here. If it changes after construction, this scene still sends
        // the old value, so a new scene is needed to pick up the new one.
        requestPacket.password = NavTabPageManager.INSTANCE.getExtend2();
        setReqResp(commonPtlbufResp);
    }

    /**
     * Phone-and-code variant: countryCode and inviteCode keep the packet's initial values.
     */
    public PhoneLoginScene(String phone, String code, int type) {
        ITReqRespBase commonPtlbufResp = new Op20499ReqResp();
        PhoneLoginPacket requestPacket = (PhoneLoginPacket) commonPtlbufResp.getRequest();
        requestPacket.phone = phone;
        requestPacket.code = code;
        requestPacket.type = type;
        requestPacket.password = NavTabPageManager.INSTANCE.getExtend2();
        setReqResp(commonPtlbufResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(71466);
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(71466);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(71470);
        int op = reqResp.getOP();
        BlockTracer2.end(71470);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(71468);
        // There is no errType filtering, so failures also reach mEnd, which receives this scene
        // and can read the login response from it.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(71468);
    }
}
