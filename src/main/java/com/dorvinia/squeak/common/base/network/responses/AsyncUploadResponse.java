package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name AsyncUploadResponse: com.dorvinia.squeak.common.base.network.serverpackets.AsyncUploadPacket (serverpackets), which parses
 * the response protocol message into pbResp.
 */
public class AsyncUploadResponse extends com.dorvinia.squeak.common.base.network.serverpackets.AsyncUploadPacket {
}
