/*
 * Ties ITRequestH5Params and ITResponseH5Params to ITReqRespBase under operation code 20489, with
 * a null URI and flag 0. Both packets are created with the object, and getResponse casts the base
 * result to the H5 params response.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestH5Params;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseH5Params;

public class ITReqRespH5Params extends ITReqRespBase {

    private ITRequestH5Params req = new ITRequestH5Params();
    private ITResponseH5Params resp = new ITResponseH5Params();

    @Override
    public int getOP() {
        return 20489;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * Returns the one request held in req, so fields set on it carry through to the send.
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
     * The cast succeeds only when super.getResponse() produces an ITResponseH5Params; otherwise
     * ClassCastException is thrown.
     */
    @Override
    public ITResponseH5Params getResponse() {
        return (ITResponseH5Params) super.getResponse();
    }
}
