/*
 * Sends a push token with its platform, push type and device id to the server, and forwards the
 * reply status through the inherited mEnd callback. The constructor fills the request packet and
 * registers it with setReqResp. dispatch sends the same object with this scene as the handler, and
 * onResponse passes the outcome on.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.network.messages.Op21504ReqResp;
import com.dorvinia.squeak.common.base.network.packets.UpdatePushTokenPacket;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;

public class UpdatePushTokenScene extends QuasaFenSceneBase<ZYPushBusinessPtlbuf.ResponseUpdatePushToken> implements ResponseHandle {

    /**
     * Holds the object given to setReqResp, and dispatch and getOp both read this field.
     * Reassigning it after construction would send a request other than the registered one.
     */
    public Op21504ReqResp pushTokenReqResp;
    public static final int TOKEN_TYPE_PRIMARY = 0;
    public static final int TOKEN_TYPE_SECONDARY = 1;

    public UpdatePushTokenScene(int platform, int pushType, String token, String deviceId) {
        this.pushTokenReqResp = new Op21504ReqResp();
        ITReqRespBase appConfigReqResp = this.pushTokenReqResp;
        UpdatePushTokenPacket appConfigRequest = (UpdatePushTokenPacket) appConfigReqResp.getRequest();
        appConfigRequest.platform = platform;
        appConfigRequest.pushType = pushType;
        appConfigRequest.token = token;
        appConfigRequest.deviceId = deviceId;
        setReqResp(appConfigReqResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(67765);
        int dispatch = dispatch(pushTokenReqResp, this);
        BlockTracer2.exit(67765);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(67767);
        int op = pushTokenReqResp.getOP();
        BlockTracer2.exit(67767);
        return op;
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp resp) {
        BlockTracer2.enter(67766);
        // Unlike SendSmsCodeScene, nothing is logged here; the error triple goes straight to mEnd.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.exit(67766);
    }
}
