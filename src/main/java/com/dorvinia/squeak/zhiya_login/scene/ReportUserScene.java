/*
 * Reports a user with reason, detail and contact text, and returns the server's answer through
 * mEnd without inspecting it.
 */
package com.dorvinia.squeak.zhiya_login.scene;

import com.dorvinia.lizhifm.quasafen.network.ITReqResp;
import com.dorvinia.lizhifm.quasafen.network.ResponseHandle;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.squeak.zhiya_login.packet.ReportUserPacket;
import com.dorvinia.squeak.zhiya_login.request.ReqRespScene21250;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ReportUserScene extends QuasaFenSceneBase<ZYUserBusinessPtlbuf.ResponseReportUser> implements ResponseHandle {
    public ReportUserScene(long reportedUserId, String reason, String detail, String contact) {
        ITReqRespBase base = new ReqRespScene21250();
        ReportUserPacket reportUserPacket = (ReportUserPacket) base.getRequest();
        reportUserPacket.reportedUserId = reportedUserId;
        reportUserPacket.reason = reason;
        reportUserPacket.detail = detail;
        // A null contact becomes an empty string, while reason and detail are passed through as
        // given, null included.
        reportUserPacket.contact = contact == null ? "" : contact;
        setReqResp(base);
    }

    @Override
    public int dispatch() {
        return dispatch(reqResp, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    @Override
    public void onResponse(int i, int errType, int errCode, String s, ITReqResp req) {
        // Every reply ends the scene with the raw error type, code and message.
        mEnd.end(errType, errCode, s, this);
    }
}
