package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name H5VerifySignResponse: com.dorvinia.squeak.common.base.network.serverpackets.H5VerifySignPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class H5VerifySignResponse extends com.dorvinia.squeak.common.base.network.serverpackets.H5VerifySignPacket {
}
