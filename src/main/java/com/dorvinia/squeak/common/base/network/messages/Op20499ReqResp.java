/*
 * Defines op code 20499 as a PhoneLoginPacket request answered by a PhoneLoginResponse, each
 * created with the instance and reused. getTypedResponse and the getResponse override give callers
 * the PhoneLoginResponse type by casting the base class's result.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.PhoneLoginPacket;
import com.dorvinia.squeak.common.base.network.responses.PhoneLoginResponse;

public class Op20499ReqResp extends ITReqRespBase {

    /**
     * getRequestImpl returns this object unchanged on every call, so values set on it before a
     * send stay on this one object.
     */
    private PhoneLoginPacket request = new PhoneLoginPacket();
    private PhoneLoginResponse response = new PhoneLoginResponse();

    public PhoneLoginResponse getTypedResponse() {
        return (PhoneLoginResponse) super.getResponse();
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
        return 20499;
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
