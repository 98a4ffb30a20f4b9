package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name UpdatePushTokenResponse: com.dorvinia.squeak.common.base.network.serverpackets.UpdatePushTokenPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class UpdatePushTokenResponse extends com.dorvinia.squeak.common.base.network.serverpackets.UpdatePushTokenPacket {
}
