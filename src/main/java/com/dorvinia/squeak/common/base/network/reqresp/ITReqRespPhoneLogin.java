/*
 * Binds ITRequestPhoneLogin and ITResponsePhoneLogin to ITReqRespBase with operation code 20499, a
 * null URI and flag 1. The two packets are created with the instance, and getResponse casts the
 * base result to the phone-login response.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestPhoneLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponsePhoneLogin;

public class ITReqRespPhoneLogin extends ITReqRespBase {

    private ITRequestPhoneLogin req = new ITRequestPhoneLogin();
    private ITResponsePhoneLogin resp = new ITResponsePhoneLogin();

    @Override
    public int getOP() {
        return 20499;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * Returns the request stored in req, not a fresh copy, so callers set its fields in place.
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
     * The cast holds only while super.getResponse() returns an ITResponsePhoneLogin; any other
     * type fails with ClassCastException.
     */
    @Override
    public ITResponsePhoneLogin getResponse() {
        return (ITResponsePhoneLogin) super.getResponse();
    }
}
