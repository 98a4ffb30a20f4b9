/*
 * Binds op code 20500 to a BindAndPhoneLoginPacket request and a BindAndPhoneLoginResponse created
 * once per instance. The base class reaches them through the Impl hooks. getResponse is overridden
 * to go through getTypedResponse, which casts the base class's result.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.BindAndPhoneLoginPacket;
import com.dorvinia.squeak.common.base.network.responses.BindAndPhoneLoginResponse;

public class Op20500ReqResp extends ITReqRespBase {

    private BindAndPhoneLoginPacket request = new BindAndPhoneLoginPacket();
    private BindAndPhoneLoginResponse response = new BindAndPhoneLoginResponse();

    public BindAndPhoneLoginResponse getTypedResponse() {
        // Throws ClassCastException if the base returns anything but a BindAndPhoneLoginResponse.
        // Going through super keeps the getResponse override from recursing.
        return (BindAndPhoneLoginResponse) super.getResponse();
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
        return 20500;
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
