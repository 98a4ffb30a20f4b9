package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestLikeUserCount;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseLikeUserCount;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestLikeUserCount (op 21255, as the login module's ReqRespScene21255 binds it);
 * the response is read by ITResponseLikeUserCount into ResponseLikeUserCount.
 */
public class ITReqRespLikeUserCount extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseLikeUserCount> {

    private ITRequestLikeUserCount req = new ITRequestLikeUserCount();
    private ITResponseLikeUserCount resp = new ITResponseLikeUserCount();

    @Override
    public int getOP() {
        return 21255;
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
