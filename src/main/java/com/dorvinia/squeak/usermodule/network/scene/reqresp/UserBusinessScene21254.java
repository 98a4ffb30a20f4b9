/*
 * Connects a UserVoiceCardRequest and a UserVoiceCardPacket to ITReqRespBase for operation 21254.
 * Whichever response accessor a caller uses, control ends in getTypedResponse, which takes the
 * base class's response and casts it to UserVoiceCardPacket.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.UserVoiceCardRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.UserVoiceCardPacket;

public class UserBusinessScene21254 extends ITReqRespBase {
    /**
     * Both packets are allocated with the scene and never replaced, so getRequestImpl and
     * getResponseImpl return the same instances each time.
     */
    private UserVoiceCardRequest request = new UserVoiceCardRequest();
    private UserVoiceCardPacket response = new UserVoiceCardPacket();

    public UserVoiceCardPacket getTypedResponse() {
        BlockTracer2.enter(34263);
        // The explicit super avoids the getResponse_2 override, which calls back here. A mismatch
        // in response type surfaces as ClassCastException.
        UserVoiceCardPacket result = (UserVoiceCardPacket) super.getResponse_2();
        BlockTracer2.exit(34263);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(34265);
        UserVoiceCardPacket result = getTypedResponse();
        BlockTracer2.exit(34265);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(34264);
        UserVoiceCardPacket result = getTypedResponse();
        BlockTracer2.exit(34264);
        return result;
    }

    public int getOP() {
        return 21254;
    }

    public String getUri() {
        return null;
    }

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
