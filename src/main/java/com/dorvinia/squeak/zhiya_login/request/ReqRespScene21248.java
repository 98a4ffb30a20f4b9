/*
 * Pairs operation 21248 with a ChangeUserInfoPacket request and its same-named response type, with
 * reqRespFlag 0 and a null URI. Both packets are built once per instance and handed to the base
 * class by getRequestImpl and getResponseImpl. getResponse goes through getTypedResponse, so the
 * reply is cast to the response ChangeUserInfoPacket.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.ChangeUserInfoPacket;

public class ReqRespScene21248 extends ITReqRespBase {
    private ChangeUserInfoPacket request = new ChangeUserInfoPacket();
    private com.dorvinia.squeak.zhiya_login.network.response.ChangeUserInfoPacket response = new com.dorvinia.squeak.zhiya_login.network.response.ChangeUserInfoPacket();

    @Override
    public int getOP() {
        return 21248;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    public com.dorvinia.squeak.zhiya_login.network.response.ChangeUserInfoPacket getTypedResponse() {
        BlockTracer2.enter(36386);
        // The cast throws ClassCastException if the base class's getResponse yields any other
        // packet type. Using super keeps this from calling back into the override below.
        com.dorvinia.squeak.zhiya_login.network.response.ChangeUserInfoPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.ChangeUserInfoPacket) super.getResponse();
        BlockTracer2.exit(36386);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(36388);
        com.dorvinia.squeak.zhiya_login.network.response.ChangeUserInfoPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(36388);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
