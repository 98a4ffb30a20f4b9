/*
 * Connects ITRequestRegister and ITResponseRegister to ITReqRespBase under operation code 20481, a
 * null URI and flag 1. One request and one response exist per instance, and getResponse narrows
 * the result to the register response.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestRegister;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseRegister;

public class ITReqRespRegister extends ITReqRespBase {

    private ITRequestRegister req = new ITRequestRegister();
    private ITResponseRegister resp = new ITResponseRegister();

    @Override
    public int getOP() {
        return 20481;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * Each call yields the same request object, so values placed on it before sending are the ones
     * used.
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
     * Any response that is not an ITResponseRegister makes this cast throw ClassCastException.
     */
    @Override
    public ITResponseRegister getResponse() {
        return (ITResponseRegister) super.getResponse();
    }
}
