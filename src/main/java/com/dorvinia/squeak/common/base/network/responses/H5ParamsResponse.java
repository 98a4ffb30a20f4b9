package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name H5ParamsResponse: com.dorvinia.squeak.common.base.network.serverpackets.H5ParamsPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class H5ParamsResponse extends com.dorvinia.squeak.common.base.network.serverpackets.H5ParamsPacket {
}
