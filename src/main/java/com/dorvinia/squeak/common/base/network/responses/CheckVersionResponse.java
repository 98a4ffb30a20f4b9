package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name CheckVersionResponse: com.dorvinia.squeak.common.base.network.serverpackets.CheckVersionPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class CheckVersionResponse extends com.dorvinia.squeak.common.base.network.serverpackets.CheckVersionPacket {
}
