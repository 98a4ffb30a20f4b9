/*
 * Binds operation 20481 to a RegisterPacket request and a response RegisterPacket from the
 * network.response package, with one of each created along with the object. The base class reaches
 * them through getRequestImpl and getResponseImpl. Callers read the reply through
 * getTypedResponse, which casts what the base getResponse yields.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.RegisterPacket;

public class ReqRespScene20481 extends ITReqRespBase {
    private RegisterPacket request = new RegisterPacket();
    /**
     * Written with its full package name because its simple name clashes with the imported request
     * class.
     */
    private com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket response = new com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket();

    @Override
    public int getOP() {
        return 20481;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        // Returns 1, while the other operations in this package return 0.
        return 1;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    public com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket getTypedResponse() {
        BlockTracer2.enter(54093);
        // Calls super.getResponse rather than getResponse, because the override below calls back
        // here and would otherwise recurse without end.
        com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket) super.getResponse();
        BlockTracer2.exit(54093);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(54094);
        com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(54094);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
