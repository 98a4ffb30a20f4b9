/*
 * Scene for op code 21265 that gives ITReqRespBase a ListenMyVoiceRequest as its request and a
 * ListenMyVoicePacket as its response, via the protected Impl methods. getResponse and
 * getResponse_2 both delegate to getTypedResponse, which casts the base class's reply to
 * ListenMyVoicePacket.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.ListenMyVoiceRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.ListenMyVoicePacket;

public class UserBusinessScene21265 extends ITReqRespBase {
    private ListenMyVoiceRequest request = new ListenMyVoiceRequest();
    private ListenMyVoicePacket response = new ListenMyVoicePacket();

    public ListenMyVoicePacket getTypedResponse() {
        BlockTracer2.enter(39427);
        // The super qualifier keeps this out of the local getResponse_2 override, which calls back
        // here and would otherwise loop endlessly; a wrongly typed reply throws
        // ClassCastException.
        ListenMyVoicePacket result = (ListenMyVoicePacket) super.getResponse_2();
        BlockTracer2.exit(39427);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(39429);
        ListenMyVoicePacket result = getTypedResponse();
        BlockTracer2.exit(39429);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(39428);
        ListenMyVoicePacket result = getTypedResponse();
        BlockTracer2.exit(39428);
        return result;
    }

    public int getOP() {
        return 21265;
    }

    public String getUri() {
        return null;
    }

    /**
     * Constant 0 flag, like the null from getUri above; neither depends on the request contents.
     */
    public int reqRespFlag() {
        return 0;
    }

    protected ITClientPacket getRequestImpl() {
        return this.request;
    }

    protected ITServerPacket getResponseImpl() {
        return this.response;
    }
}
