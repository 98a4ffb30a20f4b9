package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name PhoneLoginResponse: com.dorvinia.squeak.common.base.network.serverpackets.PhoneLoginPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class PhoneLoginResponse extends com.dorvinia.squeak.common.base.network.serverpackets.PhoneLoginPacket {
}
