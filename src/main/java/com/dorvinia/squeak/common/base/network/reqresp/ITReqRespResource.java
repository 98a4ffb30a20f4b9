/*
 * Pairs ITRequestResource and ITResponseResource for ITReqRespBase, reporting operation code
 * 20485, a null URI and flag 1. The packets are created once with the object, and getResponse
 * returns the resource response already typed.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestResource;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseResource;

public class ITReqRespResource extends ITReqRespBase {

    private ITRequestResource req = new ITRequestResource();
    private ITResponseResource resp = new ITResponseResource();

    @Override
    public int getOP() {
        return 20485;
    }

    @Override
    public String getUri() {
        return null;
    }

    /**
     * The request held in req is returned on every call, so a caller fills it in place before the
     * exchange.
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
     * The cast fails with ClassCastException if super.getResponse() yields anything but an
     * ITResponseResource.
     */
    @Override
    public ITResponseResource getResponse() {
        return (ITResponseResource) super.getResponse();
    }
}
