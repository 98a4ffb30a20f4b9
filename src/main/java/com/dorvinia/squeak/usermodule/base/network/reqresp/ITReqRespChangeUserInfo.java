package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestChangeUserInfo;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseChangeUserInfo;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestChangeUserInfo (op 21248, as the login module's ReqRespScene21248 binds it);
 * the response is read by ITResponseChangeUserInfo into ResponseChangeUserInfo.
 */
public class ITReqRespChangeUserInfo extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> {

    private ITRequestChangeUserInfo req = new ITRequestChangeUserInfo();
    private ITResponseChangeUserInfo resp = new ITResponseChangeUserInfo();

    @Override
    public int getOP() {
        return 21248;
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
