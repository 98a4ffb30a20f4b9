/*
 * Defines operation 21257 around an UploadUserPortraitPacket request and the
 * UploadUserPortraitPacket reply in network.response. getRequestImpl and getResponseImpl give
 * ITReqRespBase the two fields, which exist from construction on. Reading the reply goes from
 * getResponse to getTypedResponse to super.getResponse, with a cast to the concrete reply class on
 * the way back.
 */
package com.dorvinia.squeak.zhiya_login.request;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.zhiya_login.packet.UploadUserPortraitPacket;

public class ReqRespScene21257 extends ITReqRespBase {
    private UploadUserPortraitPacket request = new UploadUserPortraitPacket();
    /**
     * The full package name is needed because the import already binds UploadUserPortraitPacket to
     * the request class.
     */
    private com.dorvinia.squeak.zhiya_login.network.response.UploadUserPortraitPacket response = new com.dorvinia.squeak.zhiya_login.network.response.UploadUserPortraitPacket();

    @Override
    public int getOP() {
        return 21257;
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

    public com.dorvinia.squeak.zhiya_login.network.response.UploadUserPortraitPacket getTypedResponse() {
        BlockTracer2.enter(45679);
        // Uses super so the call does not land back in getResponse, which would recurse.
        com.dorvinia.squeak.zhiya_login.network.response.UploadUserPortraitPacket typedResponse = (com.dorvinia.squeak.zhiya_login.network.response.UploadUserPortraitPacket) super.getResponse();
        BlockTracer2.exit(45679);
        return typedResponse;
    }

    @Override
    public ITServerPacket getResponse() {
        BlockTracer2.enter(45683);
        com.dorvinia.squeak.zhiya_login.network.response.UploadUserPortraitPacket typedResponse = getTypedResponse();
        BlockTracer2.exit(45683);
        return typedResponse;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }
}
