/*
 * Binds an ITRequestDisLike to an ITResponseDisLike under op code 21762, so the base
 * request/response machinery can reach both packets through getRequestImpl and getResponseImpl.
 * Each instance owns one request and one response made in the constructor; a caller fills the
 * request's fields before dispatch and reads the typed response afterwards.
 */
package com.dorvinia.squeak.pair.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.pair.base.network.clientpackets.ITRequestDisLike;
import com.dorvinia.squeak.pair.base.network.serverpackets.ITResponseDisLike;

/**
 * 类描述：拒绝
 */
public class ITReqRespDisLike extends ITReqRespBase{

    private ITRequestDisLike req;
    private ITResponseDisLike resp;

    /**
     * Both packets exist from construction on, so ITRequestDisLikeScene can cast getRequest() and
     * set userId straight away.
     */
    public ITReqRespDisLike() {
        req = new ITRequestDisLike();
        resp = new ITResponseDisLike();
    }

    @Override
    public int getOP() {
        return 21762;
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
     * Casts the base class's response to ITResponseDisLike so callers get the typed packet without
     * casting it themselves.
     */
    @Override
    public ITResponseDisLike getResponse() {
        return (ITResponseDisLike)super.getResponse();
    }

}
