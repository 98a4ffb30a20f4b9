package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name ResultParseResponse: ResultParseResponsePacket, which parses
 * the response protocol message into pbResp.
 */
public class ResultParseResponse extends ResultParseResponsePacket {
}
