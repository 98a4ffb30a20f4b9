/*
 * Pairs ITRequestLogout with ITResponseLogout under ITReqRespBase using operation code 20484, a
 * null URI and flag 0. Each instance creates its request and response once, and getResponse
 * returns the logout response without a caller-side cast.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestLogout;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseLogout;

public class ITReqRespLogout extends ITReqRespBase {

    private ITRequestLogout req = new ITRequestLogout();
    private ITResponseLogout resp = new ITResponseLogout();

    @Override
    public int getOP() {
        return 20484;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * The request object is reused across calls, so fields written to it persist until this
     * instance is discarded.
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
     * Throws ClassCastException if the base ever returns a packet that is not an ITResponseLogout.
     */
    @Override
    public ITResponseLogout getResponse() {
        return (ITResponseLogout) super.getResponse();
    }
}
