/*
 * Binds ITRequestResultParse and ITResponseResultParse to ITReqRespBase, parameterized with the
 * ResponseResultParse protobuf type, under operation code 20487, a null URI and flag 1. It has no
 * getResponse override, and getResponseImpl instead declares the concrete response type.
 */
package com.dorvinia.squeak.common.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.squeak.common.base.network.clientpackets.ITRequestResultParse;
import com.dorvinia.squeak.common.base.network.serverpackets.ITResponseResultParse;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;

/**
 * Unlike the other wrappers, the base class takes a type argument here, binding it to
 * ZYCommonBusinessPtlbuf.ResponseResultParse.
 */
public class ITReqRespResultParse extends ITReqRespBase<ZYCommonBusinessPtlbuf.ResponseResultParse> {

    private ITRequestResultParse req = new ITRequestResultParse();
    private ITResponseResultParse resp = new ITResponseResultParse();

    @Override
    public int getOP() {
        return 20487;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    /**
     * The return type is narrowed to ITResponseResultParse, so code in this class or its
     * subclasses reads the response without a cast.
     */
    @Override
    protected ITResponseResultParse getResponseImpl() {
        return resp;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }
}
