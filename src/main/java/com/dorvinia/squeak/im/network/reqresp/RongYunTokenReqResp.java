package com.dorvinia.squeak.im.network.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.request.RongYunTokenPacket;

/**
 * Pairs one request packet and one response packet under op 22016. Each scene owns exactly one of
 * each for its whole lifetime.
 */
public class RongYunTokenReqResp extends ITReqRespBase {
    private RongYunTokenPacket request = new RongYunTokenPacket();
    /**
     * The fully qualified name keeps this type apart from the imported request class of the same
     * simple name.
     */
    private com.dorvinia.squeak.im.network.serverpackets.RongYunTokenPacket response = new com.dorvinia.squeak.im.network.serverpackets.RongYunTokenPacket();

    /**
     * This must use super.getResponse(), because the getResponse() override calls back into this
     * method.
     */
    public com.dorvinia.squeak.im.network.serverpackets.RongYunTokenPacket typedResponse() {
        BlockTracer2.start(64593);
        com.dorvinia.squeak.im.network.serverpackets.RongYunTokenPacket rongYunTokenPacket = (com.dorvinia.squeak.im.network.serverpackets.RongYunTokenPacket)super.getResponse();
        BlockTracer2.end(64593);
        return rongYunTokenPacket;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    @Override
    public ITServerPacket getResponse() {
        // Delegates to typedResponse(), so the base and typed accessors return one object.
        BlockTracer2.start(64595);
        com.dorvinia.squeak.im.network.serverpackets.RongYunTokenPacket rongYunTokenPacket = typedResponse();
        BlockTracer2.end(64595);
        return rongYunTokenPacket;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return this.response;
    }

    @Override
    public String getUri() {
        // No URI is returned, so the request is addressed by its op code alone.
        return null;
    }

    @Override
    public int getOP() {
        return 22016;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
