/*
 * Pairs one ITRequestWeex and one ITResponseWeex under an operation code chosen by the caller. The
 * base request/response layer fetches them through getRequestImpl and getResponseImpl. It reports
 * no URI and returns flag 1 from reqRespFlag.
 */
package com.dorvinia.squeak.common.base.weex.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.common.base.weex.network.clientpackets.ITRequestWeex;
import com.dorvinia.squeak.common.base.weex.network.serverpackets.ITResponseWeex;

/**
 * quasafen ReqResp 的实现
 */
public class ITReqRespWeex extends ITReqRespBase {

    /**
     * Created eagerly; QuasaFenWeexScene fills req.data in its dispatch before sending.
     */
    public ITRequestWeex req = new ITRequestWeex();
    public ITResponseWeex resp = new ITResponseWeex();
    private int op;

    public ITReqRespWeex(int op) {
        this.op = op;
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
    public int getOP() {
        return op;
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
