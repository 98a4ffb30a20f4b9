/*
 * Connects ITRequestUpdatePushToken and ITResponseUpdatePushToken to ITReqRespBase with operation
 * code 21504, the only code here outside the 20480–20500 and 320 values used by the other
 * wrappers, plus a null URI and flag 1. Both packets are created with the instance, and
 * getResponse narrows the result.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestUpdatePushToken;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseUpdatePushToken;

public class ITReqRespUpdatePushToken extends ITReqRespBase {

    private ITRequestUpdatePushToken req = new ITRequestUpdatePushToken();
    private ITResponseUpdatePushToken resp = new ITResponseUpdatePushToken();

    @Override
    public int getOP() {
        return 21504;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * The same request instance comes back each time, so token, model, act and pushType set
     * through it persist for the exchange.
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
     * Throws ClassCastException if super.getResponse() returns anything other than an
     * ITResponseUpdatePushToken.
     */
    @Override
    public ITResponseUpdatePushToken getResponse() {
        return (ITResponseUpdatePushToken) super.getResponse();
    }
}
