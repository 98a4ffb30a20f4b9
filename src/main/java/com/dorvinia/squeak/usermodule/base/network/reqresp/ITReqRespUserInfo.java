package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUserInfo;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseUserInfo;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestUserInfo (op 21249, as the login module's ReqRespScene21249 binds it);
 * the response is read by ITResponseUserInfo into ResponseUserInfo.
 */
public class ITReqRespUserInfo extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseUserInfo> {

    private ITRequestUserInfo req = new ITRequestUserInfo();
    private ITResponseUserInfo resp = new ITResponseUserInfo();

    @Override
    public int getOP() {
        return 21249;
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
