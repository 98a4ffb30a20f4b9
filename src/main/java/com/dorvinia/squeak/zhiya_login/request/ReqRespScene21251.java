/*
 * Declares operation 21251 for a CancelLikeUserPacket request, answered by the network.response
 * CancelLikeUserPacket. Beyond choosing these packet types, the operation number, the flag and a
 * null URI, the class adds no logic. It lets the base class work with its request and response
 * through getRequestImpl and getResponseImpl.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.CancelLikeUserPacket;

public class ReqRespScene21251 extends ITReqRespBase {
    private CancelLikeUserPacket request = new CancelLikeUserPacket();
    private com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket response = new com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket();

    @Override
    public int getOP() {
        return 21251;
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

    public com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket getTypedResponse() {
        BlockTracer2.enter(42612);
        // Goes to super.getResponse because getResponse in this class calls getTypedResponse.
        // Using the overridden method here would loop until the stack overflows.
        com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket) super.getResponse();
        BlockTracer2.exit(42612);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(42613);
        // Only adds a tracer pair around the typed accessor and widens the result back to
        // ITServerPacket.
        com.dorvinia.squeak.zhiya_login.network.response.CancelLikeUserPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(42613);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
