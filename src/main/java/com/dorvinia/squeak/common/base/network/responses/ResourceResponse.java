package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name ResourceResponse: ResourceResponsePacket, which parses
 * the response protocol message into pbResp.
 */
public class ResourceResponse extends ResourceResponsePacket {
}
