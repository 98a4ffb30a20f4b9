package com.dorvinia.squeak.im.network.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.request.RemoveBlacklistPacket;

/**
 * Pairs one request packet and one response packet under op 22019. Each scene owns exactly one of
 * each for its whole lifetime.
 */
public class RemoveBlacklistReqResp extends ITReqRespBase {
    private RemoveBlacklistPacket request = new RemoveBlacklistPacket();
    /**
     * The fully qualified name is required because the imported request class shares this simple
     * name.
     */
    private com.dorvinia.squeak.im.network.serverpackets.RemoveBlacklistPacket response = new com.dorvinia.squeak.im.network.serverpackets.RemoveBlacklistPacket();

    /**
     * This goes through super.getResponse() on purpose. getResponse() calls this method, so
     * calling it from here would recurse endlessly.
     */
    public com.dorvinia.squeak.im.network.serverpackets.RemoveBlacklistPacket typedResponse() {
        BlockTracer2.start(63983);
        com.dorvinia.squeak.im.network.serverpackets.RemoveBlacklistPacket removeBlacklistPacket = (com.dorvinia.squeak.im.network.serverpackets.RemoveBlacklistPacket) super.getResponse();
        BlockTracer2.end(63983);
        return removeBlacklistPacket;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    @Override
    public ITServerPacket getResponse() {
        // Delegates to typedResponse(), so callers of the base type and the typed method see the
        // same response.
        BlockTracer2.start(63984);
        com.dorvinia.squeak.im.network.serverpackets.RemoveBlacklistPacket removeBlacklistPacket = typedResponse();
        BlockTracer2.end(63984);
        return removeBlacklistPacket;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return this.response;
    }

    @Override
    public String getUri() {
        // No URI is returned, so the op code below is the only identifier.
        return null;
    }

    @Override
    public int getOP() {
        return 22019;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
