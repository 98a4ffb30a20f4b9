/*
 * Maps op code 20483 to a BindPhonePacket request and a BindPhoneResponse held for the life of the
 * instance. Callers wanting the concrete response type use getTypedResponse, and getResponse also
 * delegates to it.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.BindPhonePacket;
import com.dorvinia.squeak.common.base.network.responses.BindPhoneResponse;

public class Op20483ReqResp extends ITReqRespBase {

    private BindPhonePacket request = new BindPhonePacket();
    private BindPhoneResponse response = new BindPhoneResponse();

    public BindPhoneResponse getTypedResponse() {
        // Uses super.getResponse() rather than this.getResponse(), so the override below does not
        // call back into itself. A result of any other type throws ClassCastException.
        return (BindPhoneResponse) super.getResponse();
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
        return 20483;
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
