/*
 * Connects ITRequestBindAndPhoneLogin and ITResponseBindAndPhoneLogin to ITReqRespBase with
 * operation code 20500, a null URI and flag 1. Each instance owns one request and one response
 * object for its whole life, and getResponse returns the response already typed.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestBindAndPhoneLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseBindAndPhoneLogin;

public class ITReqRespBindAndPhoneLogin extends ITReqRespBase {

    private ITRequestBindAndPhoneLogin req = new ITRequestBindAndPhoneLogin();
    private ITResponseBindAndPhoneLogin resp = new ITResponseBindAndPhoneLogin();

    @Override
    public int getOP() {
        return 20500;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * Returns the held request rather than a new one, so values written through it before sending
     * are the ones serialized.
     */
    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }

    /**
     * Throws ClassCastException if super.getResponse() ever returns something other than an
     * ITResponseBindAndPhoneLogin.
     */
    @Override
    public ITResponseBindAndPhoneLogin getResponse() {
        return (ITResponseBindAndPhoneLogin) super.getResponse();
    }
}
