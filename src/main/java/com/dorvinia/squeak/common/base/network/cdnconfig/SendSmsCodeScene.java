/*
 * Asks the server to send an SMS code to a phone number and passes the outcome back through the
 * inherited mEnd callback. The constructor fills the request packet and registers it with
 * setReqResp. dispatch sends it with this scene as the handler, and onResponse forwards the error
 * triple.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.bean.scenedata.SendSMSWayType;
import com.dorvinia.squeak.common.base.network.messages.Op20482ReqResp;
import com.dorvinia.squeak.common.base.network.packets.SendSmsCodePacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class SendSmsCodeScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseSendSMSCode> implements ResponseHandle {


    /**
     * Every argument is copied into the request packet before setReqResp, so the registered object
     * is already complete. The cast throws if Op20482ReqResp's request is not a SendSmsCodePacket.
     */
    public SendSmsCodeScene(String phone, String imageCode, String ticket, int codeLength, @SendSMSWayType int sendWay) {
        ITReqRespBase reqRespBase = new Op20482ReqResp();
        SendSmsCodePacket reqRequest = (SendSmsCodePacket) reqRespBase.getRequest();
        reqRequest.phone = phone;
        reqRequest.imageCode = imageCode;
        reqRequest.ticket = ticket;
        reqRequest.codeLength = codeLength;
        reqRequest.sendWay = sendWay;
        // the secret text is masked so it never reaches the log
        Ln.d("phoneNumber=%s,extraText=%s,secretText=%s,sendSMSType=%s", phone, imageCode, "***", codeLength);
        setReqResp(reqRespBase);
    }

    @Override
    public int dispatch() {
        BlockTracer2.enter(75727);
        // Passing this as the handler routes the reply to onResponse below, and the base method's
        // int result is returned unchanged.
        int dispatch = dispatch(reqResp, this);
        BlockTracer2.exit(75727);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.enter(75729);
        int op = reqResp.getOP();
        BlockTracer2.exit(75729);
        return op;
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp resp) {
        BlockTracer2.enter(75728);
        Ln.d("errType=%s,errCode=%s,errMsg=%s", errType, errCode, errMsg);
        // The same error triple that was just logged goes to mEnd together with this scene.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.exit(75728);
    }
}
