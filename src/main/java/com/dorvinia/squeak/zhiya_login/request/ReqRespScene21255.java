/*
 * Implements operation 21255 for a LikeUserCountPacket request and its network.response
 * LikeUserCountPacket reply. One request and one response object are created per instance and
 * returned unchanged by getRequestImpl and getResponseImpl, so reusing an instance reuses the same
 * packets. getTypedResponse and getResponse together let code read the reply either as the
 * concrete class or as ITServerPacket.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.LikeUserCountPacket;

public class ReqRespScene21255 extends ITReqRespBase {
    private LikeUserCountPacket request = new LikeUserCountPacket();
    private com.dorvinia.squeak.zhiya_login.network.response.LikeUserCountPacket response = new com.dorvinia.squeak.zhiya_login.network.response.LikeUserCountPacket();

    @Override
    public int getOP() {
        return 21255;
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

    public com.dorvinia.squeak.zhiya_login.network.response.LikeUserCountPacket getTypedResponse() {
        BlockTracer2.enter(42953);
        // super.getResponse is required here because the override calls this method. A reply of
        // another class makes the cast throw.
        com.dorvinia.squeak.zhiya_login.network.response.LikeUserCountPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.LikeUserCountPacket) super.getResponse();
        BlockTracer2.exit(42953);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(42954);
        // Wraps the typed call in its own tracer pair.
        com.dorvinia.squeak.zhiya_login.network.response.LikeUserCountPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(42954);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
