package com.dorvinia.squeak.common.base.network.responses;

/**
 * The response packet that the messages.Op*ReqResp pairs name BindAndPhoneLoginResponse: com.dorvinia.squeak.common.base.network.serverpackets.ITResponseBindAndPhoneLogin (serverpackets), which parses
 * the response protocol message into pbResp; the net trigger (WorkerProfile) reads the auth session and uid from this type.
 */
public class BindAndPhoneLoginResponse extends com.dorvinia.squeak.common.base.network.serverpackets.ITResponseBindAndPhoneLogin {
}
