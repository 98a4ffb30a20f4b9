package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name ResultParseResponsePacket: com.dorvinia.squeak.common.base.network.serverpackets.ResultParsePacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class ResultParseResponsePacket extends com.dorvinia.squeak.common.base.network.serverpackets.ResultParsePacket {
}
