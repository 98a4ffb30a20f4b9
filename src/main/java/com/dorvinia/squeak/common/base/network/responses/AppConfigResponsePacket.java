package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name AppConfigResponsePacket: com.dorvinia.squeak.common.base.network.serverpackets.AppConfigPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class AppConfigResponsePacket extends com.dorvinia.squeak.common.base.network.serverpackets.AppConfigPacket {
}
