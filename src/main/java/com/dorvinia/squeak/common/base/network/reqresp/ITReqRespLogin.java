/*
 * Wraps ITRequestLogin and ITResponseLogin for ITReqRespBase, reporting operation code 20480, a
 * null URI and flag 1. Both packets live as long as this object, and getResponse narrows the base
 * result to ITResponseLogin.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestLogin;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseLogin;

public class ITReqRespLogin extends ITReqRespBase {

    private ITRequestLogin req = new ITRequestLogin();
    private ITResponseLogin resp = new ITResponseLogin();

    @Override
    public int getOP() {
        return 20480;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * Hands out the single request held in req, so values set on it remain for the exchange.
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
     * Only an ITResponseLogin passes this cast; any other packet type throws ClassCastException.
     */
    @Override
    public ITResponseLogin getResponse() {
        return (ITResponseLogin) super.getResponse();
    }
}
