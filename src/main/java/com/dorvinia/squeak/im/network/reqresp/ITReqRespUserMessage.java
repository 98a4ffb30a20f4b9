/*
 * Binds the user-message request and response packets to operation number 22021 for the base
 * request/response class. ITUserMessageScene creates one instance and writes userId into the
 * packet from getRequest(); it does not read the response.
 */
package com.dorvinia.squeak.im.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.im.network.clientpackets.ITRequestUserMessage;
import com.dorvinia.squeak.im.network.serverpackets.ITResponseUserMessage;

/**
 * Get user message
 */

public class ITReqRespUserMessage extends ITReqRespBase {
    /**
     * Both packets are created with the instance, and the getters below return these same objects
     * on every call.
     */
    private ITRequestUserMessage req = new ITRequestUserMessage();
    private ITResponseUserMessage resp = new ITResponseUserMessage();

    @Override
    public int getOP() {
        return 22021;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }


    @Override
    public ITResponseUserMessage getResponse() {
        return (ITResponseUserMessage) super.getResponse();
    }
}
