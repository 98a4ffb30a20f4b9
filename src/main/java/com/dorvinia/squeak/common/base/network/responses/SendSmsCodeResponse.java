package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name SendSmsCodeResponse: com.dorvinia.squeak.common.base.network.serverpackets.SendSmsCodePacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class SendSmsCodeResponse extends com.dorvinia.squeak.common.base.network.serverpackets.SendSmsCodePacket {
}
