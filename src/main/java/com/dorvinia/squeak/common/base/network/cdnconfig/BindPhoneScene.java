/*
 * Sends a phone binding request through Op20483ReqResp, with the request packet filled in the
 * constructor. The two constructors choose which packet fields get set: one sets ticket and
 * countryCode, the other sets phone and code. The fields of the other pair are left as the packet
 * created them. dispatch sends the prepared request, and onResponse forwards only the error
 * information to mEnd.
 */
package com.dorvinia.squeak.common.base.network.cdnconfig;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.common.base.network.messages.Op20483ReqResp;
import com.dorvinia.squeak.common.base.network.packets.BindPhonePacket;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class BindPhoneScene extends QuasaFenSceneBase<ZYCommonBusinessPtlbuf.ResponseBindPhone>
        implements ResponseHandle {
    /**
     * Ticket variant: phone and code are never assigned, so they keep the packet's initial values.
     */
    public BindPhoneScene(String ticket, int countryCode) {
        ITReqRespBase commonPtlbufResp = new Op20483ReqResp();
        BindPhonePacket requestPacket = (BindPhonePacket) commonPtlbufResp.getRequest();
        requestPacket.ticket = ticket;
        requestPacket.countryCode = countryCode;
        setReqResp(commonPtlbufResp);
    }

    /**
     * Phone-and-code variant: ticket and countryCode are never assigned, so the server receives
     * whatever initial values the packet holds for them.
     */
    public BindPhoneScene(String phone, String code) {
        ITReqRespBase commonPtlbufResp = new Op20483ReqResp();
        BindPhonePacket requestPacket = (BindPhonePacket) commonPtlbufResp.getRequest();
        requestPacket.phone = phone;
        requestPacket.code = code;
        setReqResp(commonPtlbufResp);
    }

    @Override
    public int dispatch() {
        BlockTracer2.begin(74068);
        int dispatch =  dispatch(reqResp, this);
        BlockTracer2.end(74068);
        return dispatch;
    }

    @Override
    public int getOp() {
        BlockTracer2.begin(74070);
        int op = reqResp.getOP();
        BlockTracer2.end(74070);
        return op;
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        BlockTracer2.begin(74069);
        // mEnd receives this scene itself, and through it the reqResp whose response holds the
        // bind result.
        mEnd.end(errType, errCode, errMsg, this);
        BlockTracer2.end(74069);
    }
}
