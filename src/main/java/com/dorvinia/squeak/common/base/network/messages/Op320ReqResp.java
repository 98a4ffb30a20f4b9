/*
 * Attaches op code 320 to an AsyncUploadPacket request and an AsyncUploadResponse built with the
 * instance. Its overrides match the typed siblings, with getTypedResponse casting the base class's
 * getResponse result.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.AsyncUploadPacket;
import com.dorvinia.squeak.common.base.network.responses.AsyncUploadResponse;

public class Op320ReqResp extends ITReqRespBase {

    private AsyncUploadPacket request = new AsyncUploadPacket();
    private AsyncUploadResponse response = new AsyncUploadResponse();

    public AsyncUploadResponse getTypedResponse() {
        // Throws ClassCastException if the base result is not an AsyncUploadResponse. Using super
        // keeps the override below from recursing.
        return (AsyncUploadResponse) super.getResponse();
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    public ITServerPacket getResponse() {
        return getTypedResponse();
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    @Override
    public int getOP() {
        return 320;
    }

    @Override
    public int reqRespFlag() {
        // Returns 0, like Op20483, Op20484, Op20489 and Op20491, while the other message classes
        // here return 1.
        return 0;
    }

    @Override
    public String getUri() {
        return null;
    }
}
