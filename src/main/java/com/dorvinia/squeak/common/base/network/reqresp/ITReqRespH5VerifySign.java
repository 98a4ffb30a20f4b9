/*
 * Connects ITRequestH5VerifySign and ITResponseH5VerifySign to ITReqRespBase with operation code
 * 20491, a null URI and flag 0. One request and one response exist per instance, and getResponse
 * returns the response already typed for callers.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestH5VerifySign;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseH5VerifySign;

public class ITReqRespH5VerifySign extends ITReqRespBase {

    private ITRequestH5VerifySign req = new ITRequestH5VerifySign();
    private ITResponseH5VerifySign resp = new ITResponseH5VerifySign();

    @Override
    public int getOP() {
        return 20491;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * The same request instance is returned every time, so a caller can fill its fields through
     * this getter before sending.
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
        return 0;
    }

    /**
     * A response of any other packet type would make this cast throw ClassCastException.
     */
    @Override
    public ITResponseH5VerifySign getResponse() {
        return (ITResponseH5VerifySign) super.getResponse();
    }
}
