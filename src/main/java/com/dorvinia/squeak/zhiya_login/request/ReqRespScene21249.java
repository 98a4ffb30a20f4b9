/*
 * Serves operation 21249, whose request is a UserInfoPacket and whose reply is the UserInfoPacket
 * in network.response. The request and response objects live as long as this instance, so
 * getRequestImpl and getResponseImpl hand out the same ones on every call.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.UserInfoPacket;

public class ReqRespScene21249 extends ITReqRespBase {
    private UserInfoPacket request = new UserInfoPacket();
    /**
     * Needs its full package name because the import already claims the simple name UserInfoPacket
     * for the request.
     */
    private com.dorvinia.squeak.zhiya_login.network.response.UserInfoPacket response = new com.dorvinia.squeak.zhiya_login.network.response.UserInfoPacket();

    @Override
    public int getOP() {
        return 21249;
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

    public com.dorvinia.squeak.zhiya_login.network.response.UserInfoPacket getTypedResponse() {
        BlockTracer2.enter(33725);
        com.dorvinia.squeak.zhiya_login.network.response.UserInfoPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.UserInfoPacket) super.getResponse();
        BlockTracer2.exit(33725);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(33727);
        // Delegates to getTypedResponse, so a caller holding only the base type still gets the
        // cast reply, inside its own tracer enter and exit pair.
        com.dorvinia.squeak.zhiya_login.network.response.UserInfoPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(33727);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
