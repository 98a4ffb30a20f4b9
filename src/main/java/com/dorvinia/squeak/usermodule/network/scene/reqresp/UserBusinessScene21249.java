/*
 * Scene for operation 21249 that holds a UserInfoRequest and a UserInfoPacket, handed to
 * ITReqRespBase by getRequestImpl and getResponseImpl. getResponse and getResponse_2 both end in
 * getTypedResponse, so callers get the same UserInfoPacket whichever accessor they use.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.UserInfoRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.UserInfoPacket;

public class UserBusinessScene21249 extends ITReqRespBase {
    private UserInfoRequest request = new UserInfoRequest();
    private UserInfoPacket response = new UserInfoPacket();

    public UserInfoPacket getTypedResponse() {
        BlockTracer2.enter(55125);
        // Reads the base class's response; the super qualifier keeps this from bouncing back into
        // the getResponse_2 override below and looping forever.
        UserInfoPacket result = (UserInfoPacket) super.getResponse_2();
        BlockTracer2.exit(55125);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(55127);
        UserInfoPacket result = getTypedResponse();
        BlockTracer2.exit(55127);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(55126);
        UserInfoPacket result = getTypedResponse();
        BlockTracer2.exit(55126);
        return result;
    }

    public int getOP() {
        return 21249;
    }

    /**
     * No URI is supplied and reqRespFlag below is a constant 0; the only per-class value this
     * scene provides is the code from getOP.
     */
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
