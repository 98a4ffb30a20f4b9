package com.dorvinia.squeak.im.network.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.request.AddBlacklistPacket;

/**
 * Pairs one request packet and one response packet under op 22018. Each scene owns exactly one of
 * each for its whole lifetime.
 */
public class AddBlacklistReqResp extends ITReqRespBase {
    private AddBlacklistPacket request = new AddBlacklistPacket();
    /**
     * The fully qualified name is needed because the request class imported above has the same
     * simple name.
     */
    private com.dorvinia.squeak.im.network.serverpackets.AddBlacklistPacket response = new com.dorvinia.squeak.im.network.serverpackets.AddBlacklistPacket();

    /**
     * Reads the response through super.getResponse(). Calling this.getResponse() here would loop
     * forever, because getResponse() calls back into this method.
     */
    public com.dorvinia.squeak.im.network.serverpackets.AddBlacklistPacket typedResponse() {
        BlockTracer2.start(65276);
        com.dorvinia.squeak.im.network.serverpackets.AddBlacklistPacket addBlacklistPacket = (com.dorvinia.squeak.im.network.serverpackets.AddBlacklistPacket) super.getResponse();
        BlockTracer2.end(65276);
        return addBlacklistPacket;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    @Override
    public ITServerPacket getResponse() {
        // Delegates to typedResponse(), so the base class and typed callers get the same object.
        BlockTracer2.start(65277);
        com.dorvinia.squeak.im.network.serverpackets.AddBlacklistPacket addBlacklistPacket = typedResponse();
        BlockTracer2.end(65277);
        return addBlacklistPacket;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return this.response;
    }

    @Override
    public String getUri() {
        // No URI is given, so the request is identified only by the op code below.
        return null;
    }

    @Override
    public int getOP() {
        return 22018;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
