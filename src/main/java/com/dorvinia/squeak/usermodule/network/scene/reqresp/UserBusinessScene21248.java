/*
 * Binds a ChangeUserInfoRequest and a ChangeUserInfoPacket to the ITReqRespBase request/response
 * flow, which reaches them through getRequestImpl and getResponseImpl. Both response overrides
 * defer to getTypedResponse, which reads the base class's response and casts it. getOP gives the
 * fixed code 21248.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.ChangeUserInfoRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.ChangeUserInfoPacket;

public class UserBusinessScene21248 extends ITReqRespBase {
    /**
     * Created once per scene object, so repeated use of one instance works with these same two
     * packet objects.
     */
    private ChangeUserInfoRequest request = new ChangeUserInfoRequest();
    private ChangeUserInfoPacket response = new ChangeUserInfoPacket();

    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    protected ITServerPacket getResponseImpl() {
        return this.response;
    }

    public ChangeUserInfoPacket getTypedResponse() {
        BlockTracer2.enter(55589);
        // Must name super: the getResponse_2 override below calls this method, so an unqualified
        // call would recurse until the stack overflows. A base response of another type throws
        // ClassCastException here.
        ChangeUserInfoPacket result = (ChangeUserInfoPacket) super.getResponse_2();
        BlockTracer2.exit(55589);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(55591);
        ChangeUserInfoPacket result = getTypedResponse();
        BlockTracer2.exit(55591);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(55590);
        ChangeUserInfoPacket result = getTypedResponse();
        BlockTracer2.exit(55590);
        return result;
    }

    public int getOP() {
        return 21248;
    }

    public String getUri() {
        return null;
    }

    public int reqRespFlag() {
        return 0;
    }
}
