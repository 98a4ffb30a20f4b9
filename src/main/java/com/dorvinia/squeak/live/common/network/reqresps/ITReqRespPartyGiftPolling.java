package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestPartyGiftPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestPartyGiftPolling (op ITCommonOP.REQUEST_PART_GIFT); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespPartyGiftPolling extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling> {

    private ITRequestPartyGiftPolling req = new ITRequestPartyGiftPolling();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponsePartyGiftPolling.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespPartyGiftPolling() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PART_GIFT;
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
