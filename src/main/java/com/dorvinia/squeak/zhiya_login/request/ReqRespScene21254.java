/*
 * Sets up operation 21254, whose request is a UserVoiceCardPacket and whose reply is the
 * UserVoiceCardPacket in network.response. reqRespFlag is 0 and getUri returns null. The base
 * class gets the fields through getRequestImpl and getResponseImpl, and callers that want the
 * concrete reply type use getTypedResponse instead of getResponse.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.UserVoiceCardPacket;

public class ReqRespScene21254 extends ITReqRespBase {
    private UserVoiceCardPacket request = new UserVoiceCardPacket();
    /**
     * Created with the object, so getResponseImpl never returns null.
     */
    private com.dorvinia.squeak.zhiya_login.network.response.UserVoiceCardPacket response = new com.dorvinia.squeak.zhiya_login.network.response.UserVoiceCardPacket();

    @Override
    public int getOP() {
        return 21254;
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

    public com.dorvinia.squeak.zhiya_login.network.response.UserVoiceCardPacket getTypedResponse() {
        BlockTracer2.enter(38870);
        // Casts whatever super.getResponse returns, and a different packet class there raises
        // ClassCastException. super is needed because getResponse below calls this method.
        com.dorvinia.squeak.zhiya_login.network.response.UserVoiceCardPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.UserVoiceCardPacket) super.getResponse();
        BlockTracer2.exit(38870);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(38871);
        com.dorvinia.squeak.zhiya_login.network.response.UserVoiceCardPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(38871);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
