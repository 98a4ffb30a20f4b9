package com.dorvinia.squeak.im.network.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.request.UserMessagePacket;

/**
 * Pairs one request packet and one response packet under op 22021. Each scene owns exactly one of
 * each for its whole lifetime.
 */
public class UserMessageReqResp extends ITReqRespBase {
    private UserMessagePacket request = new UserMessagePacket();
    /**
     * The fully qualified name is needed because the imported request class has the same simple
     * name.
     */
    private com.dorvinia.squeak.im.network.serverpackets.UserMessagePacket response = new com.dorvinia.squeak.im.network.serverpackets.UserMessagePacket();

    /**
     * This calls super.getResponse() because getResponse() calls back into this method. Using
     * this.getResponse() would recurse without end.
     */
    public com.dorvinia.squeak.im.network.serverpackets.UserMessagePacket typedResponse() {
        BlockTracer2.start(64078);
        com.dorvinia.squeak.im.network.serverpackets.UserMessagePacket userMessagePacket = (com.dorvinia.squeak.im.network.serverpackets.UserMessagePacket) super.getResponse();
        BlockTracer2.end(64078);
        return userMessagePacket;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    @Override
    public ITServerPacket getResponse() {
        // Delegates to typedResponse(), so both accessors return the same response object.
        BlockTracer2.start(64079);
        com.dorvinia.squeak.im.network.serverpackets.UserMessagePacket userMessagePacket = typedResponse();
        BlockTracer2.end(64079);
        return userMessagePacket;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return this.response;
    }

    @Override
    public String getUri() {
        // No URI is returned, so only the op code identifies the request.
        return null;
    }

    @Override
    public int getOP() {
        return 22021;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
