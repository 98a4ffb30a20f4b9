/*
 * Pairs op code 21504 with an UpdatePushTokenPacket request and an UpdatePushTokenResponse held as
 * fields. It follows the same pattern as the typed 205xx messages: the Impl hooks return the
 * fields, and getTypedResponse casts the base class's getResponse result to the concrete type.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.UpdatePushTokenPacket;
import com.dorvinia.squeak.common.base.network.responses.UpdatePushTokenResponse;

public class Op21504ReqResp extends ITReqRespBase {

    private UpdatePushTokenPacket request = new UpdatePushTokenPacket();
    /**
     * Reused for every getResponseImpl call, so one response object serves this instance.
     */
    private UpdatePushTokenResponse response = new UpdatePushTokenResponse();

    public UpdatePushTokenResponse getTypedResponse() {
        return (UpdatePushTokenResponse) super.getResponse();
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
        return 21504;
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
