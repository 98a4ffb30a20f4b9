/*
 * Connects op code 20487 to a ResultParsePacket request and a ResultParseResponse. It
 * parameterises the base class with ZYCommonBusinessPtlbuf.ResponseResultParse, where the other
 * messages use the raw type.
 */
package com.dorvinia.squeak.common.base.network.messages;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.network.packets.ResultParsePacket;
import com.dorvinia.squeak.common.base.network.responses.ResultParseResponse;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

public class Op20487ReqResp extends ITReqRespBase<ZYCommonBusinessPtlbuf.ResponseResultParse> {

    private ResultParsePacket request = new ResultParsePacket();
    private ResultParseResponse response = new ResultParseResponse();

    /**
     * Returns the field directly with no cast, unlike the sibling getters, and is protected.
     * getResponseImpl supplies the base class through this method, so both always yield the same
     * object.
     */
    protected ResultParseResponse getTypedResponse() {
        return response;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return getTypedResponse();
    }

    @Override
    public int getOP() {
        return 20487;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }
}
