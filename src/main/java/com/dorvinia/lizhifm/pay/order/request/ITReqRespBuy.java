/*
 * Binds the buy request and response packets to operation code 24577. Each instance owns exactly
 * one request and one response object, which the network base class reaches through the two
 * getters.
 */
package com.dorvinia.lizhifm.pay.order.request;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;

public class ITReqRespBuy extends ITReqRespBase{

    /**
     * It is created once per instance, so the object ITRequestBuyScene fills is the same one later
     * serialized.
     */
    private ITRequestBuy req = new ITRequestBuy();
    private ITResponseBuy resp = new ITResponseBuy();

    public ITReqRespBuy() {
    }

    @Override
    public int getOP() {
        return 24577;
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
