package com.dorvinia.squeak.live.common.network.reqresps;

import com.dorvinia.lizhifm.network.basecore.ITReqRespBase;
import com.dorvinia.lizhifm.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.network.ITCommonOP;
import com.dorvinia.squeak.live.common.network.clientpackets.ITRequestSeatInfoPolling;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

/**
 * Request/response pair of ITRequestSeatInfoPolling (op ITCommonOP.REQUEST_PARTY_SEATINFO_POLLING); the response is parsed into
 * ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling and read() returns its rcode, or -1 when the bytes cannot be parsed.
 */
public class ITReqRespSeatInfoPolling extends ITReqRespBase<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling> {

    private ITRequestSeatInfoPolling req = new ITRequestSeatInfoPolling();
    private ITServerPacket<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling> resp = new ITServerPacket<ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling>() {
        @Override
        public int read(byte[] data) {
            int ret = -1;
            try {
                pbResp = ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling.parseFrom(data);
                ret = pbResp.getRcode();
            } catch (Exception e) {
                Ln.e(e);
            }
            return ret;
        }
    };

    public ITReqRespSeatInfoPolling() {
    }

    @Override
    public int getOP() {
        return ITCommonOP.REQUEST_PARTY_SEATINFO_POLLING;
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
