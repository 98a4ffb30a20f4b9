package com.dorvinia.lizhifm.network.scene.serverpackets;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;

/**
 * Server packet of the protobuf scenes: read(byte[]) parses the response bytes into pbResp and
 * returns the response rcode, or -1 when the bytes cannot be parsed.
 */
@Deprecated
public abstract class ITServerPacket<T extends GeneratedMessageLite> extends ITBaseServerPacket {

    /**
     * The parsed response; null until read() has parsed it.
     */
    public T pbResp;
}
