/*
 * Registers op code 20485 with a ResourcePacket request and a ResourceResponse kept as fields.
 * getRequestImpl and getResponseImpl hand those fields to the base class. getTypedResponse
 * recovers the response as a ResourceResponse by casting the base class's getResponse result.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.ResourcePacket;
import com.dorvinia.squeak.common.base.network.responses.ResourceResponse;

public class Op20485ReqResp extends ITReqRespBase {

    private ResourcePacket request = new ResourcePacket();
    private ResourceResponse response = new ResourceResponse();

    public ResourceResponse getTypedResponse() {
        return (ResourceResponse) super.getResponse();
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    public ITServerPacket getResponse() {
        // Delegates to getTypedResponse, so a result that is not a ResourceResponse fails here
        // with ClassCastException rather than later at the caller.
        return getTypedResponse();
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    @Override
    public int getOP() {
        return 20485;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }
}
