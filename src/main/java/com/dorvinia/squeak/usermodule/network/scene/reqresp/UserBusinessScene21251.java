/*
 * Request/response scene 21251 whose CancelLikeUserRequest and CancelLikeUserPacket are exposed to
 * ITReqRespBase through the two protected Impl methods. Callers read the reply as a
 * CancelLikeUserPacket from getTypedResponse, and the getResponse and getResponse_2 overrides
 * return that same object under the base types.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.CancelLikeUserRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.CancelLikeUserPacket;

public class UserBusinessScene21251 extends ITReqRespBase {
    private CancelLikeUserRequest request = new CancelLikeUserRequest();
    private CancelLikeUserPacket response = new CancelLikeUserPacket();

    public CancelLikeUserPacket getTypedResponse() {
        BlockTracer2.enter(58384);
        // The super call is required because getResponse_2 in this class delegates here; dropping
        // the qualifier would make the two methods call each other endlessly.
        CancelLikeUserPacket result = (CancelLikeUserPacket) super.getResponse_2();
        BlockTracer2.exit(58384);
        return result;
    }

    /**
     * Returns through getTypedResponse, so a mismatched response type fails with
     * ClassCastException here too.
     */
    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(58386);
        CancelLikeUserPacket result = getTypedResponse();
        BlockTracer2.exit(58386);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(58385);
        CancelLikeUserPacket result = getTypedResponse();
        BlockTracer2.exit(58385);
        return result;
    }

    public int getOP() {
        return 21251;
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
