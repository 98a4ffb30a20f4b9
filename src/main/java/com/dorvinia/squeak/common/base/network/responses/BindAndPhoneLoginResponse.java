package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name BindAndPhoneLoginResponse: com.dorvinia.squeak.common.base.network.serverpackets.BindAndPhoneLoginPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class BindAndPhoneLoginResponse extends com.dorvinia.squeak.common.base.network.serverpackets.BindAndPhoneLoginPacket {
}
