/*
 * Binds an ITRequestLike to an ITResponseLike under op code 21761 for the base request/response
 * machinery. The constructor creates both packets once; ITLikeScene fills the request's userId and
 * scene before dispatch and later reads the response's pbResp through getResponse.
 */
package com.dorvinia.squeak.pair.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestLike;
import com.dorvinia.squeak.pair.base.network.serverpackets.ITResponseLike;

/**
 * 类描述：喜欢
 */
public class ITReqRespLike extends ITReqRespBase{

    private ITRequestLike req;
    private ITResponseLike resp;

    /**
     * Creating both packets up front lets a scene cast getRequest() to ITRequestLike and set its
     * fields before the request is written.
     */
    public ITReqRespLike() {
        req = new ITRequestLike();
        resp = new ITResponseLike();
    }

    @Override
    public int getOP() {
        return 21761;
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
     * Casts the base response to ITResponseLike, the type ITLikeScene expects when it checks the
     * reply's rcode.
     */
    @Override
    public ITResponseLike getResponse() {
        return (ITResponseLike)super.getResponse();
    }

}
