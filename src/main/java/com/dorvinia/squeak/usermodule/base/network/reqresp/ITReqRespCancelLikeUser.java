package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestCancelLikeUser;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseCancelLikeUser;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestCancelLikeUser (op 21251, as the login module's ReqRespScene21251 binds it);
 * the response is read by ITResponseCancelLikeUser into ResponseCancelLikeUser.
 */
public class ITReqRespCancelLikeUser extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> {

    private ITRequestCancelLikeUser req = new ITRequestCancelLikeUser();
    private ITResponseCancelLikeUser resp = new ITResponseCancelLikeUser();

    @Override
    public int getOP() {
        return 21251;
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
