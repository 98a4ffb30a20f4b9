package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestLikeUsers;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseLikeUsers;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestLikeUsers (op 21252, as the login module's ReqRespScene21252 binds it);
 * the response is read by ITResponseLikeUsers into ResponseLikeUsers.
 */
public class ITReqRespLikeUsers extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseLikeUsers> {

    private ITRequestLikeUsers req = new ITRequestLikeUsers();
    private ITResponseLikeUsers resp = new ITResponseLikeUsers();

    @Override
    public int getOP() {
        return 21252;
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
