/*
 * Binds the order-query request and response packets to operation code 24579. The single request
 * and response objects of each instance are handed to the base class through getRequestImpl and
 * getResponseImpl.
 */
package com.dorvinia.lizhifm.pay.order.request;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

public class ITReqRespOrderQuery extends ITReqRespBase{

    /**
     * ITRequestOrderQueryScene writes its fields into this same object before dispatching.
     */
    private ITRequestOrderQuery req = new ITRequestOrderQuery();
    private ITResponseOrderQuery resp = new ITResponseOrderQuery();

    public ITReqRespOrderQuery() {
    }

    @Override
    public int getOP() {
        return 24579;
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

    @Override
    public String getUri() {
        return null;
    }
}
