/*
 * Couples op code 20491 to an H5VerifySignPacket request and an H5VerifySignResponse stored as
 * fields. The Impl hooks expose those fields to the base class. getResponse hands back the same
 * result narrowed by getTypedResponse.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.H5VerifySignPacket;
import com.dorvinia.squeak.common.base.network.responses.H5VerifySignResponse;

public class Op20491ReqResp extends ITReqRespBase {

    private H5VerifySignPacket request = new H5VerifySignPacket();
    private H5VerifySignResponse response = new H5VerifySignResponse();

    public H5VerifySignResponse getTypedResponse() {
        // super.getResponse() is required here, because this.getResponse() would re-enter the
        // override below and recurse until the stack overflows. The cast throws ClassCastException
        // on any other type.
        return (H5VerifySignResponse) super.getResponse();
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
        return 20491;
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
