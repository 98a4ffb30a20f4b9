/*
 * Handles operation 21253 with a LikeUsersRelationsPacket request and a LikeUsersRelationsPacket
 * reply from network.response. Both are created when the object is constructed and never replaced,
 * so getRequestImpl and getResponseImpl see one pair for the life of the instance. getResponse
 * routes through getTypedResponse, which casts super.getResponse to the reply type.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.LikeUsersRelationsPacket;

public class ReqRespScene21253 extends ITReqRespBase {
    private LikeUsersRelationsPacket request = new LikeUsersRelationsPacket();
    private com.dorvinia.squeak.zhiya_login.network.response.LikeUsersRelationsPacket response = new com.dorvinia.squeak.zhiya_login.network.response.LikeUsersRelationsPacket();

    @Override
    public int getOP() {
        return 21253;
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

    public com.dorvinia.squeak.zhiya_login.network.response.LikeUsersRelationsPacket getTypedResponse() {
        BlockTracer2.enter(50791);
        // Calling the overridden getResponse here instead of super.getResponse would bounce
        // between the two methods without end.
        com.dorvinia.squeak.zhiya_login.network.response.LikeUsersRelationsPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.LikeUsersRelationsPacket) super.getResponse();
        BlockTracer2.exit(50791);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(50792);
        // Each tracer number is entered and exited once per call, with the typed call nested
        // inside this pair.
        com.dorvinia.squeak.zhiya_login.network.response.LikeUsersRelationsPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(50792);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
