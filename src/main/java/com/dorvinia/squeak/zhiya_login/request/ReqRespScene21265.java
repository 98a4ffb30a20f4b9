/*
 * Declares operation 21265 with a ListenMyVoicePacket request, the network.response
 * ListenMyVoicePacket as its reply, a flag of 0 and a null URI. The two packets are made once per
 * instance and passed to the base class through getRequestImpl and getResponseImpl. getResponse
 * delegates to getTypedResponse, which casts the base class's reply to the concrete type.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.ListenMyVoicePacket;

public class ReqRespScene21265 extends ITReqRespBase {
    private ListenMyVoicePacket request = new ListenMyVoicePacket();
    private com.dorvinia.squeak.zhiya_login.network.response.ListenMyVoicePacket response = new com.dorvinia.squeak.zhiya_login.network.response.ListenMyVoicePacket();

    @Override
    public int getOP() {
        return 21265;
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

    public com.dorvinia.squeak.zhiya_login.network.response.ListenMyVoicePacket getTypedResponse() {
        BlockTracer2.enter(34461);
        // A reply of any other class makes this cast throw ClassCastException. Calling super keeps
        // the call from re-entering the override below.
        com.dorvinia.squeak.zhiya_login.network.response.ListenMyVoicePacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.ListenMyVoicePacket) super.getResponse();
        BlockTracer2.exit(34461);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(34464);
        // Adds a tracer pair around the typed call.
        com.dorvinia.squeak.zhiya_login.network.response.ListenMyVoicePacket typedResponse = getTypedResponse();
        BlockTracer2.exit(34464);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
