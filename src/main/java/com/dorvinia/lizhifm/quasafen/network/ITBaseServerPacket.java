package com.dorvinia.lizhifm.quasafen.network;

/**
 * Response side of an ITReqResp: the network core hands it the response body bytes.
 */
public abstract class ITBaseServerPacket {

    /**
     * Parses the response body and returns its result code (0 for success, -1 when it cannot be
     * parsed).
     */
    public abstract int read(byte[] data);
}
