/*
 * Request/response scene with op code 21253 built on ITReqRespBase, carrying a
 * LikeUsersRelationsRequest out and a LikeUsersRelationsPacket back. The base reaches both through
 * getRequestImpl and getResponseImpl; getResponse, getResponse_2 and getTypedResponse all yield
 * the same packet, typed differently.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.LikeUsersRelationsRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.LikeUsersRelationsPacket;

public class UserBusinessScene21253 extends ITReqRespBase {
    private LikeUsersRelationsRequest request = new LikeUsersRelationsRequest();
    private LikeUsersRelationsPacket response = new LikeUsersRelationsPacket();

    public LikeUsersRelationsPacket getTypedResponse() {
        BlockTracer2.enter(53310);
        // Relies on super.getResponse_2 for the reply; calling the local override instead would
        // loop, since that override calls this method.
        LikeUsersRelationsPacket result = (LikeUsersRelationsPacket) super.getResponse_2();
        BlockTracer2.exit(53310);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(53312);
        LikeUsersRelationsPacket result = getTypedResponse();
        BlockTracer2.exit(53312);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(53311);
        LikeUsersRelationsPacket result = getTypedResponse();
        BlockTracer2.exit(53311);
        return result;
    }

    public int getOP() {
        return 21253;
    }

    /**
     * Null URI and zero reqRespFlag are constants; nothing in this scene varies per call except
     * the packet contents.
     */
    public String getUri() {
        return null;
    }

    public int reqRespFlag() {
        return 0;
    }

    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    protected ITServerPacket getResponseImpl() {
        return this.response;
    }
}
