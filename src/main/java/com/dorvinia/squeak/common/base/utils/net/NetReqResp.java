/*
 * Request/response pair for one protobuf exchange: it holds a fresh ProtoRequest as the outgoing
 * packet, the caller-supplied server packet as the response, and the operation code. The
 * noResponse flag maps to reqRespFlag, which returns 0 when no reply is expected and 1 otherwise.
 */
package com.dorvinia.squeak.common.base.utils.net;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

public class NetReqResp<T extends GeneratedMessageLite> extends ITReqRespBase<T> {

    /**
     * Created empty; a builder must be given to it before it is written, or write has nothing to
     * build.
     */
    private ProtoRequest request = new ProtoRequest();
    private boolean noResponse = false;
    private int op = 0;
    private ITServerPacket<T> response;
    public NetReqResp(int op, boolean noResponse, ITServerPacket<T> response) {
        this.noResponse = noResponse;
        this.op = op;
        this.response = response;
    }

    @Override
    public int getOP() {
        return op;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return response;
    }

    @Override
    public int reqRespFlag() {
        if (noResponse) return 0;
        else return 1;
    }

    @Override
    public String getUri() {
        return null;
    }
}
