package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name BindPhoneResponse: com.dorvinia.squeak.common.base.network.serverpackets.BindPhonePacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class BindPhoneResponse extends com.dorvinia.squeak.common.base.network.serverpackets.BindPhonePacket {
}
