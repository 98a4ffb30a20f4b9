/*
 * Parameterises ITReqRespBase with ZYUserBusinessPtlbuf.ResponseLikeUsers and supplies a
 * LikeUsersRequest and a LikeUsersPacket as its request and response packets under op code 21252.
 * Response reads go through getTypedResponse, which casts the base class's response to
 * LikeUsersPacket.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.LikeUsersRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.LikeUsersPacket;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

public class UserBusinessScene21252 extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseLikeUsers> {
    private LikeUsersRequest request = new LikeUsersRequest();
    private LikeUsersPacket response = new LikeUsersPacket();

    public LikeUsersPacket getTypedResponse() {
        BlockTracer2.enter(59851);
        // Uses super so the call does not re-enter the getResponse_2 override, which itself calls
        // this method. A null base response is returned as null; a different packet type throws
        // ClassCastException.
        LikeUsersPacket result = (LikeUsersPacket) super.getResponse_2();
        BlockTracer2.exit(59851);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(59853);
        LikeUsersPacket result = getTypedResponse();
        BlockTracer2.exit(59853);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(59852);
        LikeUsersPacket result = getTypedResponse();
        BlockTracer2.exit(59852);
        return result;
    }

    public int getOP() {
        return 21252;
    }

    public String getUri() {
        return null;
    }

    public int reqRespFlag() {
        return 0;
    }

    /**
     * Returns the same field object on every call, as getResponseImpl below does for the response,
     * so the base class sees one request and one response per scene.
     */
    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    protected ITServerPacket getResponseImpl() {
        return this.response;
    }
}
