/*
 * Binds op code 20482 to one SendSmsCodePacket request and one SendSmsCodeResponse by filling in
 * the base class's hooks. Both objects are built with the instance and reused. The typed getter
 * casts whatever the base class's getResponse yields.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.SendSmsCodePacket;
import com.dorvinia.squeak.common.base.network.responses.SendSmsCodeResponse;

public class Op20482ReqResp extends ITReqRespBase {

    /**
     * The Impl hooks return these same two objects on every call, so state written into them lasts
     * for this instance's lifetime.
     */
    private SendSmsCodePacket request = new SendSmsCodePacket();
    private SendSmsCodeResponse response = new SendSmsCodeResponse();

    public SendSmsCodeResponse getTypedResponse() {
        return (SendSmsCodeResponse) super.getResponse();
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
        return 20482;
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
