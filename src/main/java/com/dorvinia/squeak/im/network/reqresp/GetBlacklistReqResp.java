package com.dorvinia.squeak.im.network.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.request.GetBlacklistPacket;

/**
 * Pairs one request packet and one response packet under op 22017. Each scene owns exactly one of
 * each for its whole lifetime.
 */
public class GetBlacklistReqResp extends ITReqRespBase {
    private GetBlacklistPacket request = new GetBlacklistPacket();
    /**
     * The fully qualified name avoids a clash with the imported request class of the same simple
     * name.
     */
    private com.dorvinia.squeak.im.network.serverpackets.GetBlacklistPacket response = new com.dorvinia.squeak.im.network.serverpackets.GetBlacklistPacket();

    /**
     * This must call super.getResponse(), because getResponse() below calls back into this method
     * and would otherwise recurse without end.
     */
    public com.dorvinia.squeak.im.network.serverpackets.GetBlacklistPacket typedResponse() {
        BlockTracer2.start(64890);
        com.dorvinia.squeak.im.network.serverpackets.GetBlacklistPacket getBlacklistPacket = (com.dorvinia.squeak.im.network.serverpackets.GetBlacklistPacket) super.getResponse();
        BlockTracer2.end(64890);
        return getBlacklistPacket;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    @Override
    public ITServerPacket getResponse() {
        // Delegates to typedResponse(), so the base and typed views return one object.
        BlockTracer2.start(64891);
        com.dorvinia.squeak.im.network.serverpackets.GetBlacklistPacket getBlacklistPacket = typedResponse();
        BlockTracer2.end(64891);
        return getBlacklistPacket;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return this.response;
    }

    @Override
    public String getUri() {
        // No URI is given, so only the op code identifies this request.
        return null;
    }

    @Override
    public int getOP() {
        return 22017;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
