package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name ResourceResponsePacket: com.dorvinia.squeak.common.base.network.serverpackets.ResourcePacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class ResourceResponsePacket extends com.dorvinia.squeak.common.base.network.serverpackets.ResourcePacket {
}
