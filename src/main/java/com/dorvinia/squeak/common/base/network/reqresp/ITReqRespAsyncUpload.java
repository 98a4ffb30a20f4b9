/*
 * Binds an ITRequestAsyncUpload and an ITResponseAsyncUpload to ITReqRespBase under operation code
 * 20486's neighbour range, op 320, with a null URI and flag 0. It also narrows getResponse so
 * callers read the upload response without casting.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestAsyncUpload;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseAsyncUpload;

public class ITReqRespAsyncUpload extends ITReqRespBase {

    private ITRequestAsyncUpload req = new ITRequestAsyncUpload();
    private ITResponseAsyncUpload resp = new ITResponseAsyncUpload();

    @Override
    public int getOP() {
        return 320;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 0;
    }

    /**
     * The cast holds only while super.getResponse() yields an ITResponseAsyncUpload such as resp;
     * any other packet type would throw ClassCastException here.
     */
    @Override
    public ITResponseAsyncUpload getResponse() {
        return (ITResponseAsyncUpload) super.getResponse();
    }
}
