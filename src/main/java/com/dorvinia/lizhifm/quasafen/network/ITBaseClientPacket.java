package com.dorvinia.lizhifm.quasafen.network;

/**
 * Request side of an ITReqResp: the network core asks it for the request body bytes.
 */
public abstract class ITBaseClientPacket {

    /**
     * Builds the request body that is sent for this packet.
     */
    public abstract byte[] write();
}
