/*
 * Ties operation 21252 to a LikeUsersPacket request and the network.response LikeUsersPacket
 * reply. It is the one class here that gives ITReqRespBase a type argument,
 * ZYUserBusinessPtlbuf.ResponseLikeUsers. getTypedResponse still casts the result of
 * super.getResponse to the response packet class, and getResponse returns that through its own
 * tracer block.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.LikeUsersPacket;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class ReqRespScene21252 extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseLikeUsers> {
    private LikeUsersPacket request = new LikeUsersPacket();
    /**
     * Shares its simple name with the imported request class, so it is written with its full
     * package.
     */
    private com.dorvinia.squeak.zhiya_login.network.response.LikeUsersPacket response = new com.dorvinia.squeak.zhiya_login.network.response.LikeUsersPacket();

    @Override
    public int getOP() {
        return 21252;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    public com.dorvinia.squeak.zhiya_login.network.response.LikeUsersPacket getTypedResponse() {
        BlockTracer2.enter(44111);
        // Fails with ClassCastException if the base getResponse hands back a packet of another
        // class. Calling super avoids re-entering the override below.
        com.dorvinia.squeak.zhiya_login.network.response.LikeUsersPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.LikeUsersPacket) super.getResponse();
        BlockTracer2.exit(44111);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(44114);
        com.dorvinia.squeak.zhiya_login.network.response.LikeUsersPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(44114);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
