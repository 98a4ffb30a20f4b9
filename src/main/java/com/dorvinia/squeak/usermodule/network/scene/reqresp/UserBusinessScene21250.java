/*
 * Couples a ReportUserRequest with a ReportUserPacket for ITReqRespBase under operation code
 * 21250. The base class obtains the packets through getRequestImpl and getResponseImpl, and the
 * public response accessors narrow its result to ReportUserPacket via getTypedResponse.
 */
package com.dorvinia.squeak.usermodule.network.scene.reqresp;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.quasafen.network.ITBaseServerPacket;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.packet.ReportUserRequest;
import com.dorvinia.squeak.usermodule.userbusiness.packets.ReportUserPacket;

public class UserBusinessScene21250 extends ITReqRespBase {
    /**
     * Instance fields, so each scene owns one request and one response packet for its whole
     * lifetime.
     */
    private ReportUserRequest request = new ReportUserRequest();
    private ReportUserPacket response = new ReportUserPacket();

    public ReportUserPacket getTypedResponse() {
        BlockTracer2.enter(43932);
        // Throws ClassCastException if the base class returns anything other than a
        // ReportUserPacket; a null response passes the cast and is returned as null.
        ReportUserPacket result = (ReportUserPacket) super.getResponse_2();
        BlockTracer2.exit(43932);
        return result;
    }

    @Override
    public ITBaseServerPacket getResponse() {
        BlockTracer2.enter(43934);
        ReportUserPacket result = getTypedResponse();
        BlockTracer2.exit(43934);
        return result;
    }

    /**
     * Enter and exit ids differ per method, so traces show which entry point was used even though
     * all return the same object.
     */
    @Override
    public ITServerPacket getResponse_2() {
        BlockTracer2.enter(43933);
        ReportUserPacket result = getTypedResponse();
        BlockTracer2.exit(43933);
        return result;
    }

    public int getOP() {
        return 21250;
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
