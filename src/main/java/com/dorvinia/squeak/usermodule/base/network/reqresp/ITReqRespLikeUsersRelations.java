package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestLikeUsersRelations;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseLikeUsersRelations;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestLikeUsersRelations (op 21253, as the login module's ReqRespScene21253 binds it);
 * the response is read by ITResponseLikeUsersRelations into ResponseLikeUsersRelations.
 */
public class ITReqRespLikeUsersRelations extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> {

    private ITRequestLikeUsersRelations req = new ITRequestLikeUsersRelations();
    private ITResponseLikeUsersRelations resp = new ITResponseLikeUsersRelations();

    @Override
    public int getOP() {
        return 21253;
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
