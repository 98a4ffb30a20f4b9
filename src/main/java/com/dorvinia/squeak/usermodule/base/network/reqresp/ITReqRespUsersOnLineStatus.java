package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestUsersOnLineStatus;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseUsersOnLineStatus;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestUsersOnLineStatus (op 21256, as the login module's LoginReqResp binds it);
 * the response is read by ITResponseUsersOnLineStatus into ResponseUsersOnLineStatus.
 */
public class ITReqRespUsersOnLineStatus extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> {

    private ITRequestUsersOnLineStatus req = new ITRequestUsersOnLineStatus();
    private ITResponseUsersOnLineStatus resp = new ITResponseUsersOnLineStatus();

    @Override
    public int getOP() {
        return 21256;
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
