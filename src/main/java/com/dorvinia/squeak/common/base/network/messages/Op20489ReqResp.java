/*
 * Sets up op code 20489 with an H5ParamsPacket request and an H5ParamsResponse, both fixed for the
 * life of the instance. The overridden getResponse funnels through getTypedResponse, so the
 * returned object is checked as an H5ParamsResponse.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.H5ParamsPacket;
import com.dorvinia.squeak.common.base.network.responses.H5ParamsResponse;

public class Op20489ReqResp extends ITReqRespBase {

    private H5ParamsPacket request = new H5ParamsPacket();
    private H5ParamsResponse response = new H5ParamsResponse();

    public H5ParamsResponse getTypedResponse() {
        // Casts the base class's getResponse result. Calling super avoids looping back into the
        // override below, and a mismatched type throws ClassCastException.
        return (H5ParamsResponse) super.getResponse();
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    public ITServerPacket getResponse() {
        return getTypedResponse();
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    @Override
    public int getOP() {
        return 20489;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }
}
