package com.dorvinia.squeak.usermodule.base.network.reqresp;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.squeak.usermodule.base.network.clientpackets.ITRequestListenMyVoice;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseListenMyVoice;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

/**
 * Request/response pair of ITRequestListenMyVoice (op 21265, as the login module's ReqRespScene21265 binds it);
 * the response is read by ITResponseListenMyVoice into ResponseListenMyVoice.
 */
public class ITReqRespListenMyVoice extends ITReqRespBase<ZYUserBusinessPtlbuf.ResponseListenMyVoice> {

    private ITRequestListenMyVoice req = new ITRequestListenMyVoice();
    private ITResponseListenMyVoice resp = new ITResponseListenMyVoice();

    @Override
    public int getOP() {
        return 21265;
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
