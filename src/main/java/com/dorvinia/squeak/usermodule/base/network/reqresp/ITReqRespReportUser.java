package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestReportUser;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseReportUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestReportUser (op 21250, as the login module's ReqRespScene21250 binds it);
 * the response is read by ITResponseReportUser into ResponseReportUser.
 */
public class ITReqRespReportUser extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseReportUser> {

    private ITRequestReportUser req = new ITRequestReportUser();
    private ITResponseReportUser resp = new ITResponseReportUser();

    @Override
    public int getOP() {
        return 21250;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }

    @Override
    public String getUri() {
        return null;
    }
}
