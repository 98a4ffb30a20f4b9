package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name LogoutResponse: com.dorvinia.squeak.common.base.network.serverpackets.LogoutPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class LogoutResponse extends com.dorvinia.squeak.common.base.network.serverpackets.LogoutPacket {
}
