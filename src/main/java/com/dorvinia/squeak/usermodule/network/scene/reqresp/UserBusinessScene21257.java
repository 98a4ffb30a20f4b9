/*
 * Holds an UploadUserPortraitRequest and an UploadUserPortraitPacket for the ITReqRespBase flow,
 * which reaches them through getRequestImpl and getResponseImpl, and answers to op code 21257. All
 * response reads pass through getTypedResponse, which casts the base class's reply.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.UploadUserPortraitRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.UploadUserPortraitPacket;

public class UserBusinessScene21257 extends ITReqRespBase {
    /**
     * One packet pair per scene instance, allocated at construction.
     */
    private UploadUserPortraitRequest request = new UploadUserPortraitRequest();
    private UploadUserPortraitPacket response = new UploadUserPortraitPacket();

    public UploadUserPortraitPacket getTypedResponse() {
        BlockTracer2.enter(53676);
        // super is needed here: getResponse_2 below calls this method, so calling it unqualified
        // would recurse without end.
        UploadUserPortraitPacket result = (UploadUserPortraitPacket) super.getResponse_2();
        BlockTracer2.exit(53676);
        return result;
    }

    /**
     * Both response overrides return the same UploadUserPortraitPacket object; they differ only in
     * the BlockTracer2 id they record.
     */
    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(53678);
        UploadUserPortraitPacket result = getTypedResponse();
        BlockTracer2.exit(53678);
        return result;
    }

    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(53677);
        UploadUserPortraitPacket result = getTypedResponse();
        BlockTracer2.exit(53677);
        return result;
    }

    public int getOP() {
        return 21257;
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
