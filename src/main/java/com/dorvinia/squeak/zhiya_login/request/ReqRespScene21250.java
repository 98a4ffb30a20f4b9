/*
 * Maps operation 21250 to a ReportUserPacket request and a ReportUserPacket reply from the
 * network.response package. getRequestImpl and getResponseImpl expose the two fields to
 * ITReqRespBase. getResponse wraps the typed accessor, so both routes end in one cast of
 * super.getResponse.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.ReportUserPacket;

public class ReqRespScene21250 extends ITReqRespBase {
    private ReportUserPacket request = new ReportUserPacket();
    private com.dorvinia.squeak.zhiya_login.network.response.ReportUserPacket response = new com.dorvinia.squeak.zhiya_login.network.response.ReportUserPacket();

    @Override
    public int getOP() {
        return 21250;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        // Returns 0, the same value as the other operations here except 20481.
        return 0;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    public com.dorvinia.squeak.zhiya_login.network.response.ReportUserPacket getTypedResponse() {
        // Each tracer enter here is matched by an exit with the same number before the return. The
        // cast between them fails with ClassCastException on a reply of a different class.
        BlockTracer2.enter(43034);
        com.dorvinia.squeak.zhiya_login.network.response.ReportUserPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.ReportUserPacket) super.getResponse();
        BlockTracer2.exit(43034);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(43036);
        com.dorvinia.squeak.zhiya_login.network.response.ReportUserPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(43036);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
